/*
 * Gson maps the JSON string codes "0" and "1" onto these two location categories.
 */
package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

enum class LocationCategory {
    @SerializedName("0")
    NONE,

    @SerializedName("1")
    AIRPORT
}
