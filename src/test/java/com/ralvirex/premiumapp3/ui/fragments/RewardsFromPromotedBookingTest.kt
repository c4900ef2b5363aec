package com.ralvirex.premiumapp3.ui.fragments

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cabplatform.stub.BookingServer
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.LoyaltyController
import com.ralvirex.premiumapp3.services.PlaceBookingController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.utils.PaymentUtility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A promotion code on the booking screen (a wrong one refused, a right one applied), the booking made and
 *  completed, and its points in the rewards screen of the drawer. */
@RunWith(RobolectricTestRunner::class)
class RewardsFromPromotedBookingTest {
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

    /** The device at King's Cross (the pickup), then a destination picked from the search results. */
    private fun goToBookingScreen(activity: FragmentActivity) {
        click(activity, R.id.whereContainer, 1)
        activity.findViewById<View>(R.id.addDestination)!!.findViewById<EditText>(R.id.editAddress)!!.setText("Waterloo")
        AppStart.settle(3)
        val results = activity.findViewById<RecyclerView>(R.id.destinationRecyclerView)!!
        val item = (0 until results.childCount).map { results.getChildAt(it) }
            .first { AppStart.visibleTexts(it).any { text -> text.contains("Waterloo Station") } }
        (item.findViewById<View>(R.id.addressItemView) ?: item).performClick()
        AppStart.settle()
    }

    private fun enterPromotion(activity: FragmentActivity, code: String) {
        activity.findViewById<EditText>(R.id.promo)!!.setText(code)
        AppStart.settle(1)
        click(activity, R.id.promoConfirm, 5)
    }

    @Test
    fun aPromotedBookingCompletedEarnsPointsShownInRewards() {
        AppStart.register("rewards@example.com", "secret1")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.5310; longitude = -0.1240; accuracy = 5f; time = System.currentTimeMillis()
        })
        val activity = AppStart.launch()
        AppStart.logIn(activity, "rewards@example.com", "secret1")
        goToBookingScreen(activity)
        assertEquals("BookingFragment", AppStart.screen(activity))
        println("Booking: " + texts(activity))

        // Promos & rewards: the promotion code screen
        click(activity, R.id.bookingScreenLoyaltyContainer)
        assertEquals("PromoChoiceFragment", AppStart.screen(activity))
        click(activity, R.id.promoChoiceUsePromo)
        assertEquals("PromotionFragment", AppStart.screen(activity))

        // A wrong code is refused with the app's message
        enterPromotion(activity, "NOPE99")
        println("Wrong code: " + texts(activity))
        assertTrue(texts(activity).containsAll(listOf("Promo not valid", "This promo code is not valid.")))
        assertNull(BookingController.promoCode)
        click(activity, R.id.confirmButton, 1)
        assertEquals("PromotionFragment", AppStart.screen(activity))

        // A valid one is applied, back on the booking screen
        enterPromotion(activity, "WELCOME10")
        assertEquals("BookingFragment", AppStart.screen(activity))
        assertEquals("WELCOME10", BookingController.promoCode)
        println("Promoted: " + texts(activity))

        // Booked, then driven to the end
        click(activity, R.id.placeBookingLayoutConfirm, 8)
        val bookingId = PlaceBookingController.bookingId
        println("Placed: " + AppStart.screen(activity) + " " + bookingId + " " + texts(activity))
        val placedAt = System.currentTimeMillis()
        repeat(4) {
            BookingServer.advanceBooking(bookingId)
            AppStart.settle(16)
        }
        // A journey outlasts the app's one-minute cache of the transactions
        Thread.sleep((61_000 - (System.currentTimeMillis() - placedAt)).coerceAtLeast(0))
        println("Completed: " + AppStart.screen(activity) + " " + texts(activity))

        // The drawer's rewards: the journey's points
        activity.onBackPressed()
        AppStart.settle(2)
        click(activity, R.id.navigationFab, 2)
        val rows = activity.findViewById<RecyclerView>(R.id.leftDrawer)!!
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.rowItem)!!.text.toString() == "Rewards" }.performClick()
        AppStart.settle(5)
        assertEquals("RewardsFragment", AppStart.screen(activity))
        val rewards = AppStart.visibleTexts(activity.findViewById(R.id.rewardsTransactionsRecycler)!!)
        println("Rewards: $rewards")
        // The journey's points (the whole pounds of its fare) are the new balance
        val points = LoyaltyController.getBalance()
        assertTrue(points > 0)
        val shown = PaymentUtility.getFormattedPrice(SettingsController.defaultCurrency, points)
        assertTrue(rewards.toString(), rewards.count { it == shown } >= 2)
    }
}
