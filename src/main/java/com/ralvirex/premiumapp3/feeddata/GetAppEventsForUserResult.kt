package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

class GetAppEventsForUserResult : BaseResult() {
    @SerializedName("Content")
    lateinit var content: ArrayList<AppEvent>

    fun isContentInitialised(): Boolean = ::content.isInitialized
}
