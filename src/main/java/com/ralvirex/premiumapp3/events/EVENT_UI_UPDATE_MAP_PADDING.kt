package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

/** The map's padding: the parts of it that other views cover. */
class EVENT_UI_UPDATE_MAP_PADDING(val left: Int, val top: Int, val right: Int, val bottom: Int) {

	init {
		Bus.postEvent(this)
	}

	fun isSame(other: EVENT_UI_UPDATE_MAP_PADDING?): Boolean =
		other != null && other.left == left && other.top == top && other.right == right && other.bottom == bottom

}
