package com.ralvirex.premiumapp3.events

import com.google.android.gms.maps.model.LatLng
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_MOVE_MAP_POSITION(val latLng: LatLng?, val animate: Boolean = true) {

	init {
		Bus.postEvent(this)
	}

}
