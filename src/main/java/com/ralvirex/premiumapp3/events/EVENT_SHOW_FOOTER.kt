package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_SHOW_FOOTER {

	init {
		Bus.postEvent(this)
	}

}
