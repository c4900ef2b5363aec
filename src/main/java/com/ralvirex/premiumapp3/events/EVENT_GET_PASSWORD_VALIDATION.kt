package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.feed.GetPasswordValidationRegex
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_GET_PASSWORD_VALIDATION(val content: GetPasswordValidationRegex.Content?, val email: String?) {

	init {
		Bus.postEvent(this)
	}

}
