/*
 * Drives the screen where a user searches for and picks an address for one booking stage. onCreate
 * reads the stage, map flag and existing address from the arguments bundle that the companion show
 * builds. It then publishes the hint, title and flags through LiveData fields. Typed queries go to
 * AddressController, whose results come back as EventBus events and are repackaged as
 * AddressUpdate values on addressUpdateLiveData. Clicks open other fragments through
 * PresentationController, and an address-set event for the matching stage closes the screen by
 * popping back to the stored tag.
 */
package com.ralvirex.premiumapp3.viewmodels

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.R.string
import com.ralvirex.premiumapp3.events.EVENT_ADDRESS_SET
import com.ralvirex.premiumapp3.events.EVENT_AUTOCOMPLETE_AVAILABLE
import com.ralvirex.premiumapp3.events.EVENT_GET_ADDRESS_BY_QUERY_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_RECENT_ADDRESSES
import com.ralvirex.premiumapp3.events.EVENT_RECENT_ADDRESSES_FOR_LOCATION
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.AutocompleteAddress
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.feeddata.BookingContent.StageType
import com.ralvirex.premiumapp3.feeddata.FavouriteAddress
import com.ralvirex.premiumapp3.feeddata.PopularAddress
import com.ralvirex.premiumapp3.services.AddressController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.AddAddressFragment
import com.ralvirex.premiumapp3.ui.fragments.AddFavouriteAddressFragment
import com.ralvirex.premiumapp3.ui.fragments.FavouritesListFragment
import com.ralvirex.premiumapp3.ui.fragments.StageLocationPickerFragment
import org.greenrobot.eventbus.Subscribe

class AddAddressViewModel : BaseViewModel() {
    /**
     * Tells the observer which AddressUpdate field carries data: autocomplete results, query
     * results in popularAddresses, or no list at all for UPDATE_MANAGER.
     */
    enum class UpdateType {
        AUTOCOMPLETE_AVAILABLE,
        ADDRESS_BY_QUERY,
        UPDATE_MANAGER
    }

    private var address: AppAddress? = null

    /**
     * Each LiveData below is only declared here and gets its instance in the init block.
     */
    @Suppress("JoinDeclarationAndAssignment")
    var hintResLiveData: MutableLiveData<Int>
    @Suppress("JoinDeclarationAndAssignment")
    var titleResLiveData: MutableLiveData<Int>
    @Suppress("JoinDeclarationAndAssignment")
    var stageLiveData: MutableLiveData<BookingContent.StageType?>
    @Suppress("JoinDeclarationAndAssignment")
    var isAllowedEditAddressLiveData: MutableLiveData<Boolean?>
    @Suppress("JoinDeclarationAndAssignment")
    var clearAddressesLiveData: MutableLiveData<Unit>
    @Suppress("JoinDeclarationAndAssignment")
    var addressUpdateLiveData: MutableLiveData<AddressUpdate>
    @Suppress("JoinDeclarationAndAssignment")
    var allowLocationPinLiveData: MutableLiveData<Boolean>
    @Suppress("JoinDeclarationAndAssignment")
    var addressLiveData: MutableLiveData<String?>
    @Suppress("JoinDeclarationAndAssignment")
    var clearSearchLiveData: MutableLiveData<Unit>

    init {
        hintResLiveData = MutableLiveData()
        titleResLiveData = MutableLiveData()
        stageLiveData = MutableLiveData()
        allowLocationPinLiveData = MutableLiveData()
        addressLiveData = MutableLiveData()
        isAllowedEditAddressLiveData = MutableLiveData()
        clearAddressesLiveData = MutableLiveData()
        addressUpdateLiveData = MutableLiveData()
        clearSearchLiveData = MutableLiveData()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // stage stays null when the bundle holds none, and the when below then takes the
        // destination branch.
        stage = parameters.getSerializable(STAGE) as StageType?
        showMap = parameters.getBoolean(SHOW_MAP)
        address = parameters.getSerializable(ADDRESS) as AppAddress?

        when (stage) {
            // Picks hint and title by stage: PICKUP, either VIA stage, or anything else including
            // null, which gets the destination texts.
            StageType.PICKUP -> {
                post(hintResLiveData, string.search_hint_pickup)
                post(titleResLiveData, string.pickup_title)
            }
            StageType.VIA_1, StageType.VIA_2 -> {
                post(hintResLiveData, string.search_hint_via)
                post(titleResLiveData, string.via_title)
            }
            else -> {
                post(hintResLiveData, string.search_hint_destination)
                post(titleResLiveData, string.dropoff_title)
            }
        }
        post(stageLiveData, stage)
        post(allowLocationPinLiveData, showMap)

        // A null address or one whose isEmpty is true posts nothing, so addressLiveData stays
        // unset.
        address?.let {
            if (!it.isEmpty) post(addressLiveData, it.addressText)
        }

        post(isAllowedEditAddressLiveData, SettingsController.isAllowAddressEdit)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(false)
        EVENT_SHOW_MAP(false)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Stops any address text query still pending from onQueryChange once the screen is
        // destroyed.
        AddressController.cancelQueryAddressText()
    }

    fun addAddressClicked(entry: AppAddress) {
        AddressController.handleAddressConfirm(entry, stage)
    }

    fun addFavouriteClicked(favouriteCategory: FavouriteAddress.Category?) {
        post(hideKeyboardLiveData)
        // show always puts a non-null POP_TO_TAG, so this !! holds when the fragment was opened
        // through show and throws otherwise.
        AddFavouriteAddressFragment.show(favouriteCategory, null, parameters.getString(POP_TO_TAG)!!)
    }

    fun addressLookUpClicked(autocompleteAddress: AutocompleteAddress) {
        AddressController.sendGooglePlacesLookup(autocompleteAddress, stage)
    }

    fun editClicked() {
        post(hideKeyboardLiveData)
        // Unlike locationPinClicked, this passes a fixed tag and true instead of the stored
        // POP_TO_TAG.
        StageLocationPickerFragment.show(stage, "CurrentLocationFragment", true)
    }

    fun onBackClicked(isVisible: Boolean) {
        // A false isVisible leaves the back press unhandled here, so nothing is cleared or popped.
        if (isVisible) {
            post(hideKeyboardLiveData)
            post(clearAddressesLiveData)
            PresentationController.popBackStack()
        }
    }

    fun locationPinClicked() {
        post(hideKeyboardLiveData)
        val stageType = stage
        val popToTag = parameters.getString(POP_TO_TAG)

        StageLocationPickerFragment.show(stageType, popToTag!!)
    }

    fun onQueryChange(query: String) {
        // Fewer than three characters cancels the pending lookup and clears results. For example,
        // "ab" (length 2) clears, while "abc" (length 3) starts a query for the current stage.
        if (query.length < 3) {
            AddressController.cancelQueryAddressText()
            post(clearSearchLiveData)
            return
        }
        AddressController.queryAddressText(query, stage)
    }

    fun showFavouriteClicked() {
        post(hideKeyboardLiveData)
        FavouritesListFragment.show(true, stage, parameters.getString(POP_TO_TAG)!!)
    }

    /**
     * Payload of addressUpdateLiveData; both lists default to null, so UPDATE_MANAGER updates
     * carry neither.
     */
    data class AddressUpdate(
            val updateType: UpdateType,
            val autocompleteAddress: List<AutocompleteAddress>? = null,
            val popularAddresses: List<PopularAddress>? = null){
    }

    /**
     * Both are assigned in onCreate from the arguments. stage is passed to every AddressController
     * call and fragment launch here and is compared with incoming address-set events.
     */
    private var showMap: Boolean = false
    private var stage: StageType? = null

    @Suppress("unused")
    companion object {
        const val FRAGMENT_TAG: String = "DriverNoteFragment"
        private const val POP_TO_TAG = "POP_TO_TAG"
        private const val SHOW_MAP = "SHOW_MAP"
        private const val STAGE = "STAGE"
        private const val ADDRESS = "ADDRESS"

        /**
         * Builds the arguments bundle that onCreate reads back under the same keys and hands a new
         * AddAddressFragment to PresentationController under tag.
         */
        fun show(
                stage: StageType?,
                address: AppAddress?,
                showMap: Boolean,
                popToTag: String,
                tag: String
        ) {
            val frag = AddAddressFragment()
            val bundle = Bundle()
            bundle.putSerializable(STAGE, stage)
            bundle.putBoolean(SHOW_MAP, showMap)
            bundle.putSerializable(ADDRESS, address)
            bundle.putString(POP_TO_TAG, popToTag)
            PresentationController.show(frag, tag, bundle)
        }
    }

    @Subscribe
    fun handleAddressSet(addressSet: EVENT_ADDRESS_SET) {
        // Only an event for this screen's stage closes it; an address set for another stage is
        // ignored.
        if (addressSet.stageType == stage) {
            post(hideKeyboardLiveData)
            post(clearAddressesLiveData)
            PresentationController.popBackStack(parameters.getString(POP_TO_TAG)!!)
        }
    }

    @Subscribe
    fun handleAutocompleteAddressAvailable(event_address_place_available: EVENT_AUTOCOMPLETE_AVAILABLE) {
        // Autocomplete results are placed in the autocompleteAddress slot.
        post(addressUpdateLiveData,
                AddressUpdate(UpdateType.AUTOCOMPLETE_AVAILABLE,
                        event_address_place_available.addresses))
    }

    @Subscribe
    fun handleGetAddressByQueryResponse(event_get_address_by_query_response: EVENT_GET_ADDRESS_BY_QUERY_RESPONSE) {
        // Query results are carried in the popularAddresses slot, not in autocompleteAddress.
        post(addressUpdateLiveData, AddressUpdate(UpdateType.ADDRESS_BY_QUERY, null,
                event_get_address_by_query_response.addresses))
    }

    @Subscribe
    fun handleRecentAddressesAvailable(recent_locations: EVENT_RECENT_ADDRESSES?) {
        // The event's content is not read. Only an UPDATE_MANAGER signal with no lists is posted,
        // the same as the handler below.
        post(addressUpdateLiveData, AddressUpdate(UpdateType.UPDATE_MANAGER, null, null))
    }

    @Subscribe
    fun handleRecentAddressesForLocationAvailable(recent_locations: EVENT_RECENT_ADDRESSES_FOR_LOCATION?) {
        post(addressUpdateLiveData, AddressUpdate(UpdateType.UPDATE_MANAGER, null, null))
    }
}
