package com.ralvirex.premiumapp3.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.datatype.CityEntry
import com.ralvirex.premiumapp3.ui.fragments.CitiesListFragment

class CitiesListViewModel : BaseViewModel() {
    companion object {
        fun show(tag: String) {
            PresentationController.show(CitiesListFragment(), tag)
        }
    }

    val citiesLiveData = MutableLiveData<List<CityEntry>>()

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
        post(citiesLiveData, SettingsController.cities)
    }
}
