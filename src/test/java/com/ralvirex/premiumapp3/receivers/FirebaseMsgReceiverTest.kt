package com.ralvirex.premiumapp3.receivers

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.cabplatform.stub.BookingServer
import com.google.firebase.messaging.FirebaseMessagingService
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.feeddata.AppEventType
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.ui.activities.MainActivity
import com.ralvirex.premiumapp3.ui.fragments.EarlierBooking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Push messages and device tokens, handed to the receiver as the messaging service does. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        val activity = controller.get()
        AppStart.settle()
        AppStart.logIn(activity, EMAIL, PASSWORD)
        eventually { AppStart.screen(activity) == "CurrentLocationFragment" }
        assertEquals("CurrentLocationFragment", AppStart.screen(activity))
        newToken("token-2")
        assertTrue(eventually { BookingServer.deviceToken(EMAIL) == "token-2" })

        // the app is running: a push refreshes its events and shows their message instead of notifying
        val bookingId = EarlierBooking.make(EMAIL, PASSWORD)
        push(AppEventType.Confirmed, bookingId)
        manager.cancelAll()
        // a new user's first events (the first reply held none) are news too
        assertTrue(eventually { PresentationController.isMessageDialogShowing })
        AppStart.settle(1)
        assertTrue(AppStart.visibleTexts(activity.findViewById(R.id.dialogContainer)!!).contains("Your booking is confirmed"))
        activity.findViewById<View>(R.id.confirmButton)!!.performClick()
        assertTrue(eventually { !PresentationController.isMessageDialogShowing })
        BookingServer.advanceBooking(bookingId)
        push(AppEventType.Dispatched, bookingId)
        assertTrue(notifications.allNotifications.isEmpty())
        assertTrue(eventually { PresentationController.isMessageDialogShowing })
        AppStart.settle(1)
        val message = AppStart.visibleTexts(activity.findViewById(R.id.dialogContainer)!!)
        println("Message: $message")
        assertTrue(message.contains("Your car is on its way"))
        AppStart.picture(activity, File("target/pics/push-message.png"))
        activity.findViewById<View>(R.id.confirmButton)!!.performClick()
        assertTrue(eventually { !PresentationController.isMessageDialogShowing })

        // in the background: the car's arrival is notified, and opening the notification opens the booking
        controller.pause().stop()
        BookingServer.advanceBooking(bookingId)
        deliver(Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .putExtra(FirebaseMsgReceiver.EVENT_TYPE, AppEventType.VehicleArrived.eventTypeNumber.toString())
            .putExtra(FirebaseMsgReceiver.EVENT_BOOKING_ID, bookingId.toString())
            .putExtra(FirebaseMsgReceiver.EVENT_PARAMETERS, "[\"LK21 XYZ\",\"Toyota\",\"Prius\",\"Silver\"]"))
        val arrived = notifications.allNotifications.single()
        assertEquals("Your vehicle has arrived", arrived.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Look out for Silver, Toyota, Prius, LK21 XYZ.", arrived.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val opened = Robolectric.buildActivity(MainActivity::class.java, shadowOf(arrived.contentIntent).savedIntent).setup().get()
        eventually { AppStart.screen(opened) == "BookingDetailsFragment" }
        AppStart.picture(opened, File("target/pics/notification-booking.png"))
        assertEquals("BookingDetailsFragment", AppStart.screen(opened))
        assertEquals("VehicleArrived", opened.findViewById<TextView>(R.id.txtJobStatus)!!.text.toString())
    }
}
