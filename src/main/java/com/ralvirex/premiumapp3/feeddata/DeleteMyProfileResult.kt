package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

class DeleteMyProfileResult : BaseResult() {
    @SerializedName("isSuccess")
    override var isSuccess = false
        private set
}
