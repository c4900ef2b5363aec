package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.feeddata.FlightDetails
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_FLIGHT_DETAILS_RESPONSE(val flightDetails: List<FlightDetails>) {

	init {
		Bus.postEvent(this)
	}

}
