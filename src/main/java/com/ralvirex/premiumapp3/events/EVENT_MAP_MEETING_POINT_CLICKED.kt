package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_MAP_MEETING_POINT_CLICKED(val position: Int) {

	init {
		Bus.postEvent(this)
	}

}
