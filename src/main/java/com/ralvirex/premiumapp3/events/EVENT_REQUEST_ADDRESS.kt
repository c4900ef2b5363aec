package com.ralvirex.premiumapp3.events

import com.google.android.gms.maps.model.LatLng
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_REQUEST_ADDRESS(val latLng: LatLng?, val isGPS: Boolean) {

	init {
		Bus.postEvent(this)
	}

}
