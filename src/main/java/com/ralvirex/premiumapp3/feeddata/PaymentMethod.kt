/*
 * Describes a stored payment method by id and numeric type code, and can be serialised with Gson
 * and Java serialization. The constructor takes a PaymentType but stores only its Int code, and
 * paymentType turns that code back into the enum on each read. An unknown code from the feed
 * therefore parses without error and reads as INVALID. Equality and hashing use only the id and
 * the code, so sets and map keys treat them consistently.
 */
package com.ralvirex.premiumapp3.feeddata

import androidx.core.util.ObjectsCompat
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PaymentMethod(
    id: Long,
    type: PaymentType
) : Serializable {

    @SerializedName("Id")
    var paymentMethodId: Long = id

    /**
     * The raw code is kept so that any server value survives parsing; for example, CREDIT_CARD is
     * stored as 2.
     */
    @SerializedName("Type")
    var type: Int = type.type

    val paymentType: PaymentType
        get() = PaymentType.getPaymentType(type)

    /**
     * This is null until it is set or present in the JSON. Gson maps the string codes "0" to "5"
     * onto the constants below.
     */
    @SerializedName("PaymentMethod")
    var offerPaymentExpectation: OfferPaymentExpectation? = null

    enum class OfferPaymentExpectation {
        @SerializedName("0")
        DEFERRED,

        @SerializedName("1")
        PAY_ON_BOOKING,

        @SerializedName("2")
        PAY_ON_COMPLETE,

        @SerializedName("3")
        THREEDS_PAY_ON_COMPLETE,

        @SerializedName("4")
        SALE,

        @SerializedName("5")
        PAY_AT_END_3DS;

        /**
         * Only PAY_AT_END_3DS counts here; THREEDS_PAY_ON_COMPLETE does not.
         */
        val isPayAtEnd: Boolean
            get() = this === PAY_AT_END_3DS
    }

    /**
     * type is the numeric code exchanged with the feed and looked up by getPaymentType. isAccount
     * is true only for the personal, purse and travel accounts.
     */
    enum class PaymentType(
        private val prettyName: String,
        val isAccount: Boolean,
        val type: Int
    ) {
        PAYPAL("Paypal", false, 3),
        APPLE_PAY("Apple Pay", false, 7),
        GOOGLE_PAY("Google Pay", false, 8),
        CREDIT_CARD("Credit card", false, 2),
        PERSONAL_ACCOUNT("Personal account", true, 4),
        PURSE_ACCOUNT("purse account", true, 5),
        TRAVEL_ACCOUNT("purse account", true, 6),
        CASH("Cash", false, 1),
        INVALID("Invalid", false, 0);

        val isPayPal: Boolean
            get() = this == PAYPAL

        val isCardOrApplePayOrGooglePay: Boolean
            get() = isCard || isApplePay || isGooglePay

        fun getPrettyName(): String {
            return prettyName
        }

        /**
         * Covers card, Google Pay, Apple Pay and PayPal; cash, the accounts and INVALID are
         * excluded.
         */
        val isAppInitiated: Boolean
            get() = isCard || isGooglePay || isApplePay || isPayPal

        /**
         * True for cash, card and Google Pay; Apple Pay, PayPal, the accounts and INVALID return
         * false.
         */
        fun doesSupportDiscounts(): Boolean {
            return isCash || isCard || isGooglePay
        }

        val isPersonalAccount: Boolean
            get() = this == PERSONAL_ACCOUNT

        /**
         * Purse and travel accounts both count as business; the personal account does not.
         */
        val isBusinessAccount: Boolean
            get() = this == PURSE_ACCOUNT || this == TRAVEL_ACCOUNT

        val isCash: Boolean
            get() = this == CASH

        val isCard: Boolean
            get() = this == CREDIT_CARD

        val isApplePay: Boolean
            get() = this == APPLE_PAY

        val isGooglePay: Boolean
            get() = this == GOOGLE_PAY

        val isInvalid: Boolean
            get() = this == INVALID

        companion object {
            /**
             * A linear search over the constants. For example, 8 returns GOOGLE_PAY, while 9 or -1
             * falls back to INVALID, as does 0, which is INVALID's own code.
             */
            fun getPaymentType(type: Int): PaymentType {
                return values().firstOrNull { it.type == type } ?: INVALID
            }
        }
    }

    /**
     * Requires the same class, id and type code. offerPaymentExpectation is ignored, so methods
     * that differ only in that field are equal.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true

        if (obj == null || javaClass != obj.javaClass) return false

        val that = obj as PaymentMethod?
        return !(this.paymentMethodId != that!!.paymentMethodId || this.type != that.type)
    }

    /**
     * Hashes the same two fields that equals compares, so equal objects always share a hash.
     */
    override fun hashCode(): Int {
        return ObjectsCompat.hash(paymentMethodId, type)
    }
}
