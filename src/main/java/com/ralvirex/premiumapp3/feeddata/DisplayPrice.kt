package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A quoted price, with its range, the price before discounts, and the amount to pre-authorise. */
class DisplayPrice : Serializable {
    @SerializedName("Price")
    var price: Double = 0.0

    @SerializedName("PreAuthPrice")
    var preAuthPrice: Double? = null

    @SerializedName("PriceLower")
    var priceLower: Double? = null

    @SerializedName("PriceUpper")
    var priceUpper: Double? = null

    @SerializedName("OriginalPrice")
    var originalPrice: Double? = null

    @SerializedName("OriginalPriceLower")
    var originalPriceLower: Double? = null

    @SerializedName("OriginalPriceUpper")
    var originalPriceUpper: Double? = null

    @SerializedName("CancellationCharge")
    var cancellationCharge: Double? = null
}
