/*
 * Holds a card's brand and last digits from JSON; both are lateinit, so reading one that was never
 * set throws.
 */
package com.ralvirex.premiumapp3.feeddata

import com.google.gson.annotations.SerializedName

@Suppress("unused")
class Card {
    @SerializedName(value = "brand")
    lateinit var cardType: String

    @SerializedName(value = "last_digits")
    lateinit var lastDigits: String
}
