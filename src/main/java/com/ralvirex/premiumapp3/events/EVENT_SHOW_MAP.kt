package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

/** Shows or hides the map (animated or not), and the vehicle markers on it. */
class EVENT_SHOW_MAP(show: Boolean, gravity: Boolean = false, showMarkers: Boolean = true) {

	val isShow: Boolean = show
	val isAnimate: Boolean = gravity
	val isShowMarkers: Boolean = showMarkers

	init {
		Bus.postEvent(this)
	}

}
