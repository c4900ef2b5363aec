/*
 * Maps the upper-case status names used in the JSON to enum constants, each holding an Android
 * string resource id for its display text.
 */
package com.ralvirex.premiumapp3.feeddata

import com.ralvirex.premiumapp3.R
import com.google.gson.annotations.SerializedName

/**
 * statusAsString is an R.string resource id, not text, so it must be resolved through a Context or
 * Resources to get the label.
 */
enum class BookingStatus constructor(val statusAsString: Int) {
    /**
     * Any, BookedNotActive, BookedActive and Unknown are never the status of an AppEventType
     * constant; each of the other nine is.
     */
    @SerializedName(value = "ANY") Any(R.string.booking_status_any),
    @SerializedName(value = "CANCELLED") Cancelled(R.string.booking_status_cancelled),
    @SerializedName(value = "NOFARE") NoFare(R.string.booking_status_nofare),
    @SerializedName(value = "STOPPED") Stopped(R.string.booking_status_stopped),
    @SerializedName(value = "COMPLETED") Completed(R.string.booking_status_completed),
    @SerializedName(value = "BOOKEDNOTACTIVE") BookedNotActive(R.string.booking_status_bookednotactive),
    @SerializedName(value = "BOOKEDACTIVE") BookedActive(R.string.booking_status_bookedactive),
    @SerializedName(value = "CONFIRMED") Confirmed(R.string.booking_status_bookedconfirmed),
    @SerializedName(value = "DISPATCHED") Dispatched(R.string.booking_status_bookeddispatched),
    @SerializedName(value = "VEHICLEARRIVED") VehicleArrived(R.string.booking_status_booked_vehiclearrived),
    @SerializedName(value = "PASSENGERONBOARD") PassengerOnBoard(R.string.booking_status_booked_passengeronboard),
    @SerializedName(value = "UNKNOWN") Unknown(R.string.booking_status_unknown),
    @SerializedName(value = "PAYMENTREQUIRED") PaymentRequired(R.string.booking_status_payment_required);
}
