/*
 * Downloads the file that a BlobPreference points at and stores it under the preference's name
 * through SettingsController. perform hands the work to BackgroundTask, which downloads on the IO
 * dispatcher. It then posts a GetBlobPreference event on the main thread with the outcome. No JSON
 * is parsed here; the event is built directly from a success flag.
 */
package com.ralvirex.premiumapp3.feed

import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.services.data.BlobPreference
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.TaskClientBuilder
import com.ralvirex.premiumapp3.utils.Tasks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.Request

class GetBlobPreference(private val success: Boolean, val blobPreference: BlobPreference, val lastModified: String) :
    BaseClass() {
    /**
     * This is the flag BackgroundTask passes in, not something derived from a payload.
     */
    override val isSuccess: Boolean get() {
        return success
    }

    companion object {

        /**
         * The result reaches listeners through the Bus event; the returned Deferred only carries
         * Unit.
         */
        fun perform(preference: BlobPreference, lastModified: String): Deferred<Unit> {
            val backgroundTask = BackgroundTask(preference, lastModified)
            return backgroundTask.execute()
        }
    }

    class BackgroundTask(val preference: BlobPreference, val lastModified: String) :
        Tasks.BackgroundTask() {
        public fun doInBackground(): Boolean {
            try {
                // The preference value is used as the download URL. If either the value or the
                // name is null, this returns false before any network call.
                val value = preference.value ?: return false
                val name = preference.name ?: return false

                val client = Tasks.getOkHttpClientBuilder(TaskClientBuilder.TIMEOUT.SHORT)
                val request = Request.Builder()
                    .url(value)
                    .build()

                val response = client.newCall(request).execute()
                // use closes the response on every return path, including the early false returns.
                response.use {
                    if (!response.isSuccessful) return false
                    // If the body is null, the elvis falls through to return false. Otherwise the
                    // stream is consumed while the body is still open.
                    response.body?.use { responseBody ->
                        SettingsController.setBlobFile(
                            name,
                            responseBody.byteStream()
                        )
                    } ?: return false
                    return true
                }

            } catch (e: Exception) {
                return false
            }

        }


        override fun execute(): Deferred<Unit> {
            return CoroutineScope(Dispatchers.IO).async {
                val success = doInBackground()
                val event = GetBlobPreference(success, preference, lastModified)
                // Posting happens on Main, so subscribers receive the event on the UI thread.
                withContext(Dispatchers.Main) { Bus.postEvent(event) }
            }
        }
    }
}
