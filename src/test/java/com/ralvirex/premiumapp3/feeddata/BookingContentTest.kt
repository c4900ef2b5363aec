package com.ralvirex.premiumapp3.feeddata

import android.app.Application
import com.google.gson.Gson
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookingContentTest {

    /** A booking as the server sends it, its pickup [hours] from now (UTC). */
    private fun booking(status: String, hours: Int): BookingContent {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val pickup = format.format(Date(System.currentTimeMillis() + hours * 3_600_000L))
        return Gson().fromJson("""{"BookingId": 7, "Status": "$status", "utcPickUpDate": "$pickup"}""", BookingContent::class.java)
    }

    @Test
    fun aCancelledBookingIsNotUpcomingEvenBeforeItsPickup() {
        val cancelled = booking("CANCELLED", 2)
        assertFalse(cancelled.isUpcoming)
        assertTrue(cancelled.isComplete)
    }

    @Test
    fun aBookingOfUnknownStatusIsUpcomingOnlyBeforeItsPickup() {
        assertTrue(booking("UNKNOWN", 2).isUpcoming)
        assertFalse(booking("UNKNOWN", -2).isUpcoming)
    }
}
