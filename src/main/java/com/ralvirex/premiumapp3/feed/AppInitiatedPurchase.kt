package com.ralvirex.premiumapp3.feed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A payment the app takes itself for a booking (card, Google Pay, PayPal), as the booking's offer gives it. */
class AppInitiatedPurchase : Serializable {
    @SerializedName("Amount")
    var amount: Double? = null

    @SerializedName("Currency")
    var currency: String? = null

    @SerializedName("Reference")
    var reference: String? = null

    @SerializedName("Token")
    var token: String? = null

    @SerializedName("ConsumerReference")
    var consumerReference: String? = null

    /** The card network's identifier (JudoKit's CardNetwork id). */
    @SerializedName("CardType")
    var cardType: Int? = null

    @SerializedName("CardHolderName")
    var cardHolderName: String? = null

    @SerializedName("PaymentMethod")
    var paymentMethod: Method? = null

    @SerializedName("PaymentType")
    var paymentType: Type? = null

    enum class Method {
        CreditCard, GooglePay, PayPal
    }

    enum class Type {
        PreAuth, Payment
    }

    override fun equals(other: Any?): Boolean = other is AppInitiatedPurchase && other.amount == amount &&
        other.currency == currency && other.reference == reference && other.token == token &&
        other.paymentMethod == paymentMethod && other.paymentType == paymentType &&
        other.consumerReference == consumerReference && other.cardType == cardType && other.cardHolderName == cardHolderName

    override fun hashCode(): Int = listOf(amount, currency, reference, token, paymentMethod, paymentType, consumerReference, cardType, cardHolderName).hashCode()
}
