/*
 * Builds a nested card-payment request body with snake_case Gson keys such as security_code and
 * billing_address. The constructor copies its arguments into a Source, Card and BillingAddress
 * chain that is created when the object is. Every lateinit field in that chain is assigned there,
 * and optional address parts stay null when blank. ApplicationContext adds fixed flags and two
 * URLs taken from SettingsController.
 */
package com.ralvirex.premiumapp3.services.data

import com.ralvirex.premiumapp3.services.SettingsController
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only the three address parts are nullable. The other arguments are copied as given, with no
 * format or blank check on number, expiry or security code.
 */
class PayPalCreditCardData(name: String, number: String, expiry: String, securityCode: String,
                           addressLine1: String, addressLine2: String?, adminArea1: String?, adminArea2: String?,
                           postcode: String, countryCode: String) {

    val source = Source()
    val applicationContext = ApplicationContext()

    init {
        source.card.name = name
        source.card.number = number
        source.card.expiry = expiry
        source.card.securityCode = securityCode

        val billingAddress = source.card.billingAddress
        // A null, empty or whitespace-only value such as "  " leaves the field null instead of
        // storing it.
        if (addressLine2 != null && addressLine2.isNotBlank()) {
            billingAddress.addressLine2 = addressLine2
        }
        if (adminArea1 != null && adminArea1.isNotBlank()) {
            billingAddress.adminArea1 = adminArea1
        }
        if (adminArea2 != null && adminArea2.isNotBlank()) {
            billingAddress.adminArea2 = adminArea2
        }
        billingAddress.addressLine1 = addressLine1
        billingAddress.postalCode = postcode
        billingAddress.countryCode = countryCode
    }

    fun getExpiry(): String {
        return source.card.expiry
    }

    class Source : Serializable {
        @SerializedName("card")
        var card = Card()
    }

    /**
     * Reading any lateinit field before it is assigned throws
     * UninitializedPropertyAccessException; the outer constructor assigns all four.
     */
    class Card : Serializable {
        @SerializedName("number")
        lateinit var number: String

        @SerializedName("expiry")
        lateinit var expiry: String

        @SerializedName("security_code")
        lateinit var securityCode: String

        @SerializedName("name")
        lateinit var name: String

        @SerializedName("verification_method")
        val verificationMethod: String = "SCA_WHEN_REQUIRED"

        @SerializedName("billing_address")
        var billingAddress = BillingAddress()
    }

    class BillingAddress : Serializable {
        @SerializedName("address_line_1")
        lateinit var addressLine1: String

        @SerializedName("address_line_2")
        var addressLine2: String? = null

        @SerializedName("admin_area_1")
        var adminArea1: String? = null

        @SerializedName("admin_area_2")
        var adminArea2: String? = null

        @SerializedName("postal_code")
        lateinit var postalCode: String

        @SerializedName("country_code")
        lateinit var countryCode: String
    }

    class ApplicationContext : Serializable {
        /**
         * Both URLs are read from SettingsController once, when this object is constructed, so
         * later changes there do not reach an existing instance.
         */
        @SerializedName("return_url")
        val returnUrl = SettingsController.payPalReturnUrl
        @SerializedName("cancel_url")
        val cancelUrl = SettingsController.payPalCancelUrl
        @SerializedName("vault_on_approval")
        val vaultOnApproval = false
    }
}
