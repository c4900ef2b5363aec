package com.ralvirex.premiumapp3.services

import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.services.data.CountryEntry
import java.util.Locale

/**
 * The country picked on the country picker, handed to the telephone screens, and the countries' entries.
 */
object CountrySelectionController {

    /** Set by the country picker; the screen that opened it takes it and clears it. */
    var selectedCountryID: String? = null

    /** The app's own country, else the device's. */
    val defaultCountryID: String
        get() {
            val code = SettingsController.agentCountryCode?.takeIf { it.isNotEmpty() } ?: Locale.getDefault().country
            return SettingsController.getCountryID(code.uppercase(Locale.ENGLISH)) ?: ""
        }

    fun getCountryEntry(countryId: String): CountryEntry {
        val code = SettingsController.getCountryCodeById(countryId) ?: ""
        val context = ApplicationInstance.context
        val flag = context.resources.getIdentifier("flag_" + code.lowercase(Locale.ENGLISH), "drawable", context.packageName)
        return CountryEntry(
            countryId,
            SettingsController.getCountryDisplayName(code) ?: "",
            SettingsController.getDialCodeFromCountryID(countryId) ?: "",
            if (flag != 0) flag else R.drawable.flag_blank
        )
    }

    fun clear() {
        selectedCountryID = null
    }
}
