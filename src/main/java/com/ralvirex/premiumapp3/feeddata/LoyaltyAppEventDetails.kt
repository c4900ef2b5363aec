/*
 * Holds loyalty reward, price and scheme type read by Gson from capitalised JSON keys; the scheme
 * stays a raw Int code.
 */
package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

data class LoyaltyAppEventDetails(
        @SerializedName("LoyaltyReward")
        val loyaltyReward: Double,

        @SerializedName("LoyaltyPrice")
        val loyaltyPrice: Double,

        @SerializedName("SchemeType")
        val loyaltyScheme: Int
)
