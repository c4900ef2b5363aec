// Stand-in for JudoKit-Android's model classes (renamed com.talrono.judokit.android.model): the names the app uses.
package com.talrono.judokit.android.model

import com.talrono.judokit.android.model.googlepay.GooglePayAddressFormat
import com.talrono.judokit.android.model.googlepay.GooglePayBillingAddressParameters
import com.talrono.judokit.android.model.googlepay.GooglePayEnvironment
import com.talrono.judokit.android.model.googlepay.GooglePayPriceStatus
import com.talrono.judokit.android.model.googlepay.GooglePayShippingAddressParameters
import java.io.Serializable

enum class Currency {
    AED, AUD, CAD, CHF, CZK, DKK, EUR, GBP, HKD, HUF, JPY, NOK, NZD, PLN, QAR, RON, SAR, SEK, SGD, USD, ZAR
}

enum class CardNetwork(val id: Int) {
    VISA(1), MASTERCARD(2), AMEX(8), JCB(17), DISCOVER(12), OTHER(0);

    companion object {
        fun withIdentifier(id: Int): CardNetwork = values().firstOrNull { it.id == id } ?: OTHER
    }
}

enum class ChallengeRequestIndicator {
    NO_PREFERENCE, NO_CHALLENGE, CHALLENGE_PREFERRED, CHALLENGE_AS_MANDATE
}

enum class PaymentWidgetType {
    CARD_PAYMENT, PRE_AUTH, GOOGLE_PAY, PRE_AUTH_GOOGLE_PAY
}

fun PaymentWidgetType.isCardPaymentWidget(): Boolean =
    this == PaymentWidgetType.CARD_PAYMENT || this == PaymentWidgetType.PRE_AUTH

class Amount private constructor(val amount: String?, val currency: Currency?) : Serializable {
    class Builder {
        private var amount: String? = null
        private var currency: Currency? = null
        fun setAmount(amount: String?) = apply { this.amount = amount }
        fun setCurrency(currency: Currency?) = apply { this.currency = currency }
        fun build() = Amount(amount, currency)
    }
}

class Reference private constructor(val consumerReference: String?, val paymentReference: String?) : Serializable {
    class Builder {
        private var consumerReference: String? = null
        private var paymentReference: String? = null
        fun setConsumerReference(reference: String?) = apply { consumerReference = reference }
        fun setPaymentReference(reference: String?) = apply { paymentReference = reference }
        fun build() = Reference(consumerReference, paymentReference)
    }
}

class TransactionDetails private constructor(
    val cardToken: String?,
    val cardType: CardNetwork?,
    val securityNumber: String?,
    val cardHolderName: String?
) {
    class Builder {
        private var cardToken: String? = null
        private var cardType: CardNetwork? = null
        private var securityNumber: String? = null
        private var cardHolderName: String? = null
        fun setCardToken(token: String?) = apply { cardToken = token }
        fun setCardType(type: CardNetwork?) = apply { cardType = type }
        fun setSecurityNumber(number: String?) = apply { securityNumber = number }
        fun setCardHolderName(name: String?) = apply { cardHolderName = name }
        fun build() = TransactionDetails(cardToken, cardType, securityNumber, cardHolderName)
    }
}

sealed class JudoPaymentResult {
    class Success : JudoPaymentResult()
    class Error : JudoPaymentResult()
    object UserCancelled : JudoPaymentResult()
}

class GooglePayConfiguration private constructor(
    val merchantName: String?,
    val transactionCountryCode: String?,
    val environment: GooglePayEnvironment?,
    val isEmailRequired: Boolean,
    val isBillingAddressRequired: Boolean,
    val billingAddressParameters: GooglePayBillingAddressParameters?,
    val isShippingAddressRequired: Boolean,
    val shippingAddressParameters: GooglePayShippingAddressParameters?,
    val totalPriceStatus: GooglePayPriceStatus?
) : Serializable {
    class Builder {
        private var merchantName: String? = null
        private var transactionCountryCode: String? = null
        private var environment: GooglePayEnvironment? = null
        private var isEmailRequired = false
        private var isBillingAddressRequired = false
        private var billingAddressParameters: GooglePayBillingAddressParameters? = null
        private var isShippingAddressRequired = false
        private var shippingAddressParameters: GooglePayShippingAddressParameters? = null
        private var totalPriceStatus: GooglePayPriceStatus? = null
        fun setMerchantName(name: String?) = apply { merchantName = name }
        fun setTransactionCountryCode(code: String?) = apply { transactionCountryCode = code }
        fun setEnvironment(environment: GooglePayEnvironment?) = apply { this.environment = environment }
        fun setIsEmailRequired(required: Boolean) = apply { isEmailRequired = required }
        fun setIsBillingAddressRequired(required: Boolean) = apply { isBillingAddressRequired = required }
        fun setBillingAddressParameters(parameters: GooglePayBillingAddressParameters?) = apply { billingAddressParameters = parameters }
        fun setIsShippingAddressRequired(required: Boolean) = apply { isShippingAddressRequired = required }
        fun setShippingAddressParameters(parameters: GooglePayShippingAddressParameters?) = apply { shippingAddressParameters = parameters }
        fun setTotalPriceStatus(status: GooglePayPriceStatus?) = apply { totalPriceStatus = status }
        fun build() = GooglePayConfiguration(merchantName, transactionCountryCode, environment, isEmailRequired,
            isBillingAddressRequired, billingAddressParameters, isShippingAddressRequired, shippingAddressParameters, totalPriceStatus)
    }
}
