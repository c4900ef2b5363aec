package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_MAP_READY {

	init {
		Bus.postEvent(this)
	}

}
