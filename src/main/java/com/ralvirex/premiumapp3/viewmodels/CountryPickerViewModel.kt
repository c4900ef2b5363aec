package com.ralvirex.premiumapp3.viewmodels

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.services.CountrySelectionController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.services.data.CountryEntry
import com.ralvirex.premiumapp3.ui.fragments.CountryPickerFragment
import java.util.Locale

class CountryPickerViewModel : BaseViewModel() {
    companion object {
        private const val IS_DIALING = "IS_DIALING"

        fun show(isDialing: Boolean, tag: String) {
            val bundle = Bundle()
            bundle.putBoolean(IS_DIALING, isDialing)
            PresentationController.show(CountryPickerFragment(), tag, bundle)
        }
    }

    val titleTextLiveData = MutableLiveData<String>()
    val isDialingLiveData = MutableLiveData<Boolean>()
    val adapterLiveData = MutableLiveData<List<CountryEntry>>()

    private val entries: List<CountryEntry> by lazy {
        SettingsController.applicableCountryCodesList
            .mapNotNull { SettingsController.getCountryID(it) }
            .map { CountrySelectionController.getCountryEntry(it) }
            .sortedBy { it.name }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
        val isDialing = parameters.getBoolean(IS_DIALING)
        post(
            titleTextLiveData,
            ApplicationInstance.context.getString(if (isDialing) R.string.country_picker_dialling_code_title else R.string.country_picker_title)
        )
        post(isDialingLiveData, isDialing)
        post(adapterLiveData, entries)
    }

    fun getEntry(entry: CountryEntry) {
        CountrySelectionController.selectedCountryID = entry.id
        post(hideKeyboardLiveData)
        PresentationController.popBackStack()
    }

    fun onQueryChanged(query: String) {
        val q = query.trim().lowercase(Locale.getDefault())
        post(adapterLiveData, entries.filter { it.name.lowercase(Locale.getDefault()).contains(q) || it.dialCode.contains(q) })
    }
}
