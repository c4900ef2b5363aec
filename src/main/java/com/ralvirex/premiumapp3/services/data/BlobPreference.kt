package com.ralvirex.premiumapp3.services.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A preference whose value is the URL of a file (an image, a map style) kept in the BLOB folder under its name. */
class BlobPreference : Serializable {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("value")
    var value: String? = null

    /** When the value was set (ms). */
    @SerializedName("signature")
    var signature: Long = 0
}
