package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_GET_PASSENGER_CREDIT_CARD_SUCCESS(private val hasCreditCard: Boolean) {

	init {
		Bus.postEvent(this)
	}

	/** Whether the travel account's passenger has a card linked. */
	fun isCardLinked(): Boolean = hasCreditCard

}
