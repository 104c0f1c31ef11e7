package com.nordavo.ctetmitra.utils

import org.jsoup.Jsoup

object HtmlParserUtils {
    /**
     * The quiz travels inside the article page as JSON in a script element of type
     * "application/json" (id "quiz-data" preferred). Returns null when the page has none.
     */
    fun extractQuizJson(html: String): String? {
        val document = Jsoup.parse(html)
        val script = document.selectFirst("script#quiz-data")
            ?: document.selectFirst("script[type=application/json]")
            ?: return null
        return script.data().trim().ifEmpty { null }
    }

    /**
     * The readable part of the page (its article element, else its body) without scripts, styles
     * or navigation, under the given title, as a small self-contained HTML page. Relative links
     * and images are made absolute against the page's URL.
     */
    fun extractArticleContent(html: String, url: String, title: String): String {
        val document = Jsoup.parse(html, url)
        document.select("script, style, nav, header, footer, iframe, form").remove()
        val article = document.selectFirst("article") ?: document.body()
        article.select("a[href]").forEach { it.attr("href", it.absUrl("href")) }
        article.select("img[src]").forEach { it.attr("src", it.absUrl("src")) }
        return """
            <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1">
            <style>body{font-family:sans-serif;line-height:1.6;padding:12px;color:#212121}img{max-width:100%;height:auto}</style></head>
            <body><h1>${org.jsoup.nodes.Entities.escape(title)}</h1>${article.html()}</body></html>
        """.trimIndent()
    }
}
