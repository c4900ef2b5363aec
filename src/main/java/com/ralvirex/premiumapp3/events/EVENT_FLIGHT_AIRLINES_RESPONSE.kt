package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.feeddata.FlightAirline
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_FLIGHT_AIRLINES_RESPONSE(val airlines: List<FlightAirline>) {

	init {
		Bus.postEvent(this)
	}

}
