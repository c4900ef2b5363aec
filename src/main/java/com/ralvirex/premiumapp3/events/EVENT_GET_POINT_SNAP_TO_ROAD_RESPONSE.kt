package com.ralvirex.premiumapp3.events

import com.google.android.gms.maps.model.LatLng
import com.ralvirex.premiumapp3.utils.Bus
import java.util.LinkedList

class EVENT_GET_POINT_SNAP_TO_ROAD_RESPONSE(val path: LinkedList<LatLng>, val heading: Float, val callSign: String?) {

	init {
		Bus.postEvent(this)
	}

}
