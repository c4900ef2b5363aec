package com.ralvirex.premiumapp3.events

import com.google.android.gms.maps.model.LatLng
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_TRACKING_MARKERS(val pickup: LatLng?, val via1: LatLng?, val via2: LatLng?, val dropOff: LatLng?, val eta: Int?, val etaStage: Int?) {

	init {
		Bus.postEvent(this)
	}

}
