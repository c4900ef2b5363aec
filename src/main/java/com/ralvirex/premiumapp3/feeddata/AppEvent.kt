/*
 * Holds one booking feed event as Gson fills it from the JSON keys named by each @SerializedName,
 * and derives a priority, a BookingStatus and an epoch time from it. Priority and status both come
 * from the AppEventType, so an event with no type gets priority 0 and a null status. The time is
 * parsed from the raw server string through DateUtility.
 */
package com.ralvirex.premiumapp3.feeddata

import com.ralvirex.premiumapp3.utils.DateUtility
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Calendar
import kotlin.jvm.JvmField

/**
 * A single event of a booking feed, as parsed from its JSON form.
 */
class AppEvent : Serializable {
    /**
     * Builds a multi-line debug dump; the last three entries end with a newline followed by a
     * space, so each following line starts indented.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("BookingId = ").append(bookingId).append("\n")
        sb.append("EventId = ").append(eventId).append("\n")
        sb.append("EventMessage = ").append(eventMessage).append("\n")
        sb.append("EventStatusLabel = ").append(eventStatusLabel).append("\n")
        sb.append("EventTime = ").append(eventTime).append("\n")
        sb.append("EventType = ").append(eventType).append("\n")
        sb.append("DisplayEvent = ").append(displayEventToUser).append("\n ")
        sb.append("EventDetails = ").append(details).append("\n ")
        sb.append("AuthorizationReference = ").append(authorizationReference).append("\n ")
        return sb.toString()
    }

    @SerializedName(value = "BookingId")
    var bookingId = 0

    @SerializedName(value = "EventId")
    var eventId = 0

    @SerializedName(value = "EventMessage")
    var eventMessage: String? = null

    @SerializedName(value = "EventStatusLabel")
    var eventStatusLabel: String? = null

    @Suppress("PropertyName")
    @SerializedName(value = "EventTime")
    var eventTime: String? = null

    @SerializedName(value = "EventType")
    var eventType: AppEventType? = null

    /**
     * Defaults to true, so an event whose JSON lacks this key is still shown to the user.
     */
    @SerializedName(value = "DisplayEventToUser")
    var displayEventToUser = true

    @Suppress("unused")
    @SerializedName(value = "EventDetails")
    @JvmField
    var details: String? = null

    @SerializedName(value = "AuthorizationReference")
    var authorizationReference: String? = null

    /**
     * Taken from the event type: a LocationUpdate event gives 1, a payment authorization or
     * cancellation gives 0, and the status-changing types give 2.
     */
    val priority: Int
        get() = eventType?.priority ?: 0

    /**
     * @return the [BookingStatus] mapped from the event type, if any.
     */
    val status: BookingStatus?
        get() = eventType?.status

    @get:Suppress("unused")
    val time: Long
        get() {
            val parse = DateUtility.parseServerDate(eventTime)
            // Falls back to 0 when the event time can't be parsed
            return parse?.timeInMillis
                ?: 0
        }
}
