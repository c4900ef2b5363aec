/*
 * Fetches the user's favourite addresses. It posts a fixed type of POI_FAVOURITES to
 * AppGlobals.favouriteAddresses and parses the reply into payload. The reply is read from the
 * GetMapMarkersResult JSON key into a GetFavouritesResult.
 */
package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.GetFavouritesResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class GetFavouriteAddresses : BaseClass() {
    @SerializedName("GetMapMarkersResult")
    lateinit var payload: GetFavouritesResult

    /**
     * Success needs only a present and initialised payload; no server status is checked here.
     */
    override val isSuccess: Boolean get() {
        return ::payload.isInitialized && payload.isContentInitialised()
    }

    companion object {

        private const val TYPE = "type"
        private const val POI_FAVOURITES = "POI_FAVOURITES"

        /**
         * This takes no arguments, so every call sends the same body.
         */
        fun perform(): Tasks.Deferred {
            val bodyBundle = Bundle()
            bodyBundle.putString(TYPE, POI_FAVOURITES)
            return Tasks.Builder()
                .setUrl(AppGlobals.favouriteAddresses)
                .setBody(bodyBundle)
                .execute<GetFavouriteAddresses>()
        }
    }
}
