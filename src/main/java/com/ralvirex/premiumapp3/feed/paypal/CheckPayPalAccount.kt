/*
 * Requests a PayPal account status link after a two-second delay, using the shared base headers,
 * and parses the reply into this class.
 */
package com.ralvirex.premiumapp3.feed.paypal

import com.ralvirex.premiumapp3.feeddata.PayPalLink
import com.ralvirex.premiumapp3.utils.Tasks

class CheckPayPalAccount : BasePayPalClass() {

    /**
     * Success needs both the status and the id to have been initialized.
     */
    override val isSuccess get() = isStatusInitialized() && isIdInitialized()

    companion object {

        private const val DELAY = 2000L

        fun perform(statusLink: PayPalLink): Tasks.Deferred = with(BasePayPalClass) {
            Tasks.Builder()
                .setMethod(statusLink.method)
                .setUrl(statusLink.url)
                .setHeaders(headers)
                .setDelay(DELAY)
                .execute<CheckPayPalAccount>()
        }

    }

}
