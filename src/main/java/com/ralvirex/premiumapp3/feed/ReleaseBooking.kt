/*
 * Asks the server to release a booking by its integer id and keeps the parsed ReleaseBookingResult
 * as payload.
 */
package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.ReleaseBookingResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

class ReleaseBooking : BaseClass() {

    companion object {

        private const val BOOKING_ID = "bookingId"

        fun perform(bookingId: Int): Tasks.Deferred {

            val body = Bundle()
            body.putInt(BOOKING_ID, bookingId)

            return Tasks.Builder()
                .setUrl(AppGlobals.bookingRelease)
                .setBody(body)
                .execute<ReleaseBooking>()
        }
    }

    @SerializedName("ReleaseBookingResult")
    lateinit var payload: ReleaseBookingResult

    /**
     * Only checks that Gson set payload; the result's own status is not inspected, so any parsed
     * reply counts as success.
     */
    override val isSuccess: Boolean
        get() = this::payload.isInitialized
}
