package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.GetCarDetailsResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** The vehicle and driver of a booking. */
class GetCarDetails : BaseClass() {
    @SerializedName("GetCarDetailsResult")
    lateinit var payload: GetCarDetailsResult

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isContentInitialised()

    val bookingId: Int get() = parameters.getInt(BOOKING_ID)

    companion object {
        private const val BOOKING_ID = "bookingId"

        fun perform(bookingId: Int): Tasks.Deferred {
            val body = Bundle().apply { putInt(BOOKING_ID, bookingId) }
            return Tasks.Builder()
                .setUrl(AppGlobals.carDetails)
                .setBody(body)
                .setParameters(Bundle(body))
                .execute<GetCarDetails>()
        }
    }
}
