/*
 * Carries progress message texts and posts itself on Bus when constructed.
 */
package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_PROGRESS_TEXT(
	val currentMessage: CharSequence?,
	val currentSubMessage: CharSequence?,
	val currentDismissMessage: CharSequence? = null
) {

	init {
		Bus.postEvent(this)
	}

}
