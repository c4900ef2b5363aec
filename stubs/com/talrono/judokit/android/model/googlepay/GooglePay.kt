// Stand-in for JudoKit-Android's Google Pay settings (renamed com.talrono.judokit.android.model.googlepay).
package com.talrono.judokit.android.model.googlepay

import java.io.Serializable

enum class GooglePayAddressFormat { MIN, FULL }

enum class GooglePayEnvironment { TEST, PRODUCTION }

enum class GooglePayPriceStatus { NOT_CURRENTLY_KNOWN, ESTIMATED, FINAL }

class GooglePayBillingAddressParameters(val format: GooglePayAddressFormat, val phoneNumberRequired: Boolean) : Serializable

class GooglePayShippingAddressParameters(val allowedCountryCodes: Array<String>?, val phoneNumberRequired: Boolean) : Serializable
