package com.ralvirex.premiumapp3.utils

import com.ralvirex.premiumapp3.feeddata.GetPaymentMethodsContent
import com.ralvirex.premiumapp3.feeddata.PaymentMethod
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

object PaymentUtility {

    /** A price in its currency (ISO code), e.g. "£12.50"; a missing or unknown currency gives a plain number. */
    fun getFormattedPrice(currency: String?, value: Double): String {
        val format = NumberFormat.getCurrencyInstance(Locale.UK)
        try {
            if (currency != null) format.currency = Currency.getInstance(currency)
        } catch (e: IllegalArgumentException) {
            return String.format(Locale.UK, "%.2f", value)
        }
        return format.format(value)
    }

    /** The last four digits of a card number (or the whole of a shorter one). */
    @JvmStatic
    fun getCreditCardLastFour(cardNumber: String?): String = cardNumber?.takeLast(4) ?: ""

    fun getPaymentMethodIcon(paymentMethod: GetPaymentMethodsContent?, isCashAvailable: Boolean): IIcon? {
        return when (paymentMethod?.paymentType) {
            PaymentMethod.PaymentType.CASH -> if (isCashAvailable) FontAwesome.Icon.faw_money_bill_alt else null
            PaymentMethod.PaymentType.CREDIT_CARD -> FontAwesome.Icon.faw_credit_card
            PaymentMethod.PaymentType.PAYPAL -> FontAwesome.Icon.faw_paypal
            PaymentMethod.PaymentType.APPLE_PAY -> FontAwesome.Icon.faw_apple_pay
            PaymentMethod.PaymentType.GOOGLE_PAY -> FontAwesome.Icon.faw_google_wallet
            PaymentMethod.PaymentType.PERSONAL_ACCOUNT -> FontAwesome.Icon.faw_user
            PaymentMethod.PaymentType.PURSE_ACCOUNT,
            PaymentMethod.PaymentType.TRAVEL_ACCOUNT -> FontAwesome.Icon.faw_building
            else -> null
        }
    }
}
