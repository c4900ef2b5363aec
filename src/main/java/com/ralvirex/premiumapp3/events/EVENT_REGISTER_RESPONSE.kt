package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.feeddata.RegisterResult
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_REGISTER_RESPONSE(val result: RegisterResult?, val isSuccess: Boolean) {

	init {
		Bus.postEvent(this)
	}

	/** The server's message for a refused registration. */
	val errorDetails: String?
		get() = if (result != null && result.isInfoInitialised()) result.info.messages?.firstOrNull()?.details else null

}
