package com.ralvirex.premiumapp3.feed

import android.location.Location
import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.GetCarLocationResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

/** Where the vehicle of a booking is; the passenger's position goes with the request. */
class GetCarLocation : BaseClass() {
    @SerializedName("GetCarLocationResult")
    lateinit var payload: GetCarLocationResult

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isContentInitialised()

    val bookingId: Int get() = parameters.getInt(BOOKING_ID)

    companion object {
        private const val BOOKING_ID = "bookingId"
        private const val LATITUDE = "latitude"
        private const val LONGITUDE = "longitude"

        fun perform(bookingId: Int, currentLocation: Location?): Tasks.Deferred {
            val body = Bundle().apply {
                putInt(BOOKING_ID, bookingId)
                currentLocation?.let {
                    putDouble(LATITUDE, it.latitude)
                    putDouble(LONGITUDE, it.longitude)
                }
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.carLocation)
                .setBody(body)
                .setParameters(Bundle().apply { putInt(BOOKING_ID, bookingId) })
                .execute<GetCarLocation>()
        }
    }
}
