/*
 * Posts on Bus, once built, the PayPal approve and status links for an account.
 */
package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.feeddata.PayPalLink
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_SAVE_PAYPAL_ACCOUNT_APPROVAL_REQUIRED(
	val approveLink: PayPalLink,
	val statusLink: PayPalLink
) {

	init {
		Bus.postEvent(this)
	}

}
