/*
 * Gson model for a named setting. Its declared ValueType says how to read the untyped value, and
 * every field may be null.
 */
package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Preference : Serializable {
    @SerializedName("Name")
    var name: String? = null

    @SerializedName("ValueType")
    var type: ValueType? = null

    /**
     * Typed Any, so Gson fills it with whatever the JSON holds: a String, a Double for numbers, a
     * list or a map.
     */
    @SerializedName("Value")
    var value: Any? = null

    @SerializedName("MimeType")
    var mimeType: String? = null

    @SerializedName("Platform")
    var platform: String? = null

    @SerializedName("Stage")
    var stage: Int? = null

    /**
     * Constant names equal the strings Gson matches, so inside this enum they shadow Kotlin types
     * such as String and Int.
     */
    @SuppressWarnings("PMD")
    enum class ValueType {
        String,
        Boolean,
        Float,
        Int,
        List,
        Object,
        Blob,
        Colour
    }
}
