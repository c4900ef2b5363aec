package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus
import java.io.Serializable

/** How the action bar shows: raised or flat, and its navigation button. */
class EVENT_SET_ACTION_BAR_TITLE(
	val elevated: Boolean = true,
	val navigationMode: NavigationMode = NavigationMode.BACK
) : Serializable {

	enum class NavigationMode {
		BACK, BURGER, CLOSE, NONE
	}

	init {
		Bus.postEvent(this)
	}

	val isBurger: Boolean get() = navigationMode == NavigationMode.BURGER
	val isClose: Boolean get() = navigationMode == NavigationMode.CLOSE
	val isNone: Boolean get() = navigationMode == NavigationMode.NONE

}
