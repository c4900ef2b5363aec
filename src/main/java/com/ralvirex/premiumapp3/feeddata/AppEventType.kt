/*
 * Maps each event type name in the feed JSON to an enum constant carrying an optional
 * BookingStatus, a priority and a number. Status-changing events have priority 2, location updates
 * have 1, and the two payment events have 0 and no status. AppEvent reads both status and priority
 * through its eventType.
 */
package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

@Suppress("unused")
enum class AppEventType(
    /**
     * @param status    maps to an old-style [BookingStatus], or null when the event has no booking status
     */
    val status: BookingStatus? = null,
    val priority: Int = 0,
    val eventTypeNumber: Int
) {
    /**
     * The third argument runs from 0 to 11 in declaration order, so it currently equals each
     * constant's ordinal.
     */
    @SerializedName(value = "BookingDispatched") Dispatched(BookingStatus.Dispatched, 2, 0),
    @SerializedName(value = "LocationUpdate") LocationUpdate(null, 1, 1),
    @SerializedName(value = "VehicleArrived") VehicleArrived(BookingStatus.VehicleArrived, 2, 2),
    @SerializedName(value = "PassengerOnBoard") PassengerOnBoard(BookingStatus.PassengerOnBoard, 2, 3),
    @SerializedName(value = "NoFare") NoFare(BookingStatus.NoFare, 2, 4),
    @SerializedName(value = "Stopped") Stopped(BookingStatus.Stopped, 2, 5),
    @SerializedName(value = "BookingCompleted") Completed(BookingStatus.Completed, 2, 6),
    @SerializedName(value = "BookingCancelled") Cancelled(BookingStatus.Cancelled, 2, 7),
    @SerializedName(value = "PaymentAuthorization") PaymentAuthorization(null, 0, 8),
    @SerializedName(value = "PaymentCancellation") PaymentCancellation(null, 0, 9),
    @SerializedName(value = "BookingConfirmed") Confirmed(BookingStatus.Confirmed, 2, 10),
    @SerializedName(value = "PaymentRequired") PaymentRequired(BookingStatus.PaymentRequired, 2, 11)
}
