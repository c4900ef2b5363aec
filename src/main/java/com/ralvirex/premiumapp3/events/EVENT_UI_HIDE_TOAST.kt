package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_UI_HIDE_TOAST(shouldAnimateHide: Boolean) {

	val isWithAnimation: Boolean = shouldAnimateHide

	init {
		Bus.postEvent(this)
	}

}
