package com.ralvirex.premiumapp3.ui.fragments

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.services.BookingController
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddressJourneyTest {
    companion object {
        init {
            AppStart.startServer()
        }

        /** Clicks the row of a list that shows [text], as a user taps it. */
        fun tapRow(root: View, text: String) {
            val label = find(root, text) ?: throw AssertionError("no row '$text' in " + AppStart.visibleTexts(root) +
                " " + (root as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) }.map { c -> "${c.javaClass.simpleName} ${c.visibility} ${c.height} ${c.isShown} " + ((c as? ViewGroup)?.let { cg -> (0 until cg.childCount).map { cg.getChildAt(it) }.filterIsInstance<TextView>().map { "${it.text}/${it.visibility}" } }) } })
            var view: View = label
            while (!view.hasOnClickListeners()) view = view.parent as View
            view.performClick()
            AppStart.settle(3)
        }

        private fun find(view: View, text: String): TextView? = when {
            !view.isShown -> null
            view is TextView && view.text?.toString()?.removeSuffix(",") == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
            else -> null
        }

        /** Drags row [from] of a list by its move handle onto row [to], as a finger does. */
        private fun drag(rows: RecyclerView, from: Int, to: Int) {
            val handle = rows.findViewHolderForAdapterPosition(from)!!.itemView.findViewById<View>(R.id.moveIcon)!!
            val x = handle.width / 2f + IntArray(2).also { handle.getLocationInWindow(it) }[0] - IntArray(2).also { rows.getLocationInWindow(it) }[0]
            val y = handle.height / 2f + IntArray(2).also { handle.getLocationInWindow(it) }[1] - IntArray(2).also { rows.getLocationInWindow(it) }[1]
            val dy = (rows.findViewHolderForAdapterPosition(to)!!.itemView.top - rows.findViewHolderForAdapterPosition(from)!!.itemView.top) * 1.5f   // past the target's edge
            val time = SystemClock.uptimeMillis()
            rows.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
            for (step in 1..10) {
                rows.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20L, MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0))
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            }
            rows.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, x, y + dy, 0))
            AppStart.settle(1)
        }

        fun top(activity: FragmentActivity) = activity.supportFragmentManager.findFragmentById(R.id.mainContainer)!!
    }

    @Test
    fun aPickupFoundBySearchAStopAndADestinationOnTheStopsScreenThenAPickupTimeLaterIsBooked() {
        AppStart.register("grace@example.com", "secret1")
        val activity = AppStart.launch()
        AppStart.logIn(activity, "grace@example.com", "secret1")
        val home = top(activity) as CurrentLocationFragment

        // search: part of an address of the server's list, pick it from the list
        home.binding.whereContainer.performClick()
        home.binding.addPickup.editAddress.requestFocus()
        home.binding.addPickup.editAddress.setText("King's Cr")
        AppStart.settle(3)
        tapRow(home.binding.destinationRecyclerView, "King's Cross Station")
        assertEquals("King's Cross Station", BookingController.pickup!!.addressName)
        assertEquals("King's Cross Station, Euston Road, London", home.binding.addPickup.editAddress.text.toString())

        // a stop: the stops screen, a via row, its search
        home.binding.addDestination.addViaIcon.performClick()
        AppStart.settle(2)
        val stops = top(activity) as AddViaFragment
        stops.binding.stagesRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.addViaIcon)!!.performClick()
        AppStart.settle(1)
        stops.binding.stagesRecyclerView.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.txtAddress)!!.performClick()
        AppStart.settle(2)
        (top(activity) as AddAddressFragment).binding.editAddress.setText("British Mus")
        AppStart.settle(3)
        AppStart.picture(activity, File("target/pics/add-stop.png"))
        // each place once: the server's own places and the autocomplete's street addresses don't repeat each other
        assertEquals(1, AppStart.visibleTexts((top(activity) as AddAddressFragment).binding.addressRecyclerView).count { it == "British Museum," })
        tapRow((top(activity) as AddAddressFragment).binding.addressRecyclerView, "British Museum")
        assertEquals("AddViaFragment", AppStart.screen(activity))
        // a second stop, dragged above the first by its handle; the new order stays while the destination is searched
        var rows = (top(activity) as AddViaFragment).binding.stagesRecyclerView
        rows.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.addViaIcon)!!.performClick()
        AppStart.settle(1)
        rows.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.txtAddress)!!.performClick()
        AppStart.settle(2)
        (top(activity) as AddAddressFragment).binding.editAddress.setText("Waterloo")
        AppStart.settle(3)
        tapRow((top(activity) as AddAddressFragment).binding.addressRecyclerView, "Waterloo Station")
        rows = (top(activity) as AddViaFragment).binding.stagesRecyclerView
        drag(rows, 2, 1)
        rows.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.txtAddress)!!.performClick()
        AppStart.settle(2)
        (top(activity) as AddAddressFragment).binding.editAddress.setText("Tower of")
        AppStart.settle(3)
        tapRow((top(activity) as AddAddressFragment).binding.addressRecyclerView, "Tower of London")
        val texts = AppStart.visibleTexts(activity.window.decorView)
        assertEquals(listOf("King's Cross Station, Euston Road, London", "Waterloo Station, Waterloo Road, London", "British Museum, Great Russell Street, London", "Tower of London, Tower Hill, London"),
            texts.filter { it.endsWith(", London") })
        AppStart.picture(activity, File("target/pics/stops.png"))
        (top(activity) as AddViaFragment).binding.viaConfirm.performClick()
        AppStart.settle()

        assertEquals("BookingFragment", AppStart.screen(activity))
        assertEquals("Waterloo Station", BookingController.via1!!.addressName)
        assertEquals("British Museum", BookingController.via2!!.addressName)
        assertEquals("Tower of London", BookingController.destination!!.addressName)

        // the pickup time: tomorrow, then back to the booking
        (top(activity) as BookingFragment).binding.datetimeLayout.performClick()
        AppStart.settle(2)
        val time = top(activity) as SelectPickupDateFragment
        AppStart.picture(activity, File("target/pics/pickup-time.png"))
        assertFalse(time.binding.timeConfirm.isEnabled)
        time.binding.dateLayout.performClick()
        AppStart.settle(1)
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        val picker = activity.supportFragmentManager.findFragmentByTag("DatePickerDialog") as DatePickerDialog
        picker.onDayOfMonthSelected(tomorrow[Calendar.YEAR], tomorrow[Calendar.MONTH], tomorrow[Calendar.DAY_OF_MONTH])
        picker.dialog!!.findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok)!!.performClick()
        AppStart.settle(1)
        time.binding.timeConfirm.performClick()
        AppStart.settle()

        assertEquals("BookingFragment", AppStart.screen(activity))
        assertEquals(tomorrow[Calendar.DAY_OF_YEAR], BookingController.pickupDate!![Calendar.DAY_OF_YEAR])
        // placed: the search for a driver shows until the company confirms, then the confirmation shows each stop's address
        activity.findViewById<View>(R.id.placeBookingLayoutConfirm)!!.performClick()
        repeat(20) {
            AppStart.settle(1)
            if (AppStart.screen(activity) == "PlaceBookingFragment") assertTrue(AppStart.visibleTexts(activity.window.decorView).contains("Finding you a driver…"))
        }
        assertEquals("BookingConfirmationFragment", AppStart.screen(activity))
        val confirmed = AppStart.visibleTexts(activity.window.decorView)
        assertTrue(confirmed.toString(), confirmed.containsAll(listOf("King's Cross Station", "British Museum", "Tower of London")))
        AppStart.picture(activity, File("target/pics/booking-confirmed.png"))
    }
}
