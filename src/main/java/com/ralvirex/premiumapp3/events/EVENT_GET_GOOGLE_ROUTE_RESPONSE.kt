package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.services.data.Route
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_GET_GOOGLE_ROUTE_RESPONSE(val route: Route) {

	init {
		Bus.postEvent(this)
	}

}
