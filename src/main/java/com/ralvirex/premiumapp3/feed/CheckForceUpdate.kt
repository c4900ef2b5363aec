package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.ForceUpdateResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

class CheckForceUpdate : BaseClass() {

    @SerializedName("GetMyProfileResult")
    lateinit var payload: ForceUpdateResult

    fun isPayloadInitialised(): Boolean {
        return this::payload.isInitialized
    }

    /**
     * Used to know if the payload has been loaded.
     *
     * @return true        if the payload reports success.
     */
    override val isSuccess: Boolean get() {
        // Both the "GetMyProfileResult" object and its own success flag are required. A response
        // without that object gives false rather than throwing.
        return this::payload.isInitialized && payload.isSuccess
    }

    companion object {

        /**
         * JSON objects
         */
        private const val APP_VERSION = "appVersion"

        /**
         * Sends the app version to check whether an update is required.
         */
        fun perform(): Tasks.Deferred {
            val bundle = Bundle()

            // The version is a fixed literal, so the same value is sent on every call regardless
            // of the installed build.
            bundle.putString(APP_VERSION, "34.0.10.8727")

            return Tasks.Builder()
                    .setUrl(AppGlobals.getMyProfile)
                    .setBody(bundle)
                    .execute<CheckForceUpdate>()
        }
    }
}
