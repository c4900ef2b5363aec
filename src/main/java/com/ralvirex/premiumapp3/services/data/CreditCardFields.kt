package com.ralvirex.premiumapp3.services.data

/** The card form fields the customCreditCardOptionalFields preference can make optional. */
enum class CreditCardFields(val type: String) {
    CARD_NAME("cardName"),
    ADDRESS("address"),
    CITY("city"),
    STATE("state"),
    POSTCODE("postcode"),
    COUNTRY("country")
}
