package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.BaseResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The rule a new password must follow: a pattern and its description. */
class GetPasswordValidationRegex : BaseClass() {
    @SerializedName("GetPasswordValidationRegexResult")
    lateinit var payload: Result

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.content != null

    val email: String? get() = parameters.getString(EMAIL)

    class Result : BaseResult() {
        @SerializedName("Content")
        var content: Content? = null
    }

    class Content : Serializable {
        @SerializedName("pattern")
        var pattern: String? = null

        @SerializedName("description")
        var description: String? = null
    }

    companion object {
        private const val EMAIL = "email"

        fun perform(email: String?): Tasks.Deferred {
            return Tasks.Builder()
                .setUrl(AppGlobals.passwordValidationRegex)
                .setBody(Bundle().apply { putString(EMAIL, email) })
                .setParameters(Bundle().apply { putString(EMAIL, email) })
                .execute<GetPasswordValidationRegex>()
        }
    }
}
