/*
 * Builds an unregister request carrying a device token and a fixed app version, sends it through
 * Tasks.Builder to the unregister-notifications endpoint, and reads the result from the response's
 * UnRegisterDeviceForNotificationsResult field.
 */
package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.RegisterDeviceResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class UnRegisterDeviceForToken : BaseClass() {

    @SerializedName("UnRegisterDeviceForNotificationsResult")
    private lateinit var payload: RegisterDeviceResult

    /**
     * False when the response lacked the result field, because the isInitialized check runs before
     * payload is read.
     */
    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isSuccess

    companion object {
        private const val DEVICE_TOKEN = "deviceToken"
        private const val APP_VERSION = "appVersion"

        /**
         * The caller gets the Deferred from execute, and the bundle is sent as the request body.
         */
        fun perform(deviceToken: String): Tasks.Deferred {
            val parameters = Bundle().apply {
                putString(DEVICE_TOKEN, deviceToken)
                putInt(APP_VERSION, 163727)
            }

            return Tasks.Builder()
                .setUrl(AppGlobals.unregisterNotifications)
                .setBody(parameters)
                .execute<UnRegisterDeviceForToken>()
        }
    }

}
