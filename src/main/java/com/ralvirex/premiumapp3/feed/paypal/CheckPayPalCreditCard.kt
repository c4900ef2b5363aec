package com.ralvirex.premiumapp3.feed.paypal

import com.ralvirex.premiumapp3.feeddata.PayPalLink
import com.ralvirex.premiumapp3.utils.Tasks

/** Checks a card vaulting after the payer's approval, through the link PayPal gave. */
class CheckPayPalCreditCard : BasePayPalClass() {

    override val isSuccess get() = isStatusInitialized() && isIdInitialized()

    companion object {

        fun perform(link: PayPalLink): Tasks.Deferred = with(BasePayPalClass) {
            Tasks.Builder()
                .setMethod(link.method)
                .setUrl(link.url)
                .setHeaders(headers)
                .execute<CheckPayPalCreditCard>()
        }
    }
}
