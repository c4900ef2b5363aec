package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_SEARCH_PROMO_RESPONSE(val isSuccess: Boolean, val errorMessage: String?) {

	init {
		Bus.postEvent(this)
	}

}
