package com.ralvirex.premiumapp3.utils

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/** The OkHttp clients of the app's requests (one per timeout) and of Picasso. */
object TaskClientBuilder {

    enum class TIMEOUT(val seconds: Long) {
        SHORT(20),
        LONG(60)
    }

    // A request tagged true (Tasks.Builder.setRetry) is tried once more after a failed attempt
    private val retryInterceptor = Interceptor { chain ->
        val request = chain.request()
        try {
            chain.proceed(request)
        } catch (e: IOException) {
            if (request.tag() != true || chain.call().isCanceled()) throw e
            chain.proceed(request)
        }
    }

    private val clients = HashMap<TIMEOUT, OkHttpClient>()

    fun getClient(timeout: TIMEOUT): OkHttpClient = synchronized(clients) {
        clients.getOrPut(timeout) {
            OkHttpClient.Builder()
                .connectTimeout(timeout.seconds, TimeUnit.SECONDS)
                .readTimeout(timeout.seconds, TimeUnit.SECONDS)
                .writeTimeout(timeout.seconds, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .addInterceptor(retryInterceptor)
                .build()
        }
    }

    /** Picasso's client: its image requests carry the signed-in user's token, as the app's own requests do. */
    val picassoClient: OkHttpClient by lazy {
        getClient(TIMEOUT.LONG).newBuilder()
            .addInterceptor { chain ->
                val token = Tasks.token
                val request = chain.request()
                chain.proceed(if (token == null) request else request.newBuilder().header(Tasks.TOKEN, token).build())
            }
            .build()
    }
}
