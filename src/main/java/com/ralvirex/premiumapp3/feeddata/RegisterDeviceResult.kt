package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

class RegisterDeviceResult : BaseResult() {
    @SerializedName("Content")
    var content: Boolean = false

    fun isSuccessfulRegister(): Boolean = isStatusSuccessful() && content
}
