package com.ralvirex.premiumapp3.services.data

/** Who takes the card payments (the creditCardProvider preference). */
enum class CreditCardProvider {
    None, TalroNo, Custom, PayPal, MyPOS
}
