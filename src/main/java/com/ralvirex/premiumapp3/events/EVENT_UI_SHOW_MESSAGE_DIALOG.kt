/*
 * Describes a message dialog, with optional text entry and callbacks, and posts it on Bus when
 * constructed. The secondary constructor turns string resource ids into text through the
 * application context and delegates to the primary one, so either path posts exactly once.
 * Text-entry options arrive as a bit mask that is decoded into three flags during construction.
 */
package com.ralvirex.premiumapp3.events

import androidx.annotation.StringRes
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.ui.dialogs.CustomMessageDialogFragment.DialogStyle
import com.ralvirex.premiumapp3.ui.dialogs.CustomMessageDialogFragment.DialogTheme
import com.ralvirex.premiumapp3.ui.dialogs.CustomMessageDialogFragment.DialogTheme.RED
import com.ralvirex.premiumapp3.utils.Bus
import kotlin.experimental.and

/**
 * Show a plain DialogFragment message.
 */
class EVENT_UI_SHOW_MESSAGE_DIALOG(
	val title  : String,
	val message: String,
	val confirmString: String = "",
	val cancelString: String = "",
	val style: DialogStyle,
	val theme: DialogTheme = RED,
	textEntryOptions: Byte = 0,
	val minTextLength: Int = 0,
	val maxTextLength: Int = 0,
	val textEntryPlaceholder: String = "",
	val confirmListener: ((String) -> Unit)? = null,
	val cancelListener: (() -> Unit)? = null,
	val backListener: (() -> Unit)? = null,
	val messageTag: String? = null
) {

	companion object {
		const val TEXT_ENTRY_OPTIONS_NONE: Byte = 0        // Just show text
		const val TEXT_ENTRY_OPTIONS_SHOW: Byte = 1        // Show editText to capture
		const val TEXT_ENTRY_OPTIONS_IS_NUMERIC: Byte = 2  // Capture Numbers only
		const val TEXT_ENTRY_OPTIONS_IS_PASSWORD: Byte = 4 // Capture Text as password
	}

	/**
	 * Bit 1 must be set for any entry; for example, options 5 (SHOW and PASSWORD) give text entry
	 * and secure entry but not numeric entry.
	 */
	val isTextEntry    : Boolean = textEntryOptions.and(TEXT_ENTRY_OPTIONS_SHOW)        == TEXT_ENTRY_OPTIONS_SHOW
	/**
	 * The numeric and password bits count only when SHOW is set, so options 2 on their own yield
	 * no entry at all.
	 */
	val isNumericEntry : Boolean = isTextEntry && textEntryOptions.and(TEXT_ENTRY_OPTIONS_IS_NUMERIC)  == TEXT_ENTRY_OPTIONS_IS_NUMERIC
	val isSecureTextEntry:Boolean= isTextEntry && textEntryOptions.and(TEXT_ENTRY_OPTIONS_IS_PASSWORD) == TEXT_ENTRY_OPTIONS_IS_PASSWORD

	/**
	 * Runs after the three flags above because initializers run in declaration order; moved above
	 * them, it would post the event with the flags still false.
	 */
	init {
		Bus.postEvent(this)
	}

	/**
	 * Defaults use R.string.empty so that every getString call receives a valid resource id.
	 */
	constructor(
		@StringRes title: Int,
		@StringRes message: Int,
		@StringRes confirmString: Int = R.string.empty,
		@StringRes cancelString: Int = R.string.empty,
		style: DialogStyle,
		theme: DialogTheme = RED,
		textEntryOptions: Byte = TEXT_ENTRY_OPTIONS_NONE,
		textMinLength: Int = 0,
		textMaxLength: Int = 0,
		@StringRes textEntryPlaceholder: Int = R.string.empty,
		confirmListener: ((String) -> Unit)? = null,
		cancelListener: (() -> Unit)? = null,
		backListener: (() -> Unit)? = null,
		tag: String? = null
	) : this (
		ApplicationInstance.context.getString(title),
		ApplicationInstance.context.getString(message),
		ApplicationInstance.context.getString(confirmString),
		ApplicationInstance.context.getString(cancelString),
		style,
		theme,
		textEntryOptions,
		textMinLength,
		textMaxLength,
		ApplicationInstance.context.getString(textEntryPlaceholder),
		confirmListener,
		cancelListener,
		backListener,
		tag
	)

}
