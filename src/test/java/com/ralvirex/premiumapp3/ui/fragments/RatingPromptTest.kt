package com.ralvirex.premiumapp3.ui.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.cabplatform.stub.BookingServer
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.ui.fragments.AddressJourneyTest.Companion.tapRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RatingPromptTest {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    @Test
    fun theHomeScreenAsksToRateACompletedJourney() {
        AppStart.register("mary@example.com", "secret1")
        val bookingId = EarlierBooking.make("mary@example.com", "secret1")
        repeat(4) { BookingServer.advanceBooking(bookingId) }   // dispatched, arrived, on board, completed
        val activity = AppStart.launch()
        AppStart.logIn(activity, "mary@example.com", "secret1")

        val texts = AppStart.visibleTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.any { it.matches(Regex("How did \\w+ do\\?")) })
        AppStart.picture(activity, File("target/pics/rating-prompt.png"))

        // The user rates it: five stars show their name and description from the app's preferences
        tapRow(activity.window.decorView, "Rate journey")
        assertEquals("RateBookingFragment", AppStart.screen(activity))
        activity.findViewById<View>(R.id.star5)!!.performClick()
        AppStart.settle(1)
        assertTrue(AppStart.visibleTexts(activity.window.decorView).containsAll(listOf("Excellent", "What went well?", "Leave a comment")))
        // "Leave a comment", the chip after the rating's, opens the comment box; the comment reaches the server
        val chips = activity.findViewById<ViewGroup>(R.id.chipCloud)!!
        chips.getChildAt(chips.childCount - 1).performClick()
        AppStart.settle(1)
        activity.findViewById<EditText>(R.id.messageTxt)!!.setText("Lovely driver")
        AppStart.picture(activity, File("target/pics/rate-booking.png"))
        activity.findViewById<View>(R.id.confirmBtn)!!.performClick()
        repeat(10) { if (BookingServer.feedback(bookingId) == null) AppStart.settle(1) }
        assertEquals("Lovely driver", BookingServer.feedback(bookingId))
    }
}
