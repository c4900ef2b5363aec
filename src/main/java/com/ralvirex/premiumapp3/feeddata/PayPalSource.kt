/*
 * Gson holder for the card and paypal parts of a source. Reading either one when the JSON lacked
 * it throws.
 */
package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

class PayPalSource {
    @SerializedName("card")
    lateinit var card: Card

    @SerializedName("paypal")
    lateinit var paypal: Paypal
}
