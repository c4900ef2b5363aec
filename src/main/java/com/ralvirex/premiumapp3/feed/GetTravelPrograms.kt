package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.GetTravelProgramsResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.ralvirex.premiumapp3.utils.webFormat
import com.google.gson.annotations.SerializedName
import java.util.Calendar

/** The travel programs of the user's travel accounts on a booking date. */
class GetTravelPrograms : BaseClass() {
    @SerializedName("GetTravelProgramsResult")
    lateinit var payload: GetTravelProgramsResult

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.content != null

    companion object {
        private const val BOOKING_DATE = "bookingDate"

        fun perform(bookingDate: Calendar): Tasks.Deferred {
            return Tasks.Builder()
                .setUrl(AppGlobals.travelPrograms)
                .setBody(Bundle().apply { putString(BOOKING_DATE, bookingDate.webFormat()) })
                .execute<GetTravelPrograms>()
        }
    }
}
