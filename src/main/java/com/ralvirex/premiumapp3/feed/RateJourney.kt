package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.ContentResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName

class RateJourney : BaseClass() {
    @SerializedName("RateJourneyResult")
    lateinit var payload: ContentResult<Boolean>

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isStatusSuccessful()

    val bookingId: Int get() = parameters.getInt(BOOKING_ID)
    val rating: Int get() = parameters.getInt(RATING)

    companion object {
        private const val BOOKING_ID = "bookingId"
        private const val RATING = "rating"
        private const val FEEDBACK = "feedback"

        fun perform(bookingId: Int, rating: Int, feedback: String): Tasks.Deferred {
            val parameters = Bundle().apply {
                putInt(BOOKING_ID, bookingId)
                putInt(RATING, rating)
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.rateJourney)
                .setBody(Bundle(parameters).apply { putString(FEEDBACK, feedback) })
                .setParameters(parameters)
                .execute<RateJourney>()
        }
    }
}
