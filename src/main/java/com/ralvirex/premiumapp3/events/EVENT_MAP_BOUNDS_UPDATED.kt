package com.ralvirex.premiumapp3.events

import com.google.android.gms.maps.model.LatLng
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_MAP_BOUNDS_UPDATED(val northEastBounds: LatLng?, val southWestBounds: LatLng?, val padding: Int) {

	init {
		Bus.postEvent(this)
	}

}
