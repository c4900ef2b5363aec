package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

/** Whether loyalty points can pay towards the quoted journey. */
class EVENT_SEARCH_LOYALTY_RESPONSE(private val success: Boolean) {

	init {
		Bus.postEvent(this)
	}

	fun isSuccess(): Boolean = success

}
