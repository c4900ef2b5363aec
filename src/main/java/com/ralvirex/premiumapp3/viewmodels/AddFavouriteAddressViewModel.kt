package com.ralvirex.premiumapp3.viewmodels

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.events.EVENT_AUTOCOMPLETE_AVAILABLE
import com.ralvirex.premiumapp3.events.EVENT_FAVOURITE_ADDRESS
import com.ralvirex.premiumapp3.events.EVENT_GET_ADDRESS_BY_QUERY_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_RECENT_ADDRESSES
import com.ralvirex.premiumapp3.events.EVENT_RECENT_ADDRESSES_FOR_LOCATION
import com.ralvirex.premiumapp3.events.EVENT_SAVE_FAVOURITE_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.feed.SaveFavourite
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.AutocompleteAddress
import com.ralvirex.premiumapp3.feeddata.FavouriteAddress
import com.ralvirex.premiumapp3.services.AddressController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.ui.fragments.AddFavouriteAddressFragment
import com.ralvirex.premiumapp3.ui.fragments.AddFavouriteNameFragment
import com.ralvirex.premiumapp3.ui.fragments.FavouriteLocationPickerFragment
import com.ralvirex.premiumapp3.viewmodels.AddAddressViewModel.AddressUpdate
import com.ralvirex.premiumapp3.viewmodels.AddAddressViewModel.UpdateType
import org.greenrobot.eventbus.Subscribe

class AddFavouriteAddressViewModel : BaseViewModel() {
    companion object {
        private const val CATEGORY = "CATEGORY"
        private const val ADDRESS = "ADDRESS"
        private const val POP_TO_TAG = "POP_TO_TAG"

        fun show(category: FavouriteAddress.Category?, address: AppAddress?, popToTag: String, tag: String) {
            val bundle = Bundle()
            bundle.putSerializable(CATEGORY, category)
            bundle.putSerializable(ADDRESS, address)
            bundle.putString(POP_TO_TAG, popToTag)
            PresentationController.show(AddFavouriteAddressFragment(), tag, bundle)
        }
    }

    val titleResLiveData = MutableLiveData<Int>()
    val addressLiveData = MutableLiveData<String>()
    val clearSearchLiveData = MutableLiveData<Unit>()
    val addressUpdateLiveData = MutableLiveData<AddressUpdate>()

    private val category: FavouriteAddress.Category?
        get() = parameters.getSerializable(CATEGORY) as FavouriteAddress.Category?

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(false)
        EVENT_SHOW_MAP(false)
        post(titleResLiveData, EditFavouriteViewModel.titleFor(category))
        (parameters.getSerializable(ADDRESS) as AppAddress?)?.takeIf { !it.isEmpty }?.let {
            post(addressLiveData, it.addressText)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        AddressController.cancelQueryAddressText()
    }

    fun onQueryChange(query: String) {
        if (query.length < 3) {
            AddressController.cancelQueryAddressText()
            post(clearSearchLiveData)
            return
        }
        AddressController.queryAddressText(query, null)
    }

    // With no journey stage, a confirmed address comes back as EVENT_FAVOURITE_ADDRESS
    fun addAddressClicked(entry: AppAddress) {
        post(hideKeyboardLiveData)
        AddressController.handleAddressConfirm(entry, null)
    }

    fun addressLookUpClicked(autocompleteAddress: AutocompleteAddress) {
        AddressController.sendGooglePlacesLookup(autocompleteAddress, null)
    }

    fun locationPinClicked() {
        post(hideKeyboardLiveData)
        FavouriteLocationPickerFragment.show(parameters.getString(POP_TO_TAG)!!)
    }

    fun onBackClicked(isVisible: Boolean) {
        if (isVisible) {
            post(hideKeyboardLiveData)
            PresentationController.popBackStack()
        }
    }

    // The favourite whose address changes (from its edit screen); none when a favourite is added
    private val edited: AppAddress?
        get() = parameters.getSerializable(ADDRESS) as AppAddress?

    @Subscribe
    fun handleAddressConfirm(event: EVENT_FAVOURITE_ADDRESS) {
        val edited = edited
        if (edited != null) {
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
            AddressController.saveFavourite(edited.favouriteId, event.address, category, edited.favouriteName, SaveFavourite.Action.Edit)
        } else if (category == FavouriteAddress.Category.Custom) {
            AddFavouriteNameViewModel.address = event.address
            AddFavouriteNameFragment.show(parameters.getString(POP_TO_TAG)!!)
        } else {
            EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
            val favourite = AddressController.favourites?.firstOrNull { it.category == category }
            AddressController.saveFavourite(favourite?.favouriteId, event.address, category, category?.name, SaveFavourite.Action.Add)
        }
    }

    @Subscribe
    fun handleSaveFavouriteResponse(event: EVENT_SAVE_FAVOURITE_RESPONSE) {
        // A new address of an edited favourite is the edit screen's to answer
        if (event.action != SaveFavourite.Action.Add || category == FavouriteAddress.Category.Custom) return
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS, event.isSuccess)
        if (event.isSuccess) {
            AddressController.sendGetFavouritesRequest()
            PresentationController.popBackStack(parameters.getString(POP_TO_TAG)!!)
        }
    }

    @Subscribe
    fun handleAutocompleteAddressAvailable(event: EVENT_AUTOCOMPLETE_AVAILABLE) {
        post(addressUpdateLiveData, AddressUpdate(UpdateType.AUTOCOMPLETE_AVAILABLE, event.addresses))
    }

    @Subscribe
    fun handleGetAddressByQueryResponse(event: EVENT_GET_ADDRESS_BY_QUERY_RESPONSE) {
        post(addressUpdateLiveData, AddressUpdate(UpdateType.ADDRESS_BY_QUERY, null, event.addresses))
    }

    @Subscribe
    fun handleRecentAddressesAvailable(event: EVENT_RECENT_ADDRESSES?) {
        post(addressUpdateLiveData, AddressUpdate(UpdateType.UPDATE_MANAGER))
    }

    @Subscribe
    fun handleRecentAddressesForLocationAvailable(event: EVENT_RECENT_ADDRESSES_FOR_LOCATION?) {
        post(addressUpdateLiveData, AddressUpdate(UpdateType.UPDATE_MANAGER))
    }
}
