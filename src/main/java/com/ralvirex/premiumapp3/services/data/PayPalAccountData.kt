/*
 * Builds a request body for a PayPal payment source that is vaulted on approval. The nested
 * objects serialize to usage_type, return_url, cancel_url and vault_on_approval. Each
 * ApplicationContext reads its URLs from SettingsController when it is created.
 */
package com.ralvirex.premiumapp3.services.data

import com.ralvirex.premiumapp3.services.SettingsController
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The top-level fields have no SerializedName, so Gson emits them as "source" and
 * "applicationContext".
 */
class PayPalAccountData : Serializable {
    var source: Source = Source()
    var applicationContext: ApplicationContext = ApplicationContext()

    class Source : Serializable {
        @SerializedName("paypal")
        var paypal: PayPal = PayPal()
    }

    class PayPal : Serializable {
        @SerializedName("usage_type")
        val usageType: String = "MERCHANT"
    }

    class ApplicationContext : Serializable {
        @SerializedName("return_url")
        val returnUrl: String = SettingsController.payPalReturnUrl

        @SerializedName("cancel_url")
        val cancelUrl: String = SettingsController.payPalCancelUrl

        @SerializedName("vault_on_approval")
        val vaultOnApproval: Boolean = true
    }
}
