package com.ralvirex.premiumapp3.events

import android.location.Location
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_NEW_LOCATION(val location: Location) {

	init {
		Bus.postEvent(this)
	}

}
