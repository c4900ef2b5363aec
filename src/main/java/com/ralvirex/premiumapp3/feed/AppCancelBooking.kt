package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.ContentResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

class AppCancelBooking : BaseClass() {
    @SerializedName("AppCancelBookingResult")
    lateinit var payload: ContentResult<Boolean>

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isStatusSuccessful()

    val bookingId: Int get() = parameters.getInt(BOOKING_ID)

    companion object {
        private const val BOOKING_ID = "bookingId"

        fun perform(bookingId: Int): Tasks.Deferred {
            val body = Bundle().apply { putInt(BOOKING_ID, bookingId) }
            return Tasks.Builder()
                .setUrl(AppGlobals.bookingCancellation)
                .setBody(body)
                .setParameters(Bundle(body))
                .execute<AppCancelBooking>()
        }
    }
}
