package com.ralvirex.premiumapp3.ui.fragments

import com.cabplatform.stub.BookingServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralvirex.premiumapp3.AppStart
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.firebase.messaging.FirebaseMessagingService
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.feeddata.AppEventType
import com.ralvirex.premiumapp3.receivers.FirebaseMsgReceiver
import com.ralvirex.premiumapp3.services.BookingListController
import com.ralvirex.premiumapp3.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

/** A booking the user made earlier (on another device): made on the server stand-in as the app would. */
internal object EarlierBooking {
    private fun post(name: String, body: JsonObject, token: String? = null): JsonObject {
        val connection = URL("${AppStart.startServer()}/TaxiProApi.svc/$name").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        if (token != null) connection.setRequestProperty("token", token)
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject.getAsJsonObject("${name}Result")
    }

    private fun address(name: String, latitude: Double, longitude: Double) = JsonObject().apply {
        addProperty("FirstLine", name)
        addProperty("Latitude", latitude)
        addProperty("Longitude", longitude)
    }

    private fun token(email: String, password: String): String {
        val hash = MessageDigest.getInstance("MD5").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }
        return post("Login", JsonObject().apply {
            addProperty("userName", email)
            addProperty("password", hash)
        }).getAsJsonObject("Content").get("token").asString
    }

    /** The user's bookings as the server holds them. */
    fun onServer(email: String, password: String): JsonArray =
        post("GetAppBookingListForUser", JsonObject(), token(email, password)).getAsJsonArray("Content")

    /** Books an ASAP cash journey from King's Cross Station to Waterloo Station; returns the booking id. */
    fun make(email: String, password: String): Int {
        val token = token(email, password)
        val offer = post("SearchBestOfferPapp4", JsonObject().apply {
            add("pickupAddress", address("King's Cross Station", 51.5308, -0.1238))
            add("destinationAddress", address("Waterloo Station", 51.5032, -0.1123))
            addProperty("vehicleSpecification", 1)
            addProperty("bookingType", 0)
        }, token).getAsJsonObject("Content").get("OfferId").asLong
        return post("AppConfirmOffer", JsonObject().apply { addProperty("offerId", offer) }, token)
            .getAsJsonObject("Content").get("BookingId").asInt
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookingProgressTest {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    /** A push message about the booking, handed to the app's messaging service as Firebase would. */
    private fun push(event: AppEventType, bookingId: Int) {
        Robolectric.buildService(FirebaseMsgReceiver::class.java, Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .putExtra(FirebaseMsgReceiver.EVENT_TYPE, event.eventTypeNumber.toString())
            .putExtra(FirebaseMsgReceiver.EVENT_BOOKING_ID, bookingId.toString())
            .putExtra(FirebaseMsgReceiver.EVENT_PARAMETERS, "[]")).create().startCommand(0, 1)
        AppStart.settle(3)
    }

    private fun status(activity: MainActivity) = activity.findViewById<TextView>(R.id.txtJobStatus)!!.text.toString()

    @Test
    fun theBookingShowsItsCarAsItAdvancesAndTheCompletedJourneyIsRated() {
        AppStart.register("alan@example.com", "secret1")
        val bookingId = EarlierBooking.make("alan@example.com", "secret1")
        val activity = AppStart.launch()
        AppStart.logIn(activity, "alan@example.com", "secret1")

        // The booking on the home screen: confirmed
        AppStart.picture(activity, File("target/pics/home-booking.png"))
        activity.findViewById<View>(R.id.latestBookingButton)!!.performClick()
        AppStart.settle(2)
        assertEquals("BookingConfirmationFragment", AppStart.screen(activity))

        // A driver takes it: a push message brings the news; the booking now shows with its car
        BookingServer.advanceBooking(bookingId)
        push(AppEventType.Dispatched, bookingId)
        activity.onBackPressed()
        AppStart.settle(2)
        activity.findViewById<View>(R.id.latestBookingButton)!!.performClick()
        AppStart.settle(3)
        assertEquals("BookingDetailsFragment", AppStart.screen(activity))
        assertEquals("Dispatched", status(activity))
        assertEquals("Toyota", BookingListController.getBooking(bookingId)!!.vehicleDetails!!.vehicleMake)

        // The car arrives: a push message brings the news
        BookingServer.advanceBooking(bookingId)
        push(AppEventType.VehicleArrived, bookingId)
        assertEquals("VehicleArrived", status(activity))

        BookingServer.advanceBooking(bookingId)
        BookingServer.advanceBooking(bookingId)
        push(AppEventType.Completed, bookingId)
        assertEquals("Completed", status(activity))

        // The user taps "Rate journey" on the notification, gives four stars and confirms
        val rate = Intent(activity, MainActivity::class.java).setAction(FirebaseMsgReceiver.EVENT_RATE_BOOKING)
            .putExtra(FirebaseMsgReceiver.EVENT_BOOKING_ID, bookingId)
        MainActivity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }.invoke(activity, rate)
        AppStart.settle(3)
        assertEquals("RateBookingFragment", AppStart.screen(activity))
        activity.findViewById<View>(R.id.star4)!!.performClick()
        AppStart.settle(1)
        activity.findViewById<View>(R.id.confirmBtn)!!.performClick()
        AppStart.settle(3)
        assertEquals(4, EarlierBooking.onServer("alan@example.com", "secret1").single().asJsonObject.get("VendorRating").asInt)
    }
}
