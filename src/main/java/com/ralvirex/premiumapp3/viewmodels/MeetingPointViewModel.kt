/*
 * Drives the meeting-point picker. onStart reads the pickup's meeting points from
 * BookingController, selects the first one and posts the pickup address and the list for
 * observers. List clicks and scrolls change the selection, and EventBus marker-click and map-move
 * events are relayed into LiveData. The confirm button only starts an animation. Once
 * confirmAnimationEnded is called, the pickup is rebuilt around the selected point and booking is
 * confirmed, so onStart must run first to set the selection.
 */
package com.ralvirex.premiumapp3.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_MAP_MEETING_POINT_CLICKED
import com.ralvirex.premiumapp3.events.EVENT_MEETING_POINT_MAP_MOVE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_UPDATE_MAP_PADDING
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.EnhancedAddress
import com.ralvirex.premiumapp3.feeddata.EnhancedPopular
import com.ralvirex.premiumapp3.feeddata.SelectedAddress
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.ui.fragments.MeetingPointFragment
import org.greenrobot.eventbus.Subscribe

class MeetingPointViewModel : BaseViewModel() {
    companion object {
        fun show(tag: String) {
            PresentationController.show(MeetingPointFragment(), tag)
        }
    }

    private var meetingPoints: ArrayList<EnhancedPopular.MeetingPoint>? = null
    private var selectedMeetingPoint: EnhancedPopular.MeetingPoint? = null
    var appAddressLiveData = MutableLiveData<AppAddress>()
    var confirmAnimationStartLiveData = MutableLiveData<Unit>()
    var meetingPointLiveData = MutableLiveData<EnhancedPopular.MeetingPoint>()
    var meetingPointsLiveData = MutableLiveData<ArrayList<EnhancedPopular.MeetingPoint>>()
    var mapMovingLiveData = MutableLiveData<MapMoveState>()
    var onPaddingChangedLiveData = MutableLiveData<PaddingChange>()
    /**
     * Carries the position field of the marker-click event, passed through unchanged.
     */
    var mapMarkerPressedLiveData = MutableLiveData<Int>()
    private var isMapMoving = false

    fun confirmAnimationEnded() {
        // If the pickup is already a SelectedAddress, its inner address is unwrapped so that
        // wrappers never nest. Otherwise the address is used as is. The new SelectedAddress then
        // pairs the chosen point with that address. The call requires a pickup, because the !!
        // throws otherwise.
        val pickup = BookingController.pickup!!.let {
            var currentMeetingPoint: EnhancedAddress?
            if (it.isSelectedAddress) {
                currentMeetingPoint = (it.enhancedAddress as SelectedAddress).enhancedAddress
            } else {
                currentMeetingPoint = it.enhancedAddress
            }
            AppAddress(SelectedAddress(selectedMeetingPoint, currentMeetingPoint))

        }
        BookingController.pickup = pickup
        BookingController.confirmPickupAndDestination()
    }

    @Subscribe
    fun handleMapMarkerClick(meetingPointClicked: EVENT_MAP_MEETING_POINT_CLICKED) {
        post(mapMarkerPressedLiveData, meetingPointClicked.position)
    }

    @Subscribe
    fun handleMapMoving(event_map_move: EVENT_MEETING_POINT_MAP_MOVE) {
        // Keeps the previous state so observers can tell a start from a stop or a repeat. For
        // example, a moving event arriving while idle posts MapMoveState(true, false).
        val isMovingWas = isMapMoving
        isMapMoving = event_map_move.isMoving
        post(mapMovingLiveData, MapMoveState(isMapMoving, isMovingWas))
    }
    fun mapPaddingChanged(
        bottomPadding: Int,
        currentPaddingIncorrect: Boolean,
        currentTopPadding: Int
    ) {
        // The top padding is the centre marker's height plus the system top inset. For example, a
        // 48px marker and a 24px inset give 72.
        val centerMarkerHeight = ApplicationInstance.context.resources
            .getDimensionPixelSize(R.dimen.tracking_screen_map_centre_marker_height)
        val mapPadding =
            ApplicationInstance.context.resources.getDimensionPixelSize(R.dimen.tracking_screen_map_padding)
        val topPadding = centerMarkerHeight + PresentationController.insets.systemWindowInsetTop
        // Padding is only re-sent when the caller flags it wrong or the top differs, so repeated
        // calls with matching values post nothing.
        if (currentPaddingIncorrect || currentTopPadding != topPadding) {

            EVENT_UI_UPDATE_MAP_PADDING(mapPadding, topPadding, mapPadding, bottomPadding)
            post(onPaddingChangedLiveData, PaddingChange(topPadding, bottomPadding))
        }
    }

    /** Click listener for the confirm button. */
    fun onConfirmClicked() {
        post(confirmAnimationStartLiveData)
    }

    /** Click listener for a list of meeting points. */
    fun onItemClicked(position: Int, meetingPoint: EnhancedPopular.MeetingPoint) {
        selectedMeetingPoint = meetingPoint
        post(meetingPointLiveData, meetingPoint)
    }

    /** The list was scrolled: its first visible meeting point becomes the selected one. */
    fun onScrolled(meetingPoint: EnhancedPopular.MeetingPoint) {
        // When an equal point is still reported, nothing is re-posted, so scrolling within one
        // item doesn't re-fire observers.
        if (meetingPoint == selectedMeetingPoint) return
        selectedMeetingPoint = meetingPoint
        post(meetingPointLiveData, meetingPoint)
    }


    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Resets the flag so the first move event after returning to this screen reports the map
        // as previously still.
        isMapMoving = false
        EVENT_SET_ACTION_BAR_TITLE(
            false,
            EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK
        )
        EVENT_SHOW_MAP(false)
        val pickup = BookingController.pickup
        // Requires a pickup with at least one meeting point. Otherwise the !! or the index 0 below
        // throws.
        val meetingPoints = BookingController.pickup?.enhancedAddress?.enhancedPopular?.meetingPoints!!
        this.meetingPoints = meetingPoints
        selectedMeetingPoint = this.meetingPoints!![0]

        post(appAddressLiveData, pickup)
        post(meetingPointsLiveData, this.meetingPoints)

    }

    /**
     * mapWasMoving holds the state before the latest event, as set in handleMapMoving.
     */
    data class MapMoveState(val mapMoving: Boolean, val mapWasMoving: Boolean)
    data class PaddingChange(val top: Int, val bottom: Int)
}
