package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_GET_PAYPAL_TOKEN_SUCCESS(
	/** What the token was asked for with. */
	val data: Any?
) {

	init {
		Bus.postEvent(this)
	}

}
