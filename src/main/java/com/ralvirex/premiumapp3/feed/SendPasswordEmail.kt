/*
 * Asks the sendPasswordEmail endpoint to send an email to the given address and keeps the decoded
 * SendPasswordEmailResult in payload. perform sends only the email address in the body and sets no
 * parameters bundle.
 */
package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.SendPasswordEmailResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class SendPasswordEmail : BaseClass() {
    @SerializedName("SendPasswordEmailResult")
    lateinit var payload: SendPasswordEmailResult

    fun isNoAccountWithEmail(): Boolean {
        // Checks that payload and info are initialised before reading info.code, then treats
        // warning001 as the no-account case.
        return this::payload.isInitialized && payload.isInfoInitialised()
                && payload.info.code == WARNING_CODE
    }

    override val isSuccess: Boolean get() {
        // Success needs content true and no warning status; an uninitialized payload counts as
        // failure.
        return this::payload.isInitialized
                && payload.content
                && !payload.isStatusWarning
    }

    companion object {
        private const val EMAIL_ADDRESS = "email"
        private const val WARNING_CODE = "warning001"

        fun perform(emailAddress: String): Tasks.Deferred {
            val body = Bundle().apply { putString(EMAIL_ADDRESS, emailAddress) }

            return Tasks.Builder()
                    .setUrl(AppGlobals.sendPasswordEmail)
                    .setBody(body)
                    .execute<SendPasswordEmail>()
        }
    }
}
