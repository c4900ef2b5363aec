package com.ralvirex.premiumapp3.feed

import android.os.Bundle
import com.ralvirex.premiumapp3.AppGlobals
import com.ralvirex.premiumapp3.feeddata.AirlinesResult
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class GetAirlines : BaseClass() {

    @SerializedName("GetAirlinesResult")
    lateinit var payload: AirlinesResult

    /**
     * Used to check if all conditions are met.
     * Example: serialization has gone OK. It is possible an invalid or null payload is returned as a result.
     * That issue should be handled separately.
     *
     * @return true        if everything has been proccessed.
     */
    override val isSuccess: Boolean get() {

        return this::payload.isInitialized && payload.isContentInitialised
    }

    companion object {

        /**
         * Constant values
         */
        private const val DIRECTION_VALUE = 2
        private const val DATE_PATTERN = "yyyy-MM-dd"

        /**
         * Different JSON objects
         */
        private const val AIRPORT_CODE = "searchText"
        private const val DATE_TIME = "dateTime"
        private const val DIRECTION = "direction"

        /**
         * Requests the airlines for the given airport and date.
         *
         * @param airport airport search text.
         * @param date    flight date.
         */
        fun perform(airport: String?, date: Calendar): Tasks.Deferred {

            val bundle = Bundle()
            // The airport argument is sent under the key "searchText". A null value is stored
            // under that key as null.
            bundle.putString(AIRPORT_CODE, airport)
            // SimpleDateFormat uses the device default time zone, not the Calendar's zone, so a
            // Calendar set in another zone can format to a different day. The time of day is
            // dropped. Locale.UK keeps the digits Latin.
            bundle.putString(DATE_TIME, SimpleDateFormat(DATE_PATTERN, Locale.UK).format(date.time))
            // Direction is sent as an int with the fixed value 2 on every request.
            bundle.putInt(DIRECTION, DIRECTION_VALUE)

            return Tasks.Builder()
                    .setUrl(AppGlobals.flightAirlines)
                    .setBody(bundle)
                    .execute<GetAirlines>()
        }
    }
}
