package com.ralvirex.premiumapp3.services.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A PayPal order's payment source: a vaulted payment token. */
class PaymentSource : Serializable {
    @SerializedName("token")
    val token = Token()
}
