package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

class GetRecentAddressesResult : BaseResult() {
    @SerializedName("Content")
    var content: List<PopularAddress?>? = null
}
