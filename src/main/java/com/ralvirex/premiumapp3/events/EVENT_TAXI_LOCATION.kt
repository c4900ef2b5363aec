package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.ui.fragments.BookingDetailsFragment
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_TAXI_LOCATION(val taxi: BookingDetailsFragment.TaxiWrapper) {

	init {
		Bus.postEvent(this)
	}

}
