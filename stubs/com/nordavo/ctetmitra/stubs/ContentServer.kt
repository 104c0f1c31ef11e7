package com.nordavo.ctetmitra.stubs

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Stand-in for the app's content servers (exam lists, encrypted exam files, learn files, article
 * pages, notifications): a loopback HTTP server on a free port that serves the files under root by
 * their request path, and 404 for anything else. Each "${BASE_URL}" in a file becomes this
 * server's own address, so article links in the learn files point back here. The app reaches
 * it through NetworkModule's setting (System property "ctetmitra.content.url").
 */
class ContentServer(private val root: File = File("stubs/content")) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            val file = File(root, exchange.requestURI.path.trimStart('/'))
            val inside = file.canonicalPath.startsWith(root.canonicalPath + File.separator)
            if (!inside || !file.isFile) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                val body = withBaseUrl(file.readBytes())
                val type = when (file.extension) {
                    "html" -> "text/html; charset=utf-8"
                    "json" -> "application/json; charset=utf-8"
                    else -> "application/octet-stream"
                }
                exchange.responseHeaders.add("Content-Type", type)
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            exchange.close()
        }
    }

    // Byte-wise, so the encrypted exam files pass through unchanged.
    private fun withBaseUrl(bytes: ByteArray): ByteArray {
        val token = "\${BASE_URL}".toByteArray()
        val out = java.io.ByteArrayOutputStream(bytes.size)
        var i = 0
        while (i < bytes.size) {
            if (i + token.size <= bytes.size && bytes.copyOfRange(i, i + token.size).contentEquals(token)) {
                out.write(baseUrl.toByteArray()); i += token.size
            } else {
                out.write(bytes[i].toInt()); i++
            }
        }
        return out.toByteArray()
    }

    // Starts serving and points the app's content requests here.
    fun start(): ContentServer {
        server.start()
        System.setProperty("ctetmitra.content.url", baseUrl)
        return this
    }

    // The port stays bound to nobody, so the app's requests fail as they would offline.
    fun stop() {
        server.stop(0)
    }
}
