/*
 * Requests a validation code from the sendValidationCode endpoint for a telephone number, an email
 * address or both, and keeps the decoded SendValidationCodeResult in payload.
 */
package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.SendValidationCodeResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class SendValidationCode : BaseClass() {
    @SerializedName("SendValidationCodeResult")
    lateinit var payload: SendValidationCodeResult

    override val isSuccess: Boolean get() {
        // Success here means only that a payload was decoded; no status or content field is
        // checked.
        return this::payload.isInitialized
    }

   companion object {
       private const val PHONE_NUMBER = "telephone"
       private const val EMAIL_ADDRESS = "email"

       fun perform(telephone: String?, email: String?): Tasks.Deferred {
           val body = Bundle().apply {
               // Null arguments are left out of the body rather than stored as null, so calling
               // with both null sends an empty body.
               telephone?.let { phone -> putString(PHONE_NUMBER, phone) }
               email?.let { address -> putString(EMAIL_ADDRESS, address) }
           }

           return Tasks.Builder()
                   .setUrl(AppGlobals.sendValidationCode)
                   .setBody(body)
                   .execute<SendValidationCode>()
       }
   }
}
