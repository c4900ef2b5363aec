package com.ralvirex.premiumapp3.ui.fragments

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cabplatform.stub.BookingServer
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.ui.controls.CardViewEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A booking on a company travel account: the account's travel programs, one chosen, its questions answered
 *  (a wrong answer refused), then the booking placed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TravelProgramBookingTest {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    private fun texts(activity: FragmentActivity) = AppStart.visibleTexts(activity.window.decorView)

    private fun click(activity: FragmentActivity, id: Int, seconds: Int = 3) {
        activity.findViewById<View>(id)!!.performClick()
        AppStart.settle(seconds)
    }

    /** The row of a list showing [text], clicked where its click is. */
    private fun clickRow(list: RecyclerView, text: String, clickId: Int) {
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { AppStart.visibleTexts(it).any { shown -> shown.contains(text) } }
        (row.findViewById<View>(clickId) ?: row).performClick()
        AppStart.settle()
    }

    /** Types [answers] into the program's questions, in their order, and confirms. */
    private fun answer(activity: FragmentActivity, vararg answers: String) {
        val questions = activity.findViewById<ViewGroup>(R.id.questions)!!
        answers.forEachIndexed { i, text ->
            questions.getChildAt(i).findViewById<CardViewEditText>(R.id.cardFreeType)!!.editText.setText(text)
        }
        AppStart.settle(1)
        click(activity, R.id.travelProgramConfirm, 6)
    }

    @Test
    fun aTravelAccountBookingAsksForAProgramAndItsAnswers() {
        AppStart.register("travel@example.com", "secret1")
        BookingServer.addTravelAccount("travel@example.com", "ACME01", false)
        BookingServer.addTravelAccount("travel@example.com", "GLOBEX", false)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.5310; longitude = -0.1240; accuracy = 5f; time = System.currentTimeMillis()
        })
        val activity = AppStart.launch()
        AppStart.logIn(activity, "travel@example.com", "secret1")

        // To Waterloo, paid by the company's account
        click(activity, R.id.whereContainer, 1)
        activity.findViewById<View>(R.id.addDestination)!!.findViewById<EditText>(R.id.editAddress)!!.setText("Waterloo")
        AppStart.settle(3)
        clickRow(activity.findViewById(R.id.destinationRecyclerView)!!, "Waterloo Station", R.id.addressItemView)
        assertEquals("BookingFragment", AppStart.screen(activity))
        // An account without travel programs gets no quote, and says so
        click(activity, R.id.paymentLayout)
        clickRow(activity.findViewById(R.id.paymentRecyclerView)!!, "Globex Corporation", R.id.card)
        assertTrue(texts(activity).toString(), texts(activity).contains("ETA unavailable"))
        AppStart.picture(activity, File("target/pics/travel_account_no_programs.png"))
        click(activity, R.id.dismissButton)   // the warning closed
        click(activity, R.id.paymentLayout)
        val methods = activity.findViewById<RecyclerView>(R.id.paymentRecyclerView)!!
        println("Payment methods: " + AppStart.visibleTexts(methods))
        clickRow(methods, "Acme Ltd", R.id.card)
        assertEquals("BookingFragment", AppStart.screen(activity))
        assertTrue(BookingController.isTravelAccount())
        println("Booking: " + texts(activity))

        // Booking it: the account's programs to choose from
        click(activity, R.id.placeBookingLayoutConfirm, 5)
        assertEquals("TravelProgramFragment", AppStart.screen(activity))
        val programs = activity.findViewById<RecyclerView>(R.id.travelProgramRecyclerView)!!
        assertEquals(listOf("Acme business travel", "Acme client visits"), AppStart.visibleTexts(programs))
        AppStart.picture(activity, File("target/pics/travel_programs.png"))
        clickRow(programs, "Acme business travel", R.id.card)
        assertEquals("TravelProgramQuestionsFragment", AppStart.screen(activity))
        assertTrue(texts(activity).containsAll(listOf("Acme business travel questions", "Cost centre (4 digits)", "Reason for travel")))
        AppStart.picture(activity, File("target/pics/travel_program_questions.png"))

        // A cost centre of the wrong form is refused, the right one accepted and the booking placed
        answer(activity, "12", "Client meeting")
        println("Wrong answer: " + texts(activity))
        assertTrue(texts(activity).contains("Invalid answers"))
        assertEquals("TravelProgramQuestionsFragment", AppStart.screen(activity))
        answer(activity, "1234", "Client meeting")
        println("Answered: " + AppStart.screen(activity) + " " + texts(activity))
        assertEquals(501L, BookingController.travelProgram!!.travelProgramId)
        assertEquals("PlaceBookingFragment", AppStart.screen(activity))
        assertTrue(texts(activity).toString(), "Invalid answers" !in texts(activity))   // the refusal left with its screen
    }
}
