package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_MEETING_POINT_MAP_MOVE(val isMoving: Boolean) {

	init {
		Bus.postEvent(this)
	}

}
