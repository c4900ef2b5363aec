package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

class GetPassengerCreditCardResult : BaseResult() {
    @SerializedName("hasCreditCard")
    var hasCreditCard: Boolean = false
}
