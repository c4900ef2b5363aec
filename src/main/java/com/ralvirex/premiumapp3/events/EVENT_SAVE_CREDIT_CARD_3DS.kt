/*
 * Posts on Bus, once built, a card's 3DS URL, body and id.
 */
package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_SAVE_CREDIT_CARD_3DS(
	val url: String,
	val body: String,
	val cardId: Long
) {

	init {
		Bus.postEvent(this)
	}

}
