package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_CONFIRM_VALIDATION_CODE_FOR_EMAIL_RESPONSE(val email: String) {

	init {
		Bus.postEvent(this)
	}

}
