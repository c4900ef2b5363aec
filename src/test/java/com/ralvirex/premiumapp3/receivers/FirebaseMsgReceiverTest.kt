package com.ralvirex.premiumapp3.receivers

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import com.cabplatform.stub.BookingServer
import com.google.firebase.messaging.FirebaseMessagingService
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.feeddata.AppEventType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push messages and device tokens, handed to the receiver as the messaging service does. */
@RunWith(RobolectricTestRunner::class)
class FirebaseMsgReceiverTest {
    companion object {
        init {
            AppStart.startServer()
        }
        const val EMAIL = "grace@example.com"
        const val PASSWORD = "secret2"
    }

    private fun deliver(intent: Intent) {
        Robolectric.buildService(FirebaseMsgReceiver::class.java, intent).create().startCommand(0, 1)
        AppStart.settle(2)
    }

    private fun push(event: AppEventType, bookingId: Int) = deliver(Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
        .putExtra(FirebaseMsgReceiver.EVENT_TYPE, event.eventTypeNumber.toString())
        .putExtra(FirebaseMsgReceiver.EVENT_BOOKING_ID, bookingId.toString())
        .putExtra(FirebaseMsgReceiver.EVENT_PARAMETERS, "[]"))

    /** Settles the app until [check] holds (the server answers in real time). */
    private fun eventually(check: () -> Boolean): Boolean {
        repeat(30) { if (check()) return true; AppStart.settle(1) }
        return check()
    }

    private fun newToken(token: String) =
        deliver(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, token))

    @Test
    fun aPushWhileTheAppIsClosedNotifiesAndANewTokenIsRegisteredOnceSignedIn() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val notifications = shadowOf(manager)
        AppStart.register(EMAIL, PASSWORD)

        // the app is not running: the journey's end becomes a notification that opens the booking
        push(AppEventType.Completed, 4321)
        val notification = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.notification_booking_completed_title), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(4321, shadowOf(notification.contentIntent).savedIntent.getSerializableExtra(FirebaseMsgReceiver.EVENT_BOOKING_ID))
        val rate = notification.actions.single()
        assertEquals(app.getString(R.string.rate_journey), rate.title.toString())
        assertEquals(FirebaseMsgReceiver.EVENT_RATE_BOOKING, shadowOf(rate.actionIntent).savedIntent.action)

        // signed out: a new token is not sent
        newToken("token-signed-out")
        assertNull(BookingServer.deviceToken(EMAIL))

        val activity = AppStart.launch()
        AppStart.logIn(activity, EMAIL, PASSWORD)
        eventually { AppStart.screen(activity) == "CurrentLocationFragment" }
        assertEquals("CurrentLocationFragment", AppStart.screen(activity))
        newToken("token-2")
        assertTrue(eventually { BookingServer.deviceToken(EMAIL) == "token-2" })

        // the app is running: a push refreshes its events instead of notifying
        manager.cancelAll()
        push(AppEventType.Completed, 4321)
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
