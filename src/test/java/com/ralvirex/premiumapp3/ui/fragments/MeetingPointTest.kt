package com.ralvirex.premiumapp3.ui.fragments

import android.view.MotionEvent
import android.view.View
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.ui.fragments.AddressJourneyTest.Companion.tapRow
import com.ralvirex.premiumapp3.ui.fragments.AddressJourneyTest.Companion.top
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MeetingPointTest {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    @Test
    fun aPickupAtAStationIsBookedAtTheMeetingPointChosen() {
        AppStart.register("edith@example.com", "secret1")
        val activity = AppStart.launch()
        AppStart.logIn(activity, "edith@example.com", "secret1")
        val home = top(activity) as CurrentLocationFragment
        home.binding.whereContainer.performClick()
        AppStart.settle(1)
        AppStart.picture(activity, File("target/pics/via-hint.png"))
        // the first time, a hint about adding stops covers the fields: a tap puts it away
        home.binding.highlightParent.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        AppStart.settle(1)
        AppStart.picture(activity, File("target/pics/home-expanded.png"))
        home.binding.addPickup.editAddress.requestFocus()
        home.binding.addPickup.editAddress.setText("Paddington")
        AppStart.settle(3)
        tapRow(home.binding.destinationRecyclerView, "Paddington Station")
        home.binding.addDestination.editAddress.requestFocus()
        home.binding.addDestination.editAddress.setText("Waterloo")
        AppStart.settle(3)
        tapRow(home.binding.destinationRecyclerView, "Waterloo Station")
        assertEquals("BookingFragment", AppStart.screen(activity))
        AppStart.picture(activity, File("target/pics/booking.png"))

        // Booking asks where at the station to meet: the user picks the second point and confirms
        activity.findViewById<View>(R.id.placeBookingLayoutConfirm)!!.performClick()
        AppStart.settle(3)
        assertEquals("MeetingPointFragment", AppStart.screen(activity))
        assertTrue(AppStart.visibleTexts(activity.window.decorView).containsAll(listOf("Paddington Station", "Praed Street entrance", "Eastbourne Terrace")))
        tapRow(activity.findViewById<View>(R.id.listMeetingPoints)!!, "Eastbourne Terrace")
        assertTrue(AppStart.visibleTexts(activity.window.decorView).contains("Wait at the pick-up bays on Eastbourne Terrace."))
        AppStart.picture(activity, File("target/pics/meeting-point.png"))
        activity.findViewById<View>(R.id.confirm)!!.performClick()
        AppStart.settle(5)

        assertEquals("PlaceBookingFragment", AppStart.screen(activity))
        AppStart.picture(activity, File("target/pics/place-booking.png"))
        val pickup = EarlierBooking.onServer("edith@example.com", "secret1").single().asJsonObject.getAsJsonObject("FromAddress")
        assertEquals(51.5147, pickup.get("Latitude").asDouble, 1e-6)
        assertEquals(-0.1771, pickup.get("Longitude").asDouble, 1e-6)
    }
}
