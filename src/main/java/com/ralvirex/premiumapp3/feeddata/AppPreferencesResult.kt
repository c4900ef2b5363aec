package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The app preferences changed since a date, and the date of this set. */
class AppPreferencesResult : BaseResult() {
    @SerializedName("Content")
    lateinit var content: Content

    fun isContentInitialised(): Boolean = ::content.isInitialized

    class Content : Serializable {
        @SerializedName("preferences")
        var preferences: ArrayList<Preference> = ArrayList()

        @SerializedName("lastModified")
        var lastModified: String? = null
    }
}
