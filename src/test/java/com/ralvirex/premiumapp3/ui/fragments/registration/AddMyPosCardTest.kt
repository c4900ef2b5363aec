package com.ralvirex.premiumapp3.ui.fragments.registration

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.cabplatform.stub.BookingServer
import com.fenlalio.mobilepaymentssdk.R as MyPosR
import com.fenlalio.mobilepaymentssdk.StoreCardActivity
import com.fenlalio.stub.CheckoutServer
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.services.wallets.WalletController
import com.ralvirex.premiumapp3.ui.activities.MainActivity
import com.ralvirex.premiumapp3.ui.fragments.WalletSteps.click
import com.ralvirex.premiumapp3.ui.fragments.WalletSteps.logIn
import com.ralvirex.premiumapp3.ui.fragments.WalletSteps.openPaymentList
import com.ralvirex.premiumapp3.ui.fragments.WalletSteps.texts
import com.ralvirex.premiumapp3.ui.fragments.WalletSteps.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** A myPOS site: the add button opens the myPOS card screen and myPOS's own card form; the checkout declines, then
 *  stores the card, and the server saves its token as the user's card. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddMyPosCardTest {
    companion object {
        val checkout = CheckoutServer()

        init {
            AppStart.startServer()
            System.setProperty("fenlalio.server.url", checkout.url())
            BookingServer.setPreference("creditCardProvider", "mypos")
            BookingServer.setPreference("paymentDetails", "{\"configurationPack\":\"" + checkout.configurationPack("000000000000010", "61938166610")
                    + "\",\"currency\":\"EUR\",\"environment\":{\"isSandbox\":true}}")
        }
    }

    /** myPOS's card form, started by the app for its result: the user types a card and stores it. */
    private fun storeCard(activity: MainActivity) {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(StoreCardActivity::class.java.name, started.intent.component!!.className)
        val form = Robolectric.buildActivity(StoreCardActivity::class.java, started.intent).setup().get()
        mapOf(MyPosR.id.pan_edt to "4111111111111111", MyPosR.id.exp_date_edt to "1229", MyPosR.id.cvc_edt to "123",
            MyPosR.id.emboss_name_edt to "ADA LOVELACE", MyPosR.id.custom_name_edt to "Work card")
            .forEach { (id, text) -> form.findViewById<EditText>(id)!!.setText(text) }
        AppStart.picture(form, File("target/pics/mypos-card-form.png"))
        form.findViewById<android.view.View>(MyPosR.id.pay_button)!!.performClick()
        until { form.isFinishing }
        shadowOf(activity).receiveResult(started.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        AppStart.settle()
    }

    @Test
    fun aCardIsStoredThroughMyPosOwnCardForm() {
        AppStart.register("mypos@example.com", "secret1")
        val activity = logIn("mypos@example.com", "secret1")
        openPaymentList(activity)
        click(activity, R.id.selectPaymentAddPaymentBtn, 2)   // card and account offered
        click(activity, R.id.selectPaymentAddCardBtn)
        assertEquals("AddMyPosCardFragment", AppStart.screen(activity))
        AppStart.picture(activity, File("target/pics/add-mypos-card.png"))

        // The checkout declines the card
        storeCard(activity)
        until { texts(activity).contains("Could not connect") }
        assertTrue(texts(activity).toString(), texts(activity).contains("Could not connect"))
        assertEquals("AddMyPosCardFragment", AppStart.screen(activity))

        // Stored: the server saves its token, the user makes it the default
        checkout.answer(0)
        BookingServer.approveCardPayments(true)
        click(activity, R.id.addMyPosCardBtn)
        storeCard(activity)
        until { texts(activity).contains("Would you like to make this your default payment method?") }
        assertTrue(texts(activity).toString(), "Could not connect" !in texts(activity))   // the failure's toast is gone
        click(activity, R.id.confirmButton)
        until { AppStart.screen(activity) == "SelectPaymentFragment" }
        assertEquals("SelectPaymentFragment", AppStart.screen(activity))
        assertTrue(WalletController.paymentMethods!!.single { it.isCard }.run { isInUse && isDefault })
        val list = activity.findViewById<RecyclerView>(R.id.paymentRecyclerView)!!
        assertTrue(AppStart.visibleTexts(list).toString(), AppStart.visibleTexts(list).containsAll(listOf("…1111", "Expires 12/29")))
    }
}
