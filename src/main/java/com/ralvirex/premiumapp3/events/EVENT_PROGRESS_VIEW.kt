/*
 * Posts on Bus, when constructed, a request to show or dismiss the progress view, with optional
 * success flag and messages.
 */
package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_PROGRESS_VIEW(
	val progressViewStatus: Status,
	val isSuccess: Boolean = false,
	val messages: List<CharSequence>? = null,
	val subMessage: CharSequence? = null,
	val dismissMessage: CharSequence? = null
) {

	enum class Status {
		PROGRESS_WAITING_SHOW,
		PROGRESS_WAITING_DISMISS
	}

	init {
		Bus.postEvent(this)
	}

}
