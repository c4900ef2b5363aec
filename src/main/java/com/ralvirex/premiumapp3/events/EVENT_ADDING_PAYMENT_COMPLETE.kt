package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_ADDING_PAYMENT_COMPLETE {

	init {
		Bus.postEvent(this)
	}

}
