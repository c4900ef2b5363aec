package com.ralvirex.premiumapp3.events

import com.google.android.gms.maps.model.LatLng
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_SHOW_ROUTE(val route: List<LatLng>?) {

	init {
		Bus.postEvent(this)
	}

}
