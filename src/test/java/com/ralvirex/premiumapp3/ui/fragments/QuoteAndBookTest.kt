package com.ralvirex.premiumapp3.ui.fragments

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ralvirex.premiumapp3.ui.adapters.CarTypePageAdapter
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuoteAndBookTest {
    companion object {
        init {
            AppStart.startServer()
        }

        /** Grants the location permission and puts the device at a point (GPS). */
        fun putDeviceAt(latitude: Double, longitude: Double, accuracy: Float = 5f) {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                this.latitude = latitude
                this.longitude = longitude
                this.accuracy = accuracy
                time = System.currentTimeMillis()
            })
        }
    }

    @Test
    fun thePickupComesFromTheDeviceLocationIsConfirmedAtItsPinAndADestinationGetsAQuote() {
        AppStart.register("grace@example.com", "secret1")
        putDeviceAt(51.5194, -0.1270, accuracy = 150f)   // by the British Museum, a rough fix
        val activity = AppStart.launch()
        AppStart.logIn(activity, "grace@example.com", "secret1")
        assertEquals("CurrentLocationFragment", AppStart.screen(activity))

        val pickup = activity.findViewById<View>(R.id.addPickup)!!.findViewById<EditText>(R.id.editAddress)!!
        assertTrue(pickup.text.startsWith("British Museum"))

        activity.findViewById<View>(R.id.whereContainer)!!.performClick()
        AppStart.settle(1)
        activity.findViewById<View>(R.id.addDestination)!!.findViewById<EditText>(R.id.editAddress)!!.setText("Canada Sq")
        AppStart.settle(3)
        AppStart.picture(activity, File("target/pics/home-typed-destination.png"))
        val results = activity.findViewById<RecyclerView>(R.id.destinationRecyclerView)!!
        assertEquals("One Canada Square,", AppStart.visibleTexts(results).first())
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppStart.settle()

        // The booking screen: a quote for each vehicle type as the user swipes through them, the car 5 minutes away
        assertEquals("BookingFragment", AppStart.screen(activity))
        AppStart.picture(activity, File("target/pics/booking-screen.png"))
        val slider = activity.findViewById<ViewPager>(R.id.carSlider)!!
        val quotes = (0..1).map { page ->
            slider.currentItem = page
            AppStart.settle(3)
            val view = (slider.adapter as CarTypePageAdapter).getPageView(page)!!
            fun quote() = view.findViewById<TextView>(R.id.quoteText)!!.text.toString()
            repeat(10) { if (quote().isEmpty()) AppStart.settle(1) }   // still calculating: a busy machine answers late
            view.findViewById<TextView>(R.id.carTypeText)!!.text.toString() to quote()
        }
        assertEquals(listOf("Saloon", "Estate"), quotes.map { it.first })
        quotes.forEach { assertTrue(it.second, it.second.matches(Regex("£\\d+\\.\\d\\d"))) }
        assertTrue(quotes[1].second.drop(1).toDouble() > quotes[0].second.drop(1).toDouble())
        assertEquals("5", activity.findViewById<View>(R.id.pickupMarkerAddress)!!.findViewById<TextView>(R.id.etaValue)!!.text.toString())

        // A note for the driver
        activity.findViewById<View>(R.id.noteLayout)!!.performClick()
        AppStart.settle(2)
        activity.findViewById<EditText>(R.id.driverNote)!!.setText("By the main gate")
        AppStart.settle(1)
        activity.findViewById<View>(R.id.noteConfirm)!!.performClick()
        AppStart.settle(3)
        assertEquals("BookingFragment", AppStart.screen(activity))

        // Book the Estate shown: the rough fix asks the user to confirm the pickup at the map's pin first
        activity.findViewById<View>(R.id.placeBookingLayoutConfirm)!!.performClick()
        AppStart.settle(5)
        assertEquals("ConfirmPickupFragment", AppStart.screen(activity))
        AppStart.picture(activity, File("target/pics/confirm-pickup.png"))
        assertEquals("British Museum,", AppStart.view<TextView>(activity, R.id.addressTextView).text.toString())
        AppStart.view<View>(activity, R.id.confirm).performClick()
        AppStart.settle(5)
        assertEquals("PlaceBookingFragment", AppStart.screen(activity))
        assertTrue(AppStart.visibleTexts(activity.window.decorView).contains("Finding you a driver…"))
        val booking = EarlierBooking.onServer("grace@example.com", "secret1").single().asJsonObject
        assertEquals("CONFIRMED", booking.get("Status").asString)
        assertEquals("British Museum", booking.getAsJsonObject("FromAddress").get("FirstLine").asString)
        assertEquals("One Canada Square", booking.getAsJsonObject("ToAddress").get("FirstLine").asString)
        assertEquals(quotes[1].second.drop(1).toDouble(), booking.getAsJsonObject("DisplayPrice").get("Price").asDouble, 0.001)
        assertEquals("By the main gate", booking.get("DriverNote").asString)
    }
}
