package com.ralvirex.premiumapp3.ui.fragments

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cabplatform.stub.BookingServer
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.services.wallets.WalletController
import com.ralvirex.premiumapp3.ui.fragments.WalletSteps.click
import com.ralvirex.premiumapp3.ui.fragments.WalletSteps.logIn
import com.ralvirex.premiumapp3.ui.fragments.WalletSteps.openPaymentList
import com.ralvirex.premiumapp3.ui.fragments.WalletSteps.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A default card that has expired: its row in the payment list opens the card form, and the new card replaces it. */
@RunWith(RobolectricTestRunner::class)
class ExpiredCardTest {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    @Test
    fun anExpiredCardIsReplacedFromItsRow() {
        AppStart.register("expired@example.com", "secret1")
        BookingServer.addCard("expired@example.com", "4111111111111111", "2020-01-01 00:00")
        val activity = logIn("expired@example.com", "secret1")
        openPaymentList(activity)
        val list = activity.findViewById<RecyclerView>(R.id.paymentRecyclerView)!!
        assertTrue(AppStart.visibleTexts(list).toString(), AppStart.visibleTexts(list).containsAll(listOf("…1111", "Expired")))

        (0 until list.childCount).map { list.getChildAt(it) }.first { AppStart.visibleTexts(it).contains("…1111") }
            .findViewById<View>(R.id.card)!!.performClick()
        AppStart.settle()
        assertEquals("AddCardFragment", AppStart.screen(activity))
        BookingServer.setPayPalStatus("COMPLETED")
        mapOf(R.id.cardNumber to "5555 5555 5555 4444", R.id.expiryDate to "1230", R.id.cvv to "123",
            R.id.cardName to "Ada Lovelace", R.id.firstAddress to "1 Main Street", R.id.city to "London",
            R.id.postcode to "N1 9AL").forEach { (id, text) -> activity.findViewById<EditText>(id)!!.setText(text) }
        AppStart.settle(1)
        click(activity, R.id.addCardConfirm)

        // The expired card is deleted; the new one takes its place as the default, and pays for the booking
        until { WalletController.paymentMethods!!.count { it.isCard } == 1 && AppStart.screen(activity) == "BookingFragment" }
        val card = WalletController.paymentMethods!!.single { it.isCard }
        assertEquals("4444", card.creditCardData!!.creditCardLastFour)
        assertTrue(card.isDefault)
        assertEquals("BookingFragment", AppStart.screen(activity))
        until { activity.findViewById<TextView>(R.id.paymentText)!!.text.toString() == "Card ending 4444" }
        assertEquals("Card ending 4444", activity.findViewById<TextView>(R.id.paymentText)!!.text.toString())
    }
}
