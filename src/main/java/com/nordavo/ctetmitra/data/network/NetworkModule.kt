package com.nordavo.ctetmitra.data.network

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object NetworkModule {
    /**
     * Setting: a base URL (e.g. "http://127.0.0.1:8080") that takes every content request in place
     * of the hosts the repositories name, keeping the path. Unset, the named hosts are used. The
     * licence server has its own client in LicenseManager and is never redirected.
     */
    const val CONTENT_URL_PROPERTY = "ctetmitra.content.url"

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request()
                val base = System.getProperty(CONTENT_URL_PROPERTY)?.toHttpUrl()
                if (base == null) {
                    chain.proceed(request)
                } else {
                    val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
                    chain.proceed(request.newBuilder().url(url).build())
                }
            }
            .build()
    }

    /**
     * The base URL is only a placeholder: every QuizApi call passes a full URL.
     */
    val api: QuizApi by lazy {
        Retrofit.Builder()
            .baseUrl("https://quiz-content.example/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(QuizApi::class.java)
    }
}
