package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.feeddata.ContentResult
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_VALIDATE_TELEPHONE(val payload: ContentResult<Boolean>?, val telephone: String?, val countryId: String?) {

	init {
		Bus.postEvent(this)
	}

}
