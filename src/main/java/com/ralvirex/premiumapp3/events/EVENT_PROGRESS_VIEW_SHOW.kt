package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_PROGRESS_VIEW_SHOW(val messages: List<CharSequence>?, val subMessage: CharSequence?, val dismissMessage: CharSequence?) {

	init {
		Bus.postEvent(this)
	}

}
