package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_INSETS {

	init {
		Bus.postEvent(this)
	}

}
