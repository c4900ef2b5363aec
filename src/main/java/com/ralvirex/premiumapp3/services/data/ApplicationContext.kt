package com.ralvirex.premiumapp3.services.data

import com.ralvirex.premiumapp3.services.SettingsController
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A PayPal order's application context: where PayPal returns to after the payer's approval. */
class ApplicationContext : Serializable {
    @SerializedName("return_url")
    var returnUrl: String = SettingsController.payPalReturnUrl

    @SerializedName("cancel_url")
    var cancelUrl: String = SettingsController.payPalCancelUrl
}
