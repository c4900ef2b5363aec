package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.feed.Login
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_ACCOUNT_VERIFICATION_RESPONSE(val payload: Login.Result?) {

	init {
		Bus.postEvent(this)
	}

}
