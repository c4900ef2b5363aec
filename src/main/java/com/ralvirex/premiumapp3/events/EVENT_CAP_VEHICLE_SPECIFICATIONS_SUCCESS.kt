package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.feeddata.CapVehicleSpecificationsResult.CapVehicleSpecifications
import com.ralvirex.premiumapp3.utils.Bus

class EVENT_CAP_VEHICLE_SPECIFICATIONS_SUCCESS(val vehicleSpecifications: ArrayList<CapVehicleSpecifications>) {

	init {
		Bus.postEvent(this)
	}

}
