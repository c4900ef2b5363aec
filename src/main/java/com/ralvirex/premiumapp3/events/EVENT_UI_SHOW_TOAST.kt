package com.ralvirex.premiumapp3.events

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.utils.Bus

/** Shows the fall-down toast: a title and a message on a colour, hidden after [timeout] ms if one is given. */
class EVENT_UI_SHOW_TOAST(
	val title: String,
	val message: String,
	duration: Int? = null,
	@ColorRes colour: Int = R.color.red
) {

	val timeout: Int? = duration

	val color: Int = ContextCompat.getColor(ApplicationInstance.context, colour)

	init {
		Bus.postEvent(this)
	}

	constructor(
		@StringRes errorTitle: Int,
		@StringRes errorDescription: Int,
		@ColorRes colour: Int = R.color.red,
		timeout: Int? = null
	) : this(
		ApplicationInstance.context.getString(errorTitle),
		ApplicationInstance.context.getString(errorDescription),
		timeout,
		colour
	)

	fun hasTimeout(): Boolean = timeout != null

}
