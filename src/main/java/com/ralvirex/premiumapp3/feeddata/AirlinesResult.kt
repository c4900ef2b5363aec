package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

class AirlinesResult : BaseResult() {
    @SerializedName("Content")
    lateinit var airlines: ArrayList<FlightAirline>

    val isContentInitialised: Boolean
        get() = ::airlines.isInitialized
}
