package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

/** A reply whose content is a single value or object of the given type. */
class ContentResult<T> : BaseResult() {
    @SerializedName("Content")
    var content: T? = null

    val isContentInitialised: Boolean
        get() = content != null
}
