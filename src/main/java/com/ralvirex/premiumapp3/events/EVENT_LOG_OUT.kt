package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_LOG_OUT {

	init {
		Bus.postEvent(this)
	}

}
