/*
 * Gson maps the capitalized keys Title, Subtitle and Chips here; any absent key leaves its field
 * null.
 */
package com.ralvirex.premiumapp3.services.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RatingOption : Serializable {
    @SerializedName("Title") var title: String? = null
    @SerializedName("Subtitle") var subtitle: String? = null
    @SerializedName("Chips") var chips: Array<String>? = null
}
