package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_FAVOURITE_ADDRESS_CONFIRMED(val address: AppAddress) {

	init {
		Bus.postEvent(this)
	}

}
