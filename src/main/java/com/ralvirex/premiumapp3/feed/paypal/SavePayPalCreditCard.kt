package com.ralvirex.premiumapp3.feed.paypal

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.services.data.PayPalCreditCardData
import com.ralvirex.premiumapp3.utils.Tasks

/** Starts vaulting a card with PayPal. */
class SavePayPalCreditCard : BasePayPalClass() {

    override val isSuccess: Boolean
        get() = isStatusInitialized() && isIdInitialized()

    companion object {
        fun perform(card: PayPalCreditCardData): Tasks.Deferred = with(BasePayPalClass) {
            // PayPal's keys are snake case
            val body = Bundle().apply {
                putSerializable("source", card.source)
                putSerializable("application_context", card.applicationContext)
            }
            Tasks.Builder()
                .setUrl(AppGlobals.paypalSaveCreditCard)
                .setBody(body, false)
                .setHeaders(headers)
                .setRetry(false)
                .execute<SavePayPalCreditCard>()
        }
    }
}
