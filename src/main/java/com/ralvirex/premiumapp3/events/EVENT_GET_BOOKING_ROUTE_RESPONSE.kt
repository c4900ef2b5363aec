package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.utils.Bus

class EVENT_GET_BOOKING_ROUTE_RESPONSE(val bookingId: Int, val isSuccess: Boolean) {

	init {
		Bus.postEvent(this)
	}

}
