package com.ralvirex.premiumapp3.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.events.EVENT_BOOKING_CANCELLATION_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_BOOKING_LIST_FOR_USER_ERROR
import com.ralvirex.premiumapp3.events.EVENT_BOOKING_LIST_FOR_USER_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_BOOKING_LIST_UPDATED
import com.ralvirex.premiumapp3.events.EVENT_UI_USER_EVENT_MESSAGE
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.services.BookingListController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.ui.fragments.BookingListFragment
import org.greenrobot.eventbus.Subscribe

class BookingListViewModel : BaseViewModel() {
    companion object {
        fun show(tag: String) {
            PresentationController.show(BookingListFragment(), tag)
        }
    }

    enum class Mode { UPCOMING, COMPLETED }

    data class State(val mode: Mode, val refreshing: Boolean, val error: Boolean)

    val stateLiveData = MutableLiveData<State>()
    val errorLiveData = MutableLiveData<Boolean>()
    val isRefreshingLiveData = MutableLiveData<Boolean>()
    val updateContentLiveData = MutableLiveData<ArrayList<BookingContent>>()

    private var mode = Mode.UPCOMING
    private var refreshing = false
    private var error = false

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
        postState()
        updateContent()
        onRefreshClicked()
    }

    fun onRefreshClicked() {
        refreshing = true
        post(isRefreshingLiveData, true)
        BookingListController.sendGetAppBookingList(true)
    }

    fun onBackPressed(isVisible: Boolean) {
        if (isVisible) PresentationController.popBackStack()
    }

    fun onBookingClicked(booking: BookingContent, tag: String) {
        PresentationController.showBookingScreen(booking, tag)
    }

    fun onChangeMode(position: Int) {
        val newMode = Mode.values()[position]
        if (newMode == mode) return
        mode = newMode
        postState()
        updateContent()
    }

    private fun postState() {
        post(stateLiveData, State(mode, refreshing, error))
        post(errorLiveData, error)
    }

    private fun updateContent() {
        val list = BookingListController.bookingList.filter { it.isUpcoming == (mode == Mode.UPCOMING) }
        post(updateContentLiveData, ArrayList(list))
    }

    private fun refreshed(failed: Boolean) {
        refreshing = false
        error = failed
        post(isRefreshingLiveData, false)
        postState()
        updateContent()
    }

    @Subscribe
    fun handleBookingListResponse(event: EVENT_BOOKING_LIST_FOR_USER_RESPONSE) = refreshed(false)

    @Subscribe
    fun handleBookingListResponse(event: EVENT_BOOKING_LIST_FOR_USER_ERROR) = refreshed(true)

    @Subscribe
    fun handleBookingListUpdated(event: EVENT_UI_BOOKING_LIST_UPDATED) = updateContent()

    @Subscribe
    fun handleUserEventMessage(event: EVENT_UI_USER_EVENT_MESSAGE) = updateContent()

    @Subscribe
    fun handleBookingCancellation(event: EVENT_BOOKING_CANCELLATION_RESPONSE) = updateContent()
}
