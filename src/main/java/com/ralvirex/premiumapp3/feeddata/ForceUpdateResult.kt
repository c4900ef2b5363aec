package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

class ForceUpdateResult : BaseResult() {
    @SerializedName("isSuccess")
    override var isSuccess = false
        private set

    @SerializedName("isVersionOutOfDate")
    var isVersionOutOfDate: Boolean = false

    /** Where the new version can be had. */
    @SerializedName("url")
    var url: String? = null
}
