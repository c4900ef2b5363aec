package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_UI_STATE_RESPONSE {

	init {
		Bus.postEvent(this)
	}

}
