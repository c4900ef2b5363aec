package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A PayPal payment source: the PayPal account. */
class Paypal : Serializable {
    @SerializedName("email_address")
    var emailAddress: String? = null
}
