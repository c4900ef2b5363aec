package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_SAVE_PROFILE_ERROR(val isEmailInUse: Boolean, val isIncorrectPassword: Boolean) {

	init {
		Bus.postEvent(this)
	}

}
