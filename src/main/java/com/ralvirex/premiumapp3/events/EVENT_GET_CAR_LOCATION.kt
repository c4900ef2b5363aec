/*
 * Wraps a car-location result for a booking and posts itself on Bus when constructed; the heading,
 * position and call-sign getters read straight through to that result.
 */
package com.ralvirex.premiumapp3.events

import com.ralvirex.premiumapp3.feeddata.GetCarLocationResult
import com.ralvirex.premiumapp3.utils.Bus
import com.google.android.gms.maps.model.LatLng

class EVENT_GET_CAR_LOCATION internal constructor(val bookingId: Int, private val getCarLocationResult: GetCarLocationResult) {

	init {
		Bus.postEvent(this)
	}

	val vehicleHeading: Float get() = getCarLocationResult.vehicleHeading
	val vehicleLatLng: LatLng get() = getCarLocationResult.vehicleLatLng
	val vehicleCallSign: String? get() = getCarLocationResult.vehicleCallSign

}
