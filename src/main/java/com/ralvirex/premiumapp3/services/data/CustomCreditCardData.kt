/*
 * Holds card number, type, CVC, expiry, cardholder name and billing address as nullable mutable
 * strings, all defaulting to null so an instance can start empty and be filled field by field.
 */
package com.ralvirex.premiumapp3.services.data

data class CustomCreditCardData(
    var creditCardNumber: String? = null,
    var creditCardTypeName: String? = null,
    var cvcCode: String? = null,
    var expirationMonth: String? = null,
    var expirationYear: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var address1: String? = null,
    var address2: String? = null,
    var countryCode: String? = null,
    var state: String? = null,
    var city: String? = null,
    var postcode: String? = null,
    var idNumber: String? = null
)
