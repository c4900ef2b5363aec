package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

class SendPasswordEmailResult : BaseResult() {
    @SerializedName("Content")
    var content: Boolean = false
}
