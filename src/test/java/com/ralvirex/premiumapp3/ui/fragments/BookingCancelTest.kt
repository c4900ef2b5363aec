package com.ralvirex.premiumapp3.ui.fragments

import android.view.View
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookingCancelTest {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    @Test
    fun theUserCancelsAConfirmedBooking() {
        AppStart.register("mary@example.com", "secret1")
        EarlierBooking.make("mary@example.com", "secret1")
        val activity = AppStart.launch()
        AppStart.logIn(activity, "mary@example.com", "secret1")

        activity.findViewById<View>(R.id.latestBookingButton)!!.performClick()
        AppStart.settle(2)
        assertEquals("BookingConfirmationFragment", AppStart.screen(activity))

        activity.findViewById<View>(R.id.cancel)!!.performClick()
        AppStart.settle(4)
        assertEquals("CANCELLED", EarlierBooking.onServer("mary@example.com", "secret1").single().asJsonObject.get("Status").asString)
        assertEquals("CurrentLocationFragment", AppStart.screen(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.latestBookingContainer)!!.visibility)
    }
}
