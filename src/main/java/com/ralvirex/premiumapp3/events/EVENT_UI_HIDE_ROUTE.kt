package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_UI_HIDE_ROUTE {

	init {
		Bus.postEvent(this)
	}

}
