package com.ralvirex.premiumapp3.services

import android.os.Handler
import android.os.Looper
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_LOG_OUT
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_MESSAGE_DIALOG
import com.ralvirex.premiumapp3.events.EVENT_UI_USER_EVENT_MESSAGE
import com.ralvirex.premiumapp3.feed.GetAppEventsForUser
import com.ralvirex.premiumapp3.feeddata.AppEvent
import com.ralvirex.premiumapp3.ui.dialogs.CustomMessageDialogFragment
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.Tasks
import org.greenrobot.eventbus.Subscribe

/**
 * Polls the server for the user's booking events while the app runs: updates the bookings and shows the
 * events meant for the user once the main screen is ready for them.
 */
object EventController {

    private const val EVENTS_PERIOD = 15 * 1000L

    private val handler = Handler(Looper.getMainLooper())
    private var processing = false
    private var readyToDisplay = false
    private var lastEventUpdate = 0L
    private var firstReplyReceived = false
    private var task: Tasks.Deferred? = null
    private val heldEvents = mutableListOf<AppEvent>()

    private val nextCycle = Runnable { sendGetAppEvents() }

    init {
        Bus.registerSubscriber(this)
    }

    fun startEventsCycle() {
        processing = true
        handler.removeCallbacks(nextCycle)
        sendGetAppEvents()
    }

    fun stopEventProcessing() {
        processing = false
        handler.removeCallbacks(nextCycle)
        task?.cancel()
        task = null
    }

    fun onReadyToDisplayEvents() {
        readyToDisplay = true
        val events = heldEvents.toList()
        heldEvents.clear()
        events.forEach { showMessage(it) }
    }

    private fun sendGetAppEvents() {
        if (processing && ProfileController.isLoggedIn()) {
            task?.cancel()
            task = GetAppEventsForUser.perform(lastEventUpdate)
        }
    }

    private fun display(event: AppEvent) {
        if (readyToDisplay) showMessage(event) else heldEvents.add(event)
    }

    /** Updates the screens with the event and shows the user its message. */
    private fun showMessage(event: AppEvent) {
        EVENT_UI_USER_EVENT_MESSAGE(event)
        val message = event.eventMessage
        if (!message.isNullOrBlank()) EVENT_UI_SHOW_MESSAGE_DIALOG(SettingsController.appTitle ?: "", message,
            ApplicationInstance.context.getString(R.string.booking_screen_dialogue_ok), style = CustomMessageDialogFragment.DialogStyle.ONE_BUTTON,
            theme = CustomMessageDialogFragment.DialogTheme.LIGHT, messageTag = "event${event.eventId}")
    }

    @Subscribe
    fun handle(event: GetAppEventsForUser) {
        when (event.state) {
            Tasks.State.SUCCESS -> {
                val events: List<AppEvent> = event.payload.content
                // The first reply brings the bookings up to date; only later events are news to the user
                val isUpdate = firstReplyReceived
                firstReplyReceived = true
                events.maxOfOrNull { it.time }?.let { if (it > lastEventUpdate) lastEventUpdate = it }
                BookingListController.updateBookings(events)
                if (isUpdate) events.filter { it.displayEventToUser }.forEach { display(it) }
            }
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> {}
            else -> return
        }
        handler.removeCallbacks(nextCycle)
        if (processing) handler.postDelayed(nextCycle, EVENTS_PERIOD)
    }

    @Subscribe
    fun handle(event: EVENT_LOG_OUT) {
        stopEventProcessing()
        readyToDisplay = false
        lastEventUpdate = 0L
        firstReplyReceived = false
        heldEvents.clear()
    }
}
