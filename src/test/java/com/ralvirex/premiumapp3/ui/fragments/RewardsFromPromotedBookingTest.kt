package com.ralvirex.premiumapp3.ui.fragments

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cabplatform.stub.BookingServer
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.BookingListController
import com.ralvirex.premiumapp3.services.LoyaltyController
import com.ralvirex.premiumapp3.services.PlaceBookingController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.utils.FormatUtility
import com.ralvirex.premiumapp3.utils.PaymentUtility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A promotion code on the booking screen (a wrong one refused, a right one applied, kept when its removal is
 *  declined), no reward while the balance is too small, the booking made and completed, its points in the rewards
 *  screen of the drawer, then a reward that covers the next journey applied and booked. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    private fun picture(activity: FragmentActivity, name: String) = AppStart.picture(activity, File("target/pics/$name.png"))

    /** The texts of a promo dialog, then a tap on its confirm or decline button. */
    private fun answerDialog(activity: FragmentActivity, tag: String, button: Int, picture: String? = null): List<String> {
        val dialog = activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
        val shown = AppStart.visibleTexts(dialog)
        picture?.let { picture(activity, it) }
        dialog.findViewById<View>(button)!!.performClick()
        AppStart.settle(2)
        return shown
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

        // Promos & rewards: no points yet, so the reward screen says the balance is too small
        click(activity, R.id.bookingScreenLoyaltyContainer)
        assertEquals("PromoChoiceFragment", AppStart.screen(activity))
        picture(activity, "promo_choice")
        click(activity, R.id.promoChoiceUseReward, 5)
        assertEquals("ApplyRewardFragment", AppStart.screen(activity))
        picture(activity, "apply_reward_invalid")
        assertTrue(activity.findViewById<View>(R.id.invalidBalanceScreen)!!.isShown)
        assertTrue(!activity.findViewById<View>(R.id.validBalanceScreen)!!.isShown)
        activity.onBackPressed()
        AppStart.settle(2)

        // the promotion code screen
        click(activity, R.id.promoChoiceUsePromo)
        assertEquals("PromotionFragment", AppStart.screen(activity))

        // A wrong code is refused with the app's message
        enterPromotion(activity, "NOPE99")
        println("Wrong code: " + texts(activity))
        assertTrue(texts(activity).containsAll(listOf("Promo not valid", "This promo code is not valid.")))
        assertNull(BookingController.promoCode)
        click(activity, R.id.confirmButton, 1)
        assertEquals("PromotionFragment", AppStart.screen(activity))

        // A valid one is applied, said so, back on the booking screen
        enterPromotion(activity, "WELCOME10")
        assertEquals("BookingFragment", AppStart.screen(activity))
        assertEquals("WELCOME10", BookingController.promoCode)
        assertTrue(answerDialog(activity, "PromoAppliedDialogFragment", R.id.promoDialogConfirmBtn, "promo_applied")
            .containsAll(listOf("Promo applied", "Your promo has been applied.")))
        println("Promoted: " + texts(activity))

        // Its removal asked, declined: the code stays
        click(activity, R.id.bookingScreenLoyaltyContainer)
        click(activity, R.id.promoChoiceUsePromo)
        picture(activity, "promotion")
        click(activity, R.id.removePromo, 2)
        assertTrue(answerDialog(activity, "RemovePromoDialogFragment", R.id.promoDialogDeclineBtn, "remove_promo").contains("Remove promo?"))
        assertEquals("WELCOME10", BookingController.promoCode)
        repeat(2) { activity.onBackPressed(); AppStart.settle(2) }
        assertEquals("BookingFragment", AppStart.screen(activity))
        // The loyalty scheme gives the user 500 points (worth £25)
        BookingServer.addLoyaltyPoints("rewards@example.com", 500.0)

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
        AppStart.tapDrawerRow(activity, "Rewards")
        AppStart.settle(5)
        assertEquals("RewardsFragment", AppStart.screen(activity))
        picture(activity, "rewards")
        val rewards = AppStart.visibleTexts(activity.findViewById(R.id.rewardsTransactionsRecycler)!!)
        println("Rewards: $rewards")
        // The journey's points (the whole pounds of its fare) beside the 500; £5 to spend for each whole 100
        val earned = BookingListController.getBooking(bookingId)!!.loyaltyReward
        assertTrue(earned > 0)
        assertTrue(rewards.toString(), rewards.contains(FormatUtility.formatPoints(500 + earned)))
        assertEquals(25.0, LoyaltyController.getBalance(), 0.001)
        val shown = PaymentUtility.getFormattedPrice(SettingsController.defaultCurrency, 25.0)
        assertTrue(rewards.toString(), rewards.count { it == shown } >= 2)
        // How rewards work: the scheme's own description
        click(activity, R.id.rewardsThresholdFindOutHow, 2)
        picture(activity, "rewards_info")
        assertTrue(answerDialog(activity, "RewardsInfoDialogFragment", R.id.rewardsInfoDialogBtn)
            .contains("1 point per pound, 5 pounds off every 100 points"))

        // The next journey: the £25 covers its fare, so the reward is offered and applied
        activity.onBackPressed()
        AppStart.settle(2)
        goToBookingScreen(activity)
        activity.supportFragmentManager.findFragmentByTag("RideOnUsDialogFragment")?.takeIf { it.requireView().isShown }
            ?.let { answerDialog(activity, "RideOnUsDialogFragment", R.id.promoDialogDeclineBtn) }
        click(activity, R.id.bookingScreenLoyaltyContainer)
        click(activity, R.id.promoChoiceUseReward, 5)
        picture(activity, "apply_reward_valid")
        assertTrue(activity.findViewById<View>(R.id.validBalanceScreen)!!.isShown)
        click(activity, R.id.validBalanceApply, 5)
        assertEquals("BookingFragment", AppStart.screen(activity))
        assertTrue(BookingController.isUseLoyalty)
        assertTrue(answerDialog(activity, "RewardAppliedDialogFragment", R.id.promoDialogConfirmBtn).contains("Your reward has been applied."))

        // Its removal asked, declined: the reward stays
        click(activity, R.id.bookingScreenLoyaltyContainer)
        click(activity, R.id.promoChoiceUseReward, 2)
        assertTrue(answerDialog(activity, "RemoveRewardDialogFragment", R.id.promoDialogDeclineBtn, "remove_reward").contains("Remove reward?"))
        assertTrue(BookingController.isUseLoyalty)
        repeat(2) { activity.onBackPressed(); AppStart.settle(2) }
        AppStart.settle(3)
        println("Rewarded: " + texts(activity))

        // Booked: the server holds the booking with the reward used and nothing left to pay
        click(activity, R.id.placeBookingLayoutConfirm, 8)
        AppStart.settle(5)
        val booking = BookingListController.getBooking(PlaceBookingController.bookingId)!!
        assertTrue(booking.hasLoyalty)
        assertEquals(0.0, booking.displayPrice!!.price, 0.001)
    }
}
