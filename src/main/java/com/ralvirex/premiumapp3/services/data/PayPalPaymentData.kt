/*
 * Holds an order request built from a token id, amount and reference. The constructor fills the
 * single purchase unit and maps preAuth to the intent AUTHORIZE or CAPTURE.
 */
package com.ralvirex.premiumapp3.services.data

class PayPalPaymentData(id: String, currencyCode: String, value: Double, preAuth: Boolean, referenceId: String) {

    val paymentSource = PaymentSource()
    val purchaseUnits = arrayListOf(PurchaseUnits())
    val applicationContext = ApplicationContext()
    val intent: String = if (preAuth) "AUTHORIZE" else "CAPTURE"

    init {
        paymentSource.token.id = id
        val unit = purchaseUnits.first()
        unit.referenceId = referenceId
        unit.amount.currencyCode = currencyCode
        // Formats without an exponent, so 1.0E7 becomes "10000000".
        unit.amount.value = java.math.BigDecimal.valueOf(value).toPlainString()
    }

    fun getReferenceId() : String {
        return purchaseUnits.first().referenceId
    }
}
