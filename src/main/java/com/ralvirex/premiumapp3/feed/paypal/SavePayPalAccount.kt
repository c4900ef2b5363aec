package com.ralvirex.premiumapp3.feed.paypal

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.services.data.PayPalAccountData
import com.ralvirex.premiumapp3.utils.Tasks

/** Starts vaulting a PayPal account. */
class SavePayPalAccount : BasePayPalClass() {

    override val isSuccess: Boolean
        get() = isStatusInitialized() && isIdInitialized()

    companion object {
        fun perform(account: PayPalAccountData): Tasks.Deferred = with(BasePayPalClass) {
            val body = Bundle().apply {
                putSerializable("source", account.source)
                putSerializable("application_context", account.applicationContext)
            }
            Tasks.Builder()
                .setUrl(AppGlobals.paypalSaveCreditCard)
                .setBody(body, false)
                .setHeaders(headers)
                .setRetry(false)
                .execute<SavePayPalAccount>()
        }
    }
}
