package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_CHANGE_PASSWORD_ERROR(val isIncorrectPassword: Boolean) {

	init {
		Bus.postEvent(this)
	}

}
