/*
 * Drives the address-editing screen: it holds the current booking stage and pushes pickup,
 * destination, search state and search results to the view through LiveData fields. onStart reads
 * the stage passed in by show() and seeds every field from BookingController and
 * SettingsController. Typed text goes through onQueryChange to AddressController, and the results
 * come back as subscribed events that are reposted as autocomplete or query lists. When an
 * EVENT_ADDRESS_SET arrives for the current stage, the view gets the new addresses and the back
 * stack returns to "BookingFragment".
 */
package com.ralvirex.premiumapp3.viewmodels

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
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
import com.ralvirex.premiumapp3.feeddata.FavouriteAddress
import com.ralvirex.premiumapp3.feeddata.PopularAddress
import com.ralvirex.premiumapp3.services.AddressController
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.AddFavouriteAddressFragment
import com.ralvirex.premiumapp3.ui.fragments.AddViaFragment
import com.ralvirex.premiumapp3.ui.fragments.FavouritesListFragment
import com.ralvirex.premiumapp3.ui.fragments.StageLocationPickerFragment
import com.ralvirex.premiumapp3.ui.fragments.UpdateAddressFragment
import org.greenrobot.eventbus.Subscribe

class UpdateAddressViewModel : BaseViewModel() {

    /**
     * Read from the last StageState held by stageLiveData, so it is null before setStage has
     * posted anything or when the stage passed in was null.
     */
    val stage
        get() = stageLiveData.value?.stage

    var stageLiveData: MutableLiveData<StageState> = MutableLiveData()
    var canEditAddressLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var allowViasLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var pickUpLiveData: MutableLiveData<String> = MutableLiveData()
    var destinationLiveData: MutableLiveData<String> = MutableLiveData()
    var queryItemsLiveData: MutableLiveData<List<PopularAddress>> = MutableLiveData()
    var autoCompleteItemsLiveData: MutableLiveData<List<AutocompleteAddress>> = MutableLiveData()
    var addressSetLiveData: MutableLiveData<Unit> = MutableLiveData()
    var showKeyboardLiveData: MutableLiveData<Unit> = MutableLiveData()
    var searchUpdateLiveData: MutableLiveData<UpdateType> = MutableLiveData()

    /**
     * Hides the keyboard before opening the next screen. PICKUP and DROP_OFF open the stage picker
     * under fragmentTag, and VIA_1 opens the via editor with all four current stops and ignores
     * the tag. Any other stage type only hides the keyboard.
     */
    private fun changeScreen(stageType: BookingContent.StageType, fragmentTag: String) {
        post(hideKeyboardLiveData)
        when (stageType) {
            BookingContent.StageType.PICKUP ->  StageLocationPickerFragment.show(BookingContent.StageType.PICKUP, fragmentTag, true)
            BookingContent.StageType.DROP_OFF -> StageLocationPickerFragment.show(BookingContent.StageType.DROP_OFF, fragmentTag, true)
            BookingContent.StageType.VIA_1 -> AddViaFragment.show(BookingController.pickup, BookingController.via1, BookingController.via2, BookingController.destination)
            else -> {}
        }
    }

    /**
     * Pairs the stage with the address of the opposite leg: for PICKUP the destination text is
     * stored, and for DROP_OFF the pickup text. Any other or null stage stores null.
     */
    private fun setStage(stageType: BookingContent.StageType?) {
        val data: String? = when (stageType) {
            BookingContent.StageType.PICKUP -> BookingController.destination?.addressText
            BookingContent.StageType.DROP_OFF -> BookingController.pickup?.addressText
            else -> null
        }
        post(stageLiveData, StageState(stageType, data))
    }

    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun handleAddressSet(addressSetEvent: EVENT_ADDRESS_SET) {
        // Events for a stage other than the one being edited are ignored, so a screen editing the
        // pickup does not react to a destination being set.
        if (addressSetEvent.stageType == stage) {
            post(addressSetLiveData)
            post(searchUpdateLiveData, UpdateType.NOT_SEARCHING)
            post(pickUpLiveData, BookingController.pickup?.addressText)
            post(destinationLiveData, BookingController.destination?.addressText)
            post(hideKeyboardLiveData)
            // Returns to the booking screen only after the view has been sent the refreshed pickup
            // and destination texts.
            PresentationController.popBackStack("BookingFragment")
        }
    }

    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun handleAutocompleteAddressAvailable(gotAddressEvent: EVENT_AUTOCOMPLETE_AVAILABLE) {
        post(autoCompleteItemsLiveData, gotAddressEvent.addresses)
    }

    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun handleGetAddressByQueryResponse(gotAddressEvent: EVENT_GET_ADDRESS_BY_QUERY_RESPONSE) {
        post(queryItemsLiveData, gotAddressEvent.addresses)
    }

    /**
     * Both recent-address events only tell the view to refresh its list, because the event payload
     * is not read here.
     */
    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun handleRecentAddressesAvailable(recentsAvailableEvent: EVENT_RECENT_ADDRESSES?) {
        post(searchUpdateLiveData, UpdateType.UPDATE_MANAGER)
    }

    @Subscribe
    @Suppress("UNUSED_PARAMETER")
    fun handleRecentAddressesForLocationAvailable(recentsAvailableEvent: EVENT_RECENT_ADDRESSES_FOR_LOCATION?) {
        post(searchUpdateLiveData, UpdateType.UPDATE_MANAGER)
    }

    fun onAddAddressClicked(address: AppAddress) {
        AddressController.handleAddressConfirm(address, stage)
    }

    fun onAddFavouritesClicked(category: FavouriteAddress.Category?) {
        post(hideKeyboardLiveData)
        AddFavouriteAddressFragment.show(category, null, "BookingFragment")
    }

    fun onAddLocationClicked(tag: String) {
        post(hideKeyboardLiveData)
        StageLocationPickerFragment.show(stage, tag)
    }

    fun onAddViaClicked() {
        changeScreen(BookingContent.StageType.VIA_1, "")
    }

    /**
     * Back presses from a screen that is not on top are ignored, so the search state and back
     * stack are left alone.
     */
    fun onBackClicked(isTopFragment: Boolean) {
        if (isTopFragment) {
            post(hideKeyboardLiveData)
            post(searchUpdateLiveData, UpdateType.NOT_SEARCHING)
            PresentationController.popBackStack()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Cancels any address query still pending before the base class tears down, so a late
        // response does not arrive for a destroyed screen.
        AddressController.cancelQueryAddressText()
        super.onDestroy(owner)
    }

    fun onEditDestinationClicked(tag: String) {
        // Clears the GPS-pickup flag before the destination picker opens.
        AddressController.pickupFromGPS = false
        changeScreen(BookingContent.StageType.DROP_OFF, tag)
    }

    fun onEditPickUpClicked(tag: String) {
        // The keyboard is hidden here and again inside changeScreen.
        post(hideKeyboardLiveData)
        changeScreen(BookingContent.StageType.PICKUP, tag)
    }

    fun onQueryChange(query: String) {
        // queries shorter than 3 characters clear the results instead of searching
        val clearQuery = query.length < 3

        // text equal to the address already set for the current stage means no search is in progress
        val sameAsOppositeStage = when (stage) {
            // When the text matches the stored address for this stage, the search ends early and
            // posts NOT_SEARCHING, so no query is sent and the current lists stay as they are.
            BookingContent.StageType.PICKUP -> BookingController.hasPickup() && query == BookingController.pickup?.addressText
            BookingContent.StageType.DROP_OFF -> BookingController.hasPickup() && query == BookingController.destination?.addressText
            else -> false
        }
        if (sameAsOppositeStage) {
            post(searchUpdateLiveData, UpdateType.NOT_SEARCHING)
            return
        }

        post(searchUpdateLiveData, UpdateType.SEARCHING)
        // A query under three characters, for example "ab", empties both result lists and cancels
        // the pending lookup. A query such as "abc" is sent to AddressController along with the
        // current stage.
        if (clearQuery) {
            post(autoCompleteItemsLiveData, listOf())
            post(queryItemsLiveData, listOf())
            AddressController.cancelQueryAddressText()
        } else if (query.length >= 3) {
            AddressController.queryAddressText(query, stage)
        }
    }

    fun onScrollStateChanged() {
        post(hideKeyboardLiveData)
    }

    fun onSendLookUpClicked(address: AutocompleteAddress) {
        // Resolves the chosen autocomplete entry through a place lookup for the current stage. The
        // outcome is expected to come back as an EVENT_ADDRESS_SET.
        AddressController.sendGooglePlacesLookup(address, stage)
    }

    fun onShowFavouritesListClicked() {
        post(hideKeyboardLiveData)
        FavouritesListFragment.show(true, stage, "BookingFragment")
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // The stage comes from the Bundle that show() filled under the STAGE key. It is null when
        // show() was given a null stage.
        val arguments = parameters.getSerializable(STAGE) as BookingContent.StageType?

        setStage(arguments)

        // These two events are only constructed here with false, not posted from this method.
        EVENT_SET_ACTION_BAR_TITLE(false)
        EVENT_SHOW_MAP(false)
        // Settings and both stop addresses are reposted on every start, so the view reflects any
        // changes made on other screens while it was hidden.
        post(canEditAddressLiveData, SettingsController.isAllowAddressEdit)
        post(allowViasLiveData, SettingsController.isCanAddVias)
        post(pickUpLiveData, BookingController.pickup?.addressText)
        post(destinationLiveData, BookingController.destination?.addressText)
        post(searchUpdateLiveData, UpdateType.UPDATE_MANAGER)
    }

    fun stageSelected(selectedStage: BookingContent.StageType) {
        setStage(selectedStage)
    }

    /**
     * stage is the leg being edited, and address is the opposite leg's text, as chosen in
     * setStage.
     */
    data class StageState(val stage: BookingContent.StageType?, val address: String?)
    /**
     * UPDATE_MANAGER asks the view to reload its list, SEARCHING marks typed input being handled,
     * and NOT_SEARCHING ends a search.
     */
    enum class UpdateType { UPDATE_MANAGER, SEARCHING, NOT_SEARCHING }

    companion object {
        private const val STAGE = "STAGE"

        /**
         * Stores the stage as a Serializable under STAGE and shows UpdateAddressFragment with
         * those arguments, where onStart reads the stage back.
         */
        fun show(tag: String, stage: BookingContent.StageType?) {
            val args = Bundle()
            args.putSerializable(STAGE, stage)
            PresentationController.show(UpdateAddressFragment(), tag, args)
        }
    }

}
