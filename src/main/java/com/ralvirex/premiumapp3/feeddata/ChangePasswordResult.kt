package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

class ChangePasswordResult : BaseResult() {
    @SerializedName("Content")
    var content: Boolean = false
}
