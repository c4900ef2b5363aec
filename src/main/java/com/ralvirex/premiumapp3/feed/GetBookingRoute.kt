package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.BaseResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** The route of a booking, as an encoded polyline. */
class GetBookingRoute : BaseClass() {
    @SerializedName("GetBookingRouteResult")
    lateinit var payload: Result

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && !(payload.bookingRoute as String?).isNullOrEmpty()

    val bookingId: Int get() = parameters.getInt(BOOKING_ID)

    class Result : BaseResult() {
        @SerializedName("Content")
        var bookingRoute: String = ""
    }

    companion object {
        private const val BOOKING_ID = "bookingId"

        fun perform(bookingId: Int): Tasks.Deferred {
            val body = Bundle().apply { putInt(BOOKING_ID, bookingId) }
            return Tasks.Builder()
                .setUrl(AppGlobals.bookingRoute)
                .setBody(body)
                .setParameters(Bundle(body))
                .execute<GetBookingRoute>()
        }
    }
}
