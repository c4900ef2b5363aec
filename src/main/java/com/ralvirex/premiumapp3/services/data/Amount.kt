package com.ralvirex.premiumapp3.services.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A PayPal amount. */
class Amount : Serializable {
    @SerializedName("currency_code")
    lateinit var currencyCode: String

    @SerializedName("value")
    lateinit var value: String
}
