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
import com.ralvirex.premiumapp3.ui.activities.MainActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import org.junit.Test
import org.robolectric.Robolectric
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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

    /** Books a cash journey from King's Cross Station to Waterloo Station (bookingType 1: ASAP); returns the booking id. */
    fun make(email: String, password: String, bookingType: Int = 0): Int {
        val token = token(email, password)
        val offer = post("SearchBestOfferPapp4", JsonObject().apply {
            add("pickupAddress", address("King's Cross Station", 51.5308, -0.1238))
            add("destinationAddress", address("Waterloo Station", 51.5032, -0.1123))
            addProperty("vehicleSpecification", 1)
            addProperty("bookingType", bookingType)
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

    /** Where the map shows the car: the map stand-in keeps its markers; the car's is titled with its call sign. */
    @Suppress("UNCHECKED_CAST")
    private fun car(activity: MainActivity): LatLng? {
        val fragment = activity.supportFragmentManager.fragments.first { it is MapViewFragment }
        val map = MapViewFragment::class.java.getDeclaredField("map").apply { isAccessible = true }.get(fragment) as GoogleMap
        val markers = GoogleMap::class.java.getDeclaredField("markers").apply { isAccessible = true }.get(map) as List<Marker>
        return markers.singleOrNull { it.title?.startsWith("C") == true && it.isVisible }?.position
    }

    @Test
    fun theReleasedBookingShowsItsDriverAndCarAsItAdvancesAndTheCompletedJourneyIsRated() {
        AppStart.register("alan@example.com", "secret1")
        val bookingId = EarlierBooking.make("alan@example.com", "secret1", bookingType = 1)
        val activity = AppStart.launch()
        AppStart.settle()   // the landing page, on a loaded machine
        AppStart.logIn(activity, "alan@example.com", "secret1")

        // The ASAP booking opens at the log-in: confirmed; the user is ready and releases it
        assertEquals("BookingConfirmationFragment", AppStart.screen(activity))
        AppStart.picture(activity, File("target/pics/booking-confirmation.png"))
        activity.findViewById<View>(R.id.readyButton)!!.performClick()
        AppStart.settle(4)

        // The server dispatches it: the booking shows its driver, its car, and the car on the map
        val onServer = EarlierBooking.onServer("alan@example.com", "secret1").single().asJsonObject
        assertEquals("DISPATCHED", onServer.get("Status").asString)
        assertEquals("BookingDetailsFragment", AppStart.screen(activity))
        assertEquals("Dispatched", status(activity))
        val texts = AppStart.visibleTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Sam", "King's Cross Station", "Waterloo Station")) && texts.any { it.startsWith("Silver Toyota Prius LX") })
        val dispatchedAt = car(activity)!!
        AppStart.picture(activity, File("target/pics/booking-details.png"))

        // The user calls the driver: the call dialog offers the driver's number
        activity.findViewById<View>(R.id.callDriverIcon1)!!.performClick()
        AppStart.settle(1)
        AppStart.picture(activity, File("target/pics/call-booking-dialog.png"))
        activity.findViewById<View>(R.id.callDriverLayout)!!.performClick()
        val telephone = onServer.getAsJsonObject("VehicleDetails").get("driverTelephoneNumber").asString
        assertEquals("tel:$telephone", shadowOf(activity).nextStartedActivity.data.toString())

        // The car arrives: a push message brings the news; the car moves to the pickup on the map
        BookingServer.advanceBooking(bookingId)
        push(AppEventType.VehicleArrived, bookingId)
        assertEquals("VehicleArrived", status(activity))
        AppStart.settle(11)
        assertNotEquals(dispatchedAt, car(activity))
        assertEquals(51.5308, car(activity)!!.latitude, 0.0005)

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
