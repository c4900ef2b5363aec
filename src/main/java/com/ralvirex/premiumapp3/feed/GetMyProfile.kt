package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.BaseResult
import com.ralvirex.premiumapp3.feeddata.UserProfile
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** Signs in again with the saved token: the reply holds the profile. */
class GetMyProfile : BaseClass() {
    @SerializedName("GetMyProfileResult")
    lateinit var payload: Result

    val isPayloadInitialised: Boolean
        get() = ::payload.isInitialized

    override val isSuccess: Boolean
        get() = isPayloadInitialised && payload.isStatusSuccessful() && payload.profile != null && !payload.isVersionOutOfDate

    class Result : BaseResult() {
        @SerializedName("profile")
        var profile: UserProfile? = null

        @SerializedName("isVersionOutOfDate")
        var isVersionOutOfDate: Boolean = false

        @SerializedName("url")
        var url: String? = null
    }

    companion object {
        private const val AUTO_LOGIN_TOKEN = "autoLoginToken"

        fun perform(autoLoginToken: String): Tasks.Deferred {
            return Tasks.Builder()
                .setUrl(AppGlobals.getMyProfile)
                .setBody(Bundle().apply { putString(AUTO_LOGIN_TOKEN, autoLoginToken) })
                .execute<GetMyProfile>()
        }
    }
}
