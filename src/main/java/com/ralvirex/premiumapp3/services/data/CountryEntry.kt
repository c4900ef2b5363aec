package com.ralvirex.premiumapp3.services.data

import androidx.annotation.DrawableRes

// A country as the pickers show it: its id, display name, dialling code and flag
data class CountryEntry(
    val id: String,
    val name: String,
    val dialCode: String,
    @DrawableRes val res: Int
)
