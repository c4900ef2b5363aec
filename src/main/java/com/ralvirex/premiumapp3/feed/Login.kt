package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.BaseResult
import com.ralvirex.premiumapp3.feeddata.UserProfile
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Signs in with a user name and (MD5) password; the reply holds the session token and the profile. */
class Login : BaseClass() {
    @SerializedName("LoginResult")
    lateinit var payload: Result

    val isPayloadInitialised: Boolean
        get() = ::payload.isInitialized

    override val isSuccess: Boolean
        get() = isPayloadInitialised && payload.isStatusSuccessful() && payload.isContentInitialised() &&
                payload.content.token != null && !payload.isVersionOutOfDate

    /** A sign-in with the saved credentials rather than the user's typing. */
    val isAutoSignIn: Boolean get() = parameters.getBoolean(AUTO_SIGN_IN)

    class Result : BaseResult() {
        @SerializedName("Content")
        lateinit var content: Content

        @SerializedName("isVersionOutOfDate")
        var isVersionOutOfDate: Boolean = false

        /** Where a newer app version can be had. */
        @SerializedName("url")
        var url: String? = null

        fun isContentInitialised(): Boolean = ::content.isInitialized
    }

    class Content : Serializable {
        @SerializedName("token")
        var token: String? = null

        @SerializedName("profile")
        var profile: UserProfile? = null
    }

    companion object {
        const val USER_NAME = "userName"
        const val PASSWORD = "password"
        private const val AUTO_SIGN_IN = "isAutoSignIn"

        fun perform(userName: String, password: String, isAutoSignIn: Boolean): Tasks.Deferred {
            val body = Bundle().apply {
                putString(USER_NAME, userName)
                putString(PASSWORD, password)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.login)
                .setBody(body)
                .setParameters(Bundle().apply { putBoolean(AUTO_SIGN_IN, isAutoSignIn) })
                .execute<Login>()
        }
    }
}
