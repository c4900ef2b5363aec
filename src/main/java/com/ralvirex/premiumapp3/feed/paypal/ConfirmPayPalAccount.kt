package com.ralvirex.premiumapp3.feed.paypal

import com.ralvirex.premiumapp3.feeddata.PayPalLink
import com.ralvirex.premiumapp3.utils.Tasks

/** Confirms an approved account vaulting, through the link PayPal gave. */
class ConfirmPayPalAccount : BasePayPalClass() {

    override val isSuccess get() = isStatusInitialized() && isIdInitialized()

    companion object {

        fun perform(link: PayPalLink): Tasks.Deferred = with(BasePayPalClass) {
            Tasks.Builder()
                .setMethod(link.method)
                .setUrl(link.url)
                .setHeaders(headers)
                .execute<ConfirmPayPalAccount>()
        }
    }
}
