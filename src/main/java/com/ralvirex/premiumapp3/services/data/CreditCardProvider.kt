package com.ralvirex.premiumapp3.services.data

/** Who takes the card payments (the creditCardProvider preference). */
enum class CreditCardProvider {
    None, TalroNo, Custom, PayPal, MyPOS;

    fun isNone(): Boolean = this == None
    fun isPayPal(): Boolean = this == PayPal
    fun isMyPOS(): Boolean = this == MyPOS
}
