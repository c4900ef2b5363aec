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
import com.ralvirex.premiumapp3.services.wallets.WalletController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The wallet from the booking screen: the cash method a new user has, the add pop-up with the types the site offers,
 *  a card added with the site's provider (PayPal here) declined then saved, made the default, and chosen for the booking. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelectPaymentAddCardTest {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    private fun texts(activity: FragmentActivity) = AppStart.visibleTexts(activity.window.decorView)

    /** Settles until the condition holds: the network answers at the machine's pace. */
    private fun until(condition: () -> Boolean) = repeat(300) { if (!condition()) AppStart.settle(1) }

    /** The device at King's Cross (the pickup), then a destination picked from the search results. */
    private fun goToBookingScreen(activity: FragmentActivity) {
        activity.findViewById<View>(R.id.whereContainer)!!.performClick()
        AppStart.settle(1)
        activity.findViewById<View>(R.id.addDestination)!!.findViewById<EditText>(R.id.editAddress)!!.setText("Waterloo")
        AppStart.settle(3)
        until { AppStart.visibleTexts(activity.findViewById(R.id.destinationRecyclerView)!!).any { it.contains("Waterloo Station") } }
        val results = activity.findViewById<RecyclerView>(R.id.destinationRecyclerView)!!
        val item = (0 until results.childCount).map { results.getChildAt(it) }
            .first { AppStart.visibleTexts(it).any { text -> text.contains("Waterloo Station") } }
        (item.findViewById<View>(R.id.addressItemView) ?: item).performClick()
        AppStart.settle()
    }

    private fun typeCard(activity: FragmentActivity) {
        mapOf(R.id.cardNumber to "4111 1111 1111 1111", R.id.expiryDate to "1230", R.id.cvv to "123",
            R.id.cardName to "Ada Lovelace", R.id.firstAddress to "1 Main Street", R.id.city to "London",
            R.id.postcode to "N1 9AL").forEach { (id, text) -> activity.findViewById<EditText>(id)!!.setText(text) }
        AppStart.settle(1)
    }

    @Test
    fun aNewUserPaysCashThenAddsACardMakesItTheDefaultAndPaysByIt() {
        AppStart.register("wallet@example.com", "secret1")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.5310; longitude = -0.1240; accuracy = 5f; time = System.currentTimeMillis()
        })
        val activity = AppStart.launch()
        until { activity.findViewById<View>(R.id.landingEmail) != null }
        AppStart.logIn(activity, "wallet@example.com", "secret1")
        until { activity.findViewById<View>(R.id.whereContainer)?.isShown == true && WalletController.paymentMethods != null }
        goToBookingScreen(activity)
        assertEquals("BookingFragment", AppStart.screen(activity))
        assertEquals("Pay in taxi", activity.findViewById<android.widget.TextView>(R.id.paymentText)!!.text.toString())

        // The payment methods: the cash method the server gives a new user
        activity.findViewById<View>(R.id.paymentLayout)!!.performClick()
        AppStart.settle()
        assertEquals("SelectPaymentFragment", AppStart.screen(activity))
        val list = activity.findViewById<RecyclerView>(R.id.paymentRecyclerView)!!
        assertEquals(setOf("Pay in taxi", "Pay the driver"), AppStart.visibleTexts(list).toSet())

        // Add: the pop-up offers what the site offers (card, account, PayPal); a card: the provider (PayPal) declines it
        activity.findViewById<View>(R.id.selectPaymentAddPaymentBtn)!!.performClick()
        AppStart.settle(2)
        AppStart.picture(activity, File("target/pics/select-payment.png"))
        assertTrue(texts(activity).toString(), texts(activity).containsAll(listOf("Card", "Account", "PayPal")))
        activity.findViewById<View>(R.id.selectPaymentAddCardBtn)!!.performClick()
        AppStart.settle()
        assertEquals("AddCardFragment", AppStart.screen(activity))
        typeCard(activity)
        activity.findViewById<View>(R.id.addCardConfirm)!!.performClick()
        until { texts(activity).contains("Your card could not be saved") }
        assertTrue(texts(activity).toString(), texts(activity).contains("Your card could not be saved"))
        assertEquals("AddCardFragment", AppStart.screen(activity))
        AppStart.picture(activity, File("target/pics/add-card.png"))

        // Approved: the card is saved, and the user makes it the default
        BookingServer.setPayPalStatus("COMPLETED")
        activity.findViewById<View>(R.id.addCardConfirm)!!.performClick()
        until { texts(activity).contains("Would you like to make this your default payment method?") }
        assertTrue(texts(activity).toString(), texts(activity).contains("Would you like to make this your default payment method?"))
        assertTrue(texts(activity).toString(), "Your card could not be saved" !in texts(activity))   // gone once retried
        activity.findViewById<View>(R.id.confirmButton)!!.performClick()
        until { WalletController.paymentMethods!!.any { it.isCard && it.isDefault } }
        assertEquals("SelectPaymentFragment", AppStart.screen(activity))
        val card = WalletController.paymentMethods!!.single { it.isCard }
        assertTrue(card.isDefault)
        assertEquals("1111", card.creditCardData!!.creditCardLastFour)
        val newList = activity.findViewById<RecyclerView>(R.id.paymentRecyclerView)!!   // the screen was shown again
        assertTrue(AppStart.visibleTexts(newList).toString(), AppStart.visibleTexts(newList).containsAll(listOf("Pay in taxi", "…1111")))
        assertTrue(texts(activity).toString(), "Your card could not be saved" !in texts(activity))   // the toast left with its screen

        // Chosen for the booking
        val row = (0 until newList.childCount).map { newList.getChildAt(it) }.first { AppStart.visibleTexts(it).contains("…1111") }
        row.findViewById<View>(R.id.card)!!.performClick()
        AppStart.settle()
        assertEquals("BookingFragment", AppStart.screen(activity))
        assertEquals(card.paymentMethodId, BookingController.paymentMethodId)
        assertEquals("Card ending 1111", activity.findViewById<android.widget.TextView>(R.id.paymentText)!!.text.toString())
    }
}
