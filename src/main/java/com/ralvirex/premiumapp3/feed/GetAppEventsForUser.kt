/*
 * Asks the server for the user's app events since a given update time and holds the parsed reply
 * in payload. perform builds the request, and the Tasks machinery fills this object from the JSON.
 */
package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.GetAppEventsForUserResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class GetAppEventsForUser : BaseClass() {
    @SerializedName("GetAppEventsForUserResult")
    lateinit var payload: GetAppEventsForUserResult

    /**
     * This is true only when the JSON supplied the GetAppEventsForUserResult key and its content
     * is initialised. The isInitialized check comes first, so reading payload here cannot throw.
     */
    override val isSuccess: Boolean get() {
        return ::payload.isInitialized && payload.isContentInitialised()
    }

    companion object {
        private const val LAST_UPDATE = "lastUpdate"

        /**
         * The timestamp is sent under lastUpdate. It is passed through unchanged, so zero is sent
         * as zero.
         */
        fun perform(lastEventUpdate: Long): Tasks.Deferred {
            val bodyBundle = Bundle()
            bodyBundle.putLong(LAST_UPDATE, lastEventUpdate)
            return Tasks.Builder()
                .setUrl(AppGlobals.appEventsForUser)
                .setBody(bodyBundle)
                .execute<GetAppEventsForUser>()
        }
    }
}
