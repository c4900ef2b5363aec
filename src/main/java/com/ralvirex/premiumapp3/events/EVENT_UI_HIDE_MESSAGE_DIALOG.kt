package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

/** Hides the message dialog shown with one of these tags. */
class EVENT_UI_HIDE_MESSAGE_DIALOG(vararg tags: String) {

	val tags: List<String> = tags.toList()

	init {
		Bus.postEvent(this)
	}

}
