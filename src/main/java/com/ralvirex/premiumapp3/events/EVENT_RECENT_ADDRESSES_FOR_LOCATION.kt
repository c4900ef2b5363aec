package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_RECENT_ADDRESSES_FOR_LOCATION {

	init {
		Bus.postEvent(this)
	}

}
