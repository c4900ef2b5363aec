package com.fenlalio.mobilepaymentssdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.fenlalio.stub.CheckoutServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// The SDK screens need no app start: a plain Application.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoreCardActivityTest {
    private lateinit var server: CheckoutServer

    @Before
    fun setUp() {
        server = startCheckout()
    }

    @After
    fun tearDown() = stopCheckout(server)

    private fun open(): StoreCardActivity =
        launch(StoreCardActivity::class.java, Intent(RuntimeEnvironment.getApplication(), StoreCardActivity::class.java))

    private fun StoreCardActivity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    @Test
    fun storesTheTypedCardAndPaysWithItsToken() {
        server.answer(0)
        val activity = open()
        activity.type(R.id.pan_edt, "4111111111111111")
        activity.type(R.id.exp_date_edt, "1229")
        activity.type(R.id.cvc_edt, "123")
        activity.type(R.id.emboss_name_edt, "JOHN SMITH")
        activity.type(R.id.custom_name_edt, "Work card")
        assertEquals("4111 1111 1111 1111", activity.findViewById<EditText>(R.id.pan_edt)!!.text.toString())
        assertEquals("12 / 29", activity.findViewById<EditText>(R.id.exp_date_edt)!!.text.toString())

        activity.findViewById<View>(R.id.pay_button)!!.performClick()
        waitFor { activity.isFinishing }

        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(0, result.getIntExtra(MyPos.INTENT_EXTRA_STATUS, -100))
        val card = result.getParcelableExtra<StoredCardModel>(MyPos.INTENT_EXTRA_STORED_CARD)!!
        assertEquals("TOKEN1", card.cardToken)
        assertEquals("1111", card.cardPanLastDigits)
        assertEquals("Work card", card.cardCustomName)
        assertEquals("1229", card.cardExpDate)
        assertEquals("Visa", card.cardType)
        assertEquals("TRN1", result.getStringExtra(MyPos.INTENT_EXTRA_TRANSACTION_REFERENCE))
        // the card data reached the server encrypted, the expiry as YYMM, with the 1.00 verification amount
        val stored = server.requests().last()
        assertEquals("IPCIAStoreCard", stored["IPCMethod"])
        assertEquals("4111111111111111", server.decrypt(stored["PAN"]))
        assertEquals("2912", server.decrypt(stored["ExpDate"]))
        assertEquals("1.00", stored["Amount"])
        assertEquals("EUR", stored["Currency"])

        // then a purchase of a cart with the stored card's token (answer(0) still approves)
        val purchase = launch(PurchaseActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PurchaseActivity::class.java)
            .putParcelableArrayListExtra(MyPos.INTENT_EXTRA_CART_ITEMS, arrayListOf(CartItem("Ride", 1, 23.5f)))
            .putExtra(MyPos.INTENT_EXTRA_ORDER_ID, "order-42")
            .putExtra(MyPos.INTENT_EXTRA_CARD_TOKEN, card.cardToken))
        waitFor { purchase.isFinishing }

        val paid = shadowOf(purchase).resultIntent
        assertEquals(0, paid.getIntExtra(MyPos.INTENT_EXTRA_STATUS, -100))
        assertEquals("TRN2", paid.getStringExtra(MyPos.INTENT_EXTRA_TRANSACTION_REFERENCE))
        assertEquals("TOKEN1", server.requests().last()["CardToken"])
    }

    @Test
    fun declinedStoringReturnsTheServerStatus() {
        val activity = open()
        activity.type(R.id.pan_edt, "5555555555554444")
        activity.type(R.id.exp_date_edt, "0630")
        activity.type(R.id.cvc_edt, "321")
        activity.type(R.id.emboss_name_edt, "ANN LEE")
        activity.type(R.id.custom_name_edt, "Mine")

        activity.findViewById<View>(R.id.pay_button)!!.performClick()
        waitFor { activity.isFinishing }

        val result = shadowOf(activity).resultIntent
        assertEquals(CheckoutServer.DECLINED, result.getIntExtra(MyPos.INTENT_EXTRA_STATUS, -100))
        assertFalse(result.hasExtra(MyPos.INTENT_EXTRA_STORED_CARD))
    }

    @Test
    fun withoutACustomNameTheCardIsNamedByItsTypeAndLastDigits() {
        server.answer(0)
        val intent = Intent(RuntimeEnvironment.getApplication(), StoreCardActivity::class.java)
            .putExtra(MyPos.INTENT_EXTRA_WITHOUT_CUSTOM_NAME, true)
        val activity = launch(StoreCardActivity::class.java, intent)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.custom_name_layout)!!.visibility)
        activity.type(R.id.pan_edt, "5555555555554444")
        activity.type(R.id.exp_date_edt, "0630")
        activity.type(R.id.cvc_edt, "321")
        activity.type(R.id.emboss_name_edt, "ANN LEE")

        activity.findViewById<View>(R.id.pay_button)!!.performClick()
        waitFor { activity.isFinishing }

        val card = shadowOf(activity).resultIntent.getParcelableExtra<StoredCardModel>(MyPos.INTENT_EXTRA_STORED_CARD)!!
        assertEquals("Mastercard *4444", card.cardCustomName)
        assertEquals("Mastercard *4444", server.requests().last()["CustomName"])
    }

    @Test
    fun aShortCardNumberIsRefusedBeforeAnythingIsSent() {
        val activity = open()
        activity.type(R.id.pan_edt, "411111111111")
        activity.type(R.id.exp_date_edt, "1229")
        activity.type(R.id.cvc_edt, "123")
        activity.type(R.id.emboss_name_edt, "JOHN SMITH")
        activity.type(R.id.custom_name_edt, "Work card")

        activity.findViewById<View>(R.id.pay_button)!!.performClick()

        assertEquals(activity.getString(R.string.invalid_card_pan), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertEquals(0, server.requests().size)
    }

    @Test
    fun finishesWithMinusSixWhenTheSdkIsNotInitialised() {
        MyPos.getInstance().init("not a configuration pack", "EUR", true)
        val activity = open()

        assertEquals(-6, shadowOf(activity).resultIntent.getIntExtra(MyPos.INTENT_EXTRA_STATUS, -100))
        assertEquals(true, activity.isFinishing)
    }
}
