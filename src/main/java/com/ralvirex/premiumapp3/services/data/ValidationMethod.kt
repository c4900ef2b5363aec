package com.ralvirex.premiumapp3.services.data

// How a new account's telephone or e-mail is validated (SettingsController.validationMethod)
enum class ValidationMethod {
    SMS, Email, None;

    val isSms: Boolean get() = this == SMS
    val isEmail: Boolean get() = this == Email
    val isNone: Boolean get() = this == None
}
