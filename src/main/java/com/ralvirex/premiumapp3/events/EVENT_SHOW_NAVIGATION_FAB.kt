package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_SHOW_NAVIGATION_FAB(show: Boolean) {

	val isShow: Boolean = show

	init {
		Bus.postEvent(this)
	}

}
