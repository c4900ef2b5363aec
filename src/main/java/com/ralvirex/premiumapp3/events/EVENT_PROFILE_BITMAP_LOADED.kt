package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_PROFILE_BITMAP_LOADED {

	init {
		Bus.postEvent(this)
	}

}
