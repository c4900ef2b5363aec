package com.ralvirex.premiumapp3.services.data

/** The card types the customCreditCardTypes preference can allow. */
enum class CreditCardTypes(val type: String) {
    VISA("visa"),
    MASTERCARD("mastercard"),
    AMEX("amex"),
    DISCOVER("discover"),
    MAESTRO("maestro")
}
