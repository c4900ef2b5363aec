package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_SAVE_PROFILE_RESPONSE {

	init {
		Bus.postEvent(this)
	}

}
