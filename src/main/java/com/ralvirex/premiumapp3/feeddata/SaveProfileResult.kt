package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

class SaveProfileResult : BaseResult() {
    @SerializedName("Content")
    var content: Boolean = false
}
