package com.ralvirex.premiumapp3.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.events.EVENT_ADDRESS_FOUND
import com.ralvirex.premiumapp3.events.EVENT_MAP_CONFIG
import com.ralvirex.premiumapp3.events.EVENT_MAP_MOVE
import com.ralvirex.premiumapp3.events.EVENT_MOVE_MAP_POSITION
import com.ralvirex.premiumapp3.events.EVENT_REQUEST_ADDRESS
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_UPDATE_MAP_PADDING
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.BookingContent.StageType
import com.ralvirex.premiumapp3.services.AddressController
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.LocationController
import com.ralvirex.premiumapp3.services.PermissionsController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.ui.fragments.ConfirmPickupFragment
import com.ralvirex.premiumapp3.ui.fragments.UpdateAddressFragment
import org.greenrobot.eventbus.Subscribe

class ConfirmPickupViewModel : BaseViewModel() {
    companion object {
        fun show(tag: String) {
            PresentationController.show(ConfirmPickupFragment(), tag)
        }
    }

    data class AddressState(val address: AppAddress?, val isMapMoving: Boolean, val failedAddressRequest: Boolean)

    val canCenterOnUserLiveData = MutableLiveData<Boolean>()
    val canSummitLiveData = MutableLiveData<Boolean>()
    val onPaddingChangedLiveData = MutableLiveData<Float>()
    val onAddressStateChangeLiveData = MutableLiveData<AddressState>()
    val onMapMovedLiveDataLiveData = MutableLiveData<Pair<Boolean, Boolean>>()

    private var address: AppAddress? = null
    private var isMapMoving = false
    private var active = false
    private var padding = -1

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        active = true
        EVENT_MAP_CONFIG(MapViewModel.STATE.SET_ADDRESS)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(true)
        post(canCenterOnUserLiveData, PermissionsController.hasModulePermission(PermissionsController.Modules.Location))
        address = null
        postState(false)
        EVENT_MOVE_MAP_POSITION(BookingController.pickupLatLng, false)
        EVENT_REQUEST_ADDRESS(BookingController.pickupLatLng, false)
    }

    override fun onStop(owner: LifecycleOwner) {
        active = false
        super.onStop(owner)
    }

    private fun postState(failed: Boolean) {
        post(onAddressStateChangeLiveData, AddressState(address, isMapMoving, failed))
        post(canSummitLiveData, address != null && !isMapMoving)
    }

    // The map is padded by the address card so the pin stays above it
    fun mapPaddingChanged(height: Int) {
        if (height == padding) return
        padding = height
        EVENT_UI_UPDATE_MAP_PADDING(0, 0, 0, height)
        post(onPaddingChangedLiveData, -height / 2f)
    }

    fun myLocationClicked() {
        EVENT_MOVE_MAP_POSITION(LocationController.getBestLatLng())
    }

    fun onConfirmAddress() {
        val confirmed = address ?: return
        AddressController.handleAddressConfirm(confirmed, StageType.PICKUP)
        PresentationController.popBackStack()
        BookingController.confirmPickupAndDestination()
    }

    fun onSearchClicked(tag: String) {
        UpdateAddressFragment.show(StageType.PICKUP)
    }

    @Subscribe
    fun handleRequestAddress(event: EVENT_REQUEST_ADDRESS) {
        if (active) AddressController.requestAddress(event.latLng, StageType.PICKUP, event.isGPS)
    }

    @Subscribe
    fun handleAddressFound(event: EVENT_ADDRESS_FOUND) {
        if (!active || event.stageType != StageType.PICKUP || isMapMoving) return
        address = event.address
        postState(event.address == null)
    }

    @Subscribe
    fun handleMapMoving(event: EVENT_MAP_MOVE) {
        if (!active) return
        isMapMoving = event.isMoving
        post(onMapMovedLiveDataLiveData, Pair(event.isMoving, event.isGesture))
        if (event.isMoving) {
            AddressController.cancelCurrentAddressByLatLong()
            address = null
            postState(false)
        } else {
            EVENT_REQUEST_ADDRESS(event.centre, false)
        }
    }
}
