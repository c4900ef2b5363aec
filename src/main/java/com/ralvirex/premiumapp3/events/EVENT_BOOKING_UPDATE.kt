package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_BOOKING_UPDATE {

	init {
		Bus.postEvent(this)
	}

}
