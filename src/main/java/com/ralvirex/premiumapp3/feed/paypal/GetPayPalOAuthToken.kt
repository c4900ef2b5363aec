package com.ralvirex.premiumapp3.feed.paypal

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feed.BaseClass
import com.ralvirex.premiumapp3.feeddata.BaseResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** An OAuth token for PayPal's REST API, from the server. */
class GetPayPalOAuthToken : BaseClass() {
    @SerializedName("GetOAuthTokenResult")
    lateinit var payload: Result

    override val isSuccess: Boolean
        get() = token != null

    val token: String? get() = if (::payload.isInitialized) payload.content?.accessToken else null

    class Result : BaseResult() {
        @SerializedName("Content")
        var content: OAuthToken? = null
    }

    class OAuthToken {
        @SerializedName("access_token")
        var accessToken: String? = null
    }

    companion object {
        fun perform(): Tasks.Deferred {
            return Tasks.Builder()
                .setUrl(AppGlobals.GetPayPalOAuthToken)
                .setBody(Bundle())
                .execute<GetPayPalOAuthToken>()
        }
    }
}
