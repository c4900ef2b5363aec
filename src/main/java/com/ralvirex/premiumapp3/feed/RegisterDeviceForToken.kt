/*
 * Registers the device's push token with the server for notifications, sending it with a fixed
 * integer appVersion, and reports whether the reply marked the registration as successful.
 */
package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.RegisterDeviceResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

class RegisterDeviceForToken : BaseClass() {

    companion object {

        private const val DEVICE_TOKEN = "deviceToken"
        private const val APP_VERSION = "appVersion"

        fun perform(deviceToken: String): Tasks.Deferred {

            val body = Bundle()
            body.putString(DEVICE_TOKEN, deviceToken)
            body.putInt(APP_VERSION, 163727)

            return Tasks.Builder()
                .setUrl(AppGlobals.registerNotifications)
                .setBody(body)
                .execute<RegisterDeviceForToken>()
        }
    }

    /**
     * Private, so callers see only isSuccess; a null payload, such as when the reply lacks this
     * key, reads as failure.
     */
    @SerializedName("RegisterDeviceForNotificationsResult")
    private var payload: RegisterDeviceResult? = null

    override val isSuccess: Boolean
        get() = payload != null && payload!!.isSuccessfulRegister()
}
