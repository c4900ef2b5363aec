package com.ralvirex.premiumapp3.ui.fragments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cabplatform.stub.BookingServer
import com.google.android.material.tabs.TabLayout
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookingCancelTest {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    private fun status() = EarlierBooking.onServer("mary@example.com", "secret1").map { it.asJsonObject.get("Status").asString }

    @Test
    fun theUserCancelsAConfirmedBookingAndFindsItInMyBookings() {
        AppStart.register("mary@example.com", "secret1")
        EarlierBooking.make("mary@example.com", "secret1")
        val activity = AppStart.launch()
        AppStart.settle()   // the landing page, on a loaded machine
        AppStart.logIn(activity, "mary@example.com", "secret1")

        activity.findViewById<View>(R.id.latestBookingButton)!!.performClick()
        AppStart.settle(2)
        assertEquals("BookingConfirmationFragment", AppStart.screen(activity))

        // Cancel asks first; the booking is cancelled once the user confirms
        activity.findViewById<View>(R.id.cancel)!!.performClick()
        AppStart.settle(1)
        AppStart.picture(activity, File("target/pics/cancel-booking-dialog.png"))
        assertEquals(listOf("CONFIRMED"), status())
        activity.supportFragmentManager.findFragmentByTag("CancelBookingDialogFragment")!!.requireView().findViewById<View>(R.id.confirmButton)!!.performClick()
        AppStart.settle(4)
        assertEquals(listOf("CANCELLED"), status())
        assertEquals("CurrentLocationFragment", AppStart.screen(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.latestBookingContainer)!!.visibility)

        // Later: one journey done, one booked; My bookings from the drawer
        val done = EarlierBooking.make("mary@example.com", "secret1")
        repeat(4) { BookingServer.advanceBooking(done) }
        EarlierBooking.make("mary@example.com", "secret1")
        activity.findViewById<View>(R.id.navigationFab)!!.performClick()
        AppStart.settle(2)
        AppStart.tapDrawerRow(activity, "My bookings")
        AppStart.settle(4)
        assertEquals("BookingListFragment", AppStart.screen(activity))
        fun rows() = activity.findViewById<RecyclerView>(R.id.bookingListRecyclerView)!!.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        fun row(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()
        assertEquals(listOf("Confirmed"), rows().map { row(it, R.id.bookingStatus) })
        AppStart.picture(activity, File("target/pics/booking-list-upcoming.png"))

        // The completed tab: each row dated; the cancelled booking opens, and the rows keep their dates on return
        val tabs = activity.findViewById<TabLayout>(R.id.tabManager)!!
        tabs.getTabAt(1)!!.select()
        AppStart.settle(2)
        fun completed() = rows().associate { row(it, R.id.bookingStatus) to row(it, R.id.bookingDate) }
        assertEquals(setOf("Completed", "Cancelled"), completed().keys)
        assertFalse(completed().toString(), completed().containsValue("Active"))
        rows().first { row(it, R.id.bookingStatus) == "Cancelled" }.performClick()
        AppStart.settle(3)
        assertEquals("BookingDetailsFragment", AppStart.screen(activity))
        assertEquals("Cancelled", activity.findViewById<TextView>(R.id.txtJobStatus)!!.text.toString())
        AppStart.picture(activity, File("target/pics/booking-details-cancelled.png"))
        activity.onBackPressed()
        AppStart.settle(3)
        assertEquals("BookingListFragment", AppStart.screen(activity))
        assertFalse(completed().toString(), completed().containsValue("Active"))
        AppStart.picture(activity, File("target/pics/booking-list-completed.png"))
    }
}
