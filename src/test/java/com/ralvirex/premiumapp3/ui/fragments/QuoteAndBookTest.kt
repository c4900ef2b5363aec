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

@RunWith(RobolectricTestRunner::class)
class QuoteAndBookTest {
    companion object {
        init {
            AppStart.startServer()
        }

        /** Grants the location permission and puts the device at a point (GPS). */
        fun putDeviceAt(latitude: Double, longitude: Double) {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                this.latitude = latitude
                this.longitude = longitude
                accuracy = 5f
                time = System.currentTimeMillis()
            })
        }
    }

    @Test
    fun thePickupComesFromTheDeviceLocationAndADestinationGetsAQuote() {
        AppStart.register("grace@example.com", "secret1")
        putDeviceAt(51.5310, -0.1240)   // by King's Cross Station
        val activity = AppStart.launch()
        AppStart.logIn(activity, "grace@example.com", "secret1")
        assertEquals("CurrentLocationFragment", AppStart.screen(activity))

        val pickup = activity.findViewById<View>(R.id.addPickup)!!.findViewById<EditText>(R.id.editAddress)!!
        assertTrue(pickup.text.startsWith("King's Cross Station"))

        activity.findViewById<View>(R.id.whereContainer)!!.performClick()
        AppStart.settle(1)
        activity.findViewById<View>(R.id.addDestination)!!.findViewById<EditText>(R.id.editAddress)!!.setText("Waterloo")
        AppStart.settle(3)
        val results = activity.findViewById<RecyclerView>(R.id.destinationRecyclerView)!!
        assertEquals("Waterloo Station,", AppStart.visibleTexts(results).first())
        results.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppStart.settle()

        // The booking screen: a quote for each vehicle type as the user swipes through them
        assertEquals("BookingFragment", AppStart.screen(activity))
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

        // Book the Estate shown: the app looks for a driver, and the server holds the booking
        activity.findViewById<View>(R.id.placeBookingLayoutConfirm)!!.performClick()
        AppStart.settle(5)
        assertEquals("PlaceBookingFragment", AppStart.screen(activity))
        assertTrue(AppStart.visibleTexts(activity.window.decorView).contains("Finding you a driver…"))
        val booking = EarlierBooking.onServer("grace@example.com", "secret1").single().asJsonObject
        assertEquals("CONFIRMED", booking.get("Status").asString)
        assertEquals("King's Cross Station", booking.getAsJsonObject("FromAddress").get("FirstLine").asString)
        assertEquals("Waterloo Station", booking.getAsJsonObject("ToAddress").get("FirstLine").asString)
        assertEquals(quotes[1].second.drop(1).toDouble(), booking.getAsJsonObject("DisplayPrice").get("Price").asDouble, 0.001)
    }
}

