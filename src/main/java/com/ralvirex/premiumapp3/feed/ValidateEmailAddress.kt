package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.BaseResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Whether an e-mail address is valid and already has an account. */
class ValidateEmailAddress : BaseClass() {
    @SerializedName("ValidateEmailAddressResult")
    lateinit var payload: Result

    val isContentInitialised: Boolean
        get() = ::payload.isInitialized && payload.content != null

    override val isSuccess: Boolean
        get() = isContentInitialised && payload.isStatusSuccessful()

    val email: String? get() = parameters.getString(EMAIL)

    class Result : BaseResult() {
        @SerializedName("Content")
        var content: Content? = null
    }

    class Content : Serializable {
        @SerializedName("userExists")
        var userExists: Boolean = false

        @SerializedName("isValid")
        var isValid: Boolean = false
    }

    companion object {
        private const val EMAIL = "email"

        fun perform(email: String): Tasks.Deferred {
            return Tasks.Builder()
                .setUrl(AppGlobals.validateEmailAddress)
                .setBody(Bundle().apply { putString(EMAIL, email) })
                .setParameters(Bundle().apply { putString(EMAIL, email) })
                .execute<ValidateEmailAddress>()
        }
    }
}
