package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.feed.ValidateEmailAddress
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_VALIDATE_EMAIL_ADDRESS(val content: ValidateEmailAddress.Content?, val email: String?) {

	init {
		Bus.postEvent(this)
	}

}
