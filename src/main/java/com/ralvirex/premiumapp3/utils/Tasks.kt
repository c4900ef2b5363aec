/*
 * Builds HTTP requests, runs them with OkHttp off the main thread, parses the JSON reply with Gson
 * into a BaseClass subclass, and posts that object through Bus on the main thread. A Builder
 * collects URL, query, headers, body, method, timeout, delay and retry flag; build turns these
 * into a Download, and execute runs the Download's doInBackground on the IO dispatcher. There, the
 * optional delay runs first, then the request is built and sent, and the result is wrapped with
 * its State. execute returns a Deferred holding both the Download and the coroutine, so both can
 * be cancelled. The token kept in Tasks is shared by all builders and is read when setBody and
 * build are called.
 */
package com.ralvirex.premiumapp3.utils

import android.graphics.Bitmap
import android.os.Bundle
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.feed.BaseClass
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.net.SocketTimeoutException
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KClass
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object Tasks {
    private const val AGENT_ID = "agentId"
    private const val APP_VERSION = "appVersion"
    private const val CLIENT_APPLICATION = "clientApplication"
    private const val COMPRESS_QUALITY = 100

    const val TOKEN = "token"

    /**
     * Global session token: build passes it to each Download, and setBody with defaults copies it
     * into the JSON body.
     */
    var token: String? = null


    fun clearToken() {
        token = null
    }

    fun getOkHttpClientBuilder(timeout: TaskClientBuilder.TIMEOUT): OkHttpClient {
        return TaskClientBuilder.getClient(timeout)
    }

    fun hasToken(): Boolean {
        return token != null
    }



    abstract class BackgroundTask
    {

        abstract fun execute(): kotlinx.coroutines.Deferred<Unit>

    }


    /**
     * Pairs a running Download with its coroutine so that one cancel stops both the HTTP call and
     * the job.
     */
    class Deferred(private val download: Download<*>, private val deferred: kotlinx.coroutines.Deferred<Unit>)
    {

        fun cancel()
        {
            // The HTTP call is cancelled first, so a blocking execute() is interrupted rather than
            // left running after the job is cancelled.
            download.cancelCall()
            deferred.cancel()
        }

        val isCompleted: Boolean get()
        {
            return deferred.isCompleted
        }

    }


    class Download<T: BaseClass>(
        private val clazz: KClass<T>,
        private val url: String,
        private val method: Method,
        private val body: RequestBody?,
        private val headers: Bundle,
        private val parameters: Bundle,
        private val retry: Boolean,
        timeout: TaskClientBuilder.TIMEOUT,
        private val delay: Long,
        private val token: String?
    )
    {

        private val mClient = getOkHttpClientBuilder(timeout)

        /**
         * Stays null until sendRequest runs, so cancelCall before then does nothing.
         */
        private var call: AtomicReference<Call>? = null



        private fun applyDelay()
        {
            // Zero or negative delays skip the sleep; the sleep blocks the calling thread, which
            // is an IO thread when started by execute.
            if (delay <= 0) return

            try
            {
                Thread.sleep(delay)
            }
            catch (ignore: Throwable)
            {}
        }


        /**
         * SUCCESS is only set when Gson produced an object, so t!! holds there. On TIMEOUT a fresh
         * instance made with the no-argument constructor is returned; on FAILED the parsed object
         * is kept if one exists. In every case the state and caller parameters are attached so Bus
         * receivers can tell the outcome apart.
         */
        private fun buildEvent(result: Pair<T?, State>): T
        {
            val t = result.first
            val event = when(result.second)
            {
                State.SUCCESS -> t!!
                State.TIMEOUT -> clazz.createInstance()
                else -> t ?: clazz.createInstance()
            }
            event.state = result.second
            event.parameters = parameters
            return event
        }


        private fun buildRequest(): Request
        {
            val builder = Request.Builder()
                .url(url)
                .tag(retry)

            // The token header is added only when no custom headers are given; a non-empty headers
            // bundle replaces it, and each of its values must be a non-null string.
            if (headers.isEmpty)
            {
                if (token != null) builder.addHeader(TOKEN, token)
            }
            else for (key in headers.keySet().filterNotNull())
            {
                builder.addHeader(key, headers.getString(key)!!)
            }

            when (method)
            {
                // GET sends no body, even though Builder always holds one.
                Method.GET -> {}
                // Builder always sets a body, so the non-null assertion holds for Downloads made
                // through Builder.
                Method.PUT -> builder.put(body!!)
                Method.POST -> builder.post(body!!)
                Method.DELETE -> if (body == null) builder.delete() else builder.delete(body)
            }

            return builder.build()
        }


        private fun sendRequest(request: Request): Pair<T?, State>
        {
            var result: T? = null
            var state: State

            try
            {
                // The call is kept before executing so cancelCall from another thread can reach
                // it.
                call = AtomicReference(mClient.newCall(request))
                val response = call!!.get().execute()
                response.use {
                    if (it.isSuccessful)
                    {
                        it.body?.let { body ->
                            body.use { responseBody ->
                                val json = responseBody.string()
                                result = Gson().fromJson(json, clazz.java)
                            }
                        }
                    }
                    // A non-2xx response, an empty body or a parsed object whose isSuccess is
                    // false all give FAILED; only a parsed, successful object gives SUCCESS.
                    state = if (result is BaseClass && (result as BaseClass).isSuccess) State.SUCCESS
                            else State.FAILED
                }
            }
            catch (e: SocketTimeoutException)
            {
                // Timeouts are kept apart from other failures so buildEvent can return a fresh
                // object marked TIMEOUT.
                state = State.TIMEOUT
            }
            catch (e: Throwable)
            {
                // Any other error, including JSON parsing errors and cancellation, is reported to
                // Crashlytics and becomes FAILED.
                FirebaseCrashlytics.getInstance().recordException(e)
                state = State.FAILED
            }

            return Pair(result, state)
        }


        fun cancelCall()
        {
            call?.get()?.cancel()
        }


        /**
         * Runs the whole request on the calling thread and blocks until it ends; it never throws
         * for network failure, since the failure is encoded in the returned state.
         */
        fun doInBackground(): T
        {
            applyDelay()
            ApplicationInstance.log("Call: $url")
            return buildEvent(sendRequest(buildRequest()))
        }

    }


    class Builder()
    {
        private var delay = 0L
        private var url: String? = null
        private var query = ""
        private var headers = Bundle()
        private val parameters = Bundle()
        /**
         * Default body is an empty JSON-typed body, so POST and PUT always have a body to send.
         */
        private var body: RequestBody = "".toRequestBody("application/json".toMediaTypeOrNull())
        private var retry = true
        private var method = Method.POST
        private var timeout = TaskClientBuilder.TIMEOUT.SHORT



        private fun toByteArray(bitmap: Bitmap): ByteArray
        {
            val byteArrayOutputStream = ByteArrayOutputStream()
            // PNG is lossless, so the quality value does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, COMPRESS_QUALITY, byteArrayOutputStream)
            return byteArrayOutputStream.toByteArray()
        }



        fun <T: BaseClass> build(clazz: KClass<T>): Download<T>
        {
            // The Tasks token is read here, at build time, not when the Builder was created.
            return Download(clazz, url + query, method, body, headers, parameters, retry, timeout, delay, token)
        }


        inline fun <reified T: BaseClass> execute(): Deferred
        {
            val download = build(T::class)
            // A new scope is created for each call; the returned Deferred is the only handle for
            // cancelling the job.
            val scope = CoroutineScope(Dispatchers.IO)
            val task = scope.async {
                val event = download.doInBackground()
                // The event is posted on the main thread so receivers can touch views directly.
                withContext(Dispatchers.Main) { Bus.postEvent(event) }
            }
            return Deferred(download, task)
        }


        /**
         * Writes the default keys into the caller's bundle, so the caller sees them afterwards. An
         * existing app version is kept, and the token is added only when one is set.
         */
        fun setBody(bundle: Bundle, includeDefaults: Boolean = true): Builder
        {
            if (includeDefaults)
            {
                bundle.putString(CLIENT_APPLICATION, "YOUR_CLIENT_APPLICATION")
                bundle.putString(AGENT_ID, "YOUR_AGENT_ID")
                if (!bundle.containsKey(APP_VERSION)) bundle.putString(APP_VERSION, "34.0.10.8727")

                token?.let { bundle.putString(TOKEN, it) }
            }
            val map = FormatUtility.bundleToMap(bundle)
            val json = Gson().toJson(map)

            body = json.toRequestBody("application/json".toMediaTypeOrNull())
            return this
        }


        fun setDelay(delay: Long): Builder
        {
            this.delay = delay
            return this
        }


        fun setHeaders(headers: Bundle): Builder
        {
            this.headers = headers
            return this
        }


        fun setMethod(method: Method): Builder
        {
            this.method = method
            return this
        }


        fun setParameters(parameters: Bundle): Builder
        {
            // Merges into the existing parameters, so repeated calls add keys and overwrite
            // duplicates.
            this.parameters.putAll(parameters)
            return this
        }


        fun setQuery(query: Bundle): Builder
        {
            val map = FormatUtility.bundleToMap(query)

            if (!map.isEmpty())
            {
                // The query is appended to whatever was built before; an empty map leaves it
                // unchanged.
                this.query += "?"
                for ((key, value) in map) this.query = String.format("%s&%s=%s", this.query, key, value)
            }

            return this
        }


        fun setRetry(retry: Boolean): Builder
        {
            this.retry = retry
            return this
        }


        fun setTimeout(timeout: TaskClientBuilder.TIMEOUT): Builder
        {
            this.timeout = timeout
            return this
        }


        fun setUrl(url: String): Builder
        {
            this.url = url
            return this
        }


        fun setBody(bitmap: Bitmap?): Builder
        {
            // A null bitmap keeps the previous body.
            if (bitmap != null)
            {
                body = toByteArray(bitmap).toRequestBody("image/png".toMediaTypeOrNull())
            }

            return this
        }

    }



    enum class Method
    {
        POST,
        GET,
        PUT,
        DELETE
    }



    enum class State
    {
        SUCCESS,
        FAILED,
        TIMEOUT,
        WORKING
    }

}
