/*
 * Describes a trip by its stops, vehicle specification and pickup time; isSame compares two trips
 * while tolerating small pickup time differences that the generated equals would not.
 */
package com.ralvirex.premiumapp3.services.data

import com.ralvirex.premiumapp3.feeddata.StageAddress
import java.util.Calendar
import kotlin.math.abs

data class GetBookingIsLocalRequest(
    val pickupAddress: StageAddress,
    val via1Address: StageAddress?,
    val via2Address: StageAddress?,
    val destinationAddress: StageAddress,
    val vehicleSpecification: Int,
    val pickUpDate: Calendar
) {
    // Same route and vehicle, with pickup times less than a minute apart
    fun isSame(other: GetBookingIsLocalRequest?): Boolean {
        // A null other fails this first test because pickupAddress is non-null, so later terms
        // never read it; pickups 59,999 ms apart match, 60,000 ms do not.
        return pickupAddress == other?.pickupAddress
        && via1Address == other.via1Address
        && via2Address == other.via2Address
        && destinationAddress == other.destinationAddress
        && vehicleSpecification == other.vehicleSpecification
        && (abs(pickUpDate.timeInMillis - other.pickUpDate.timeInMillis) < 60000)
    }
}
