package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

class GetBookingIsLocalResult : BaseResult() {
    @SerializedName("Content")
    var content: Boolean? = null

    @SerializedName("isVendorLocal")
    var isVendorLocal: Boolean? = null

    @SerializedName("vendorId")
    var vendorId: String? = null

    fun isContentInitialised(): Boolean = content != null
}
