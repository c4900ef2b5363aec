package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.BaseResult
import com.ralvirex.premiumapp3.feeddata.FlightDetails
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The flights of an airline arriving at an airport on a day. */
class GetFlightsByAirportAndAirline : BaseClass() {
    @SerializedName("GetFlightsByAirportAndAirlineResult")
    lateinit var payload: Result

    override val isSuccess: Boolean
        get() = ::payload.isInitialized && payload.isContentInitialised()

    class Result : BaseResult() {
        @SerializedName("Content")
        lateinit var flightDetails: ArrayList<FlightDetails>

        fun isContentInitialised(): Boolean = ::flightDetails.isInitialized
    }

    companion object {
        private const val DATE_PATTERN = "yyyy-MM-dd"
        private const val LOCATION_ID = "locationId"
        private const val AIRLINE = "airline"
        private const val DATE = "date"

        fun perform(locationId: String?, airline: String?, date: Calendar?): Tasks.Deferred {
            val body = Bundle().apply {
                putString(LOCATION_ID, locationId)
                putString(AIRLINE, airline)
                putString(DATE, SimpleDateFormat(DATE_PATTERN, Locale.UK).format((date ?: Calendar.getInstance()).time))
            }
            return Tasks.Builder()
                .setUrl(AppGlobals.flightsByAirportAndAirline)
                .setBody(body)
                .execute<GetFlightsByAirportAndAirline>()
        }
    }
}
