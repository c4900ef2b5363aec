package com.fenlalio.mobilepaymentssdk

import android.app.Application
import android.content.Intent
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

// The SDK screens need no app start: a plain Application.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentsTest {
    private lateinit var server: CheckoutServer

    @Before
    fun setUp() {
        server = startCheckout()
    }

    @After
    fun tearDown() = stopCheckout(server)

    private fun purchaseWithToken(): PurchaseActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PurchaseActivity::class.java)
            .putParcelableArrayListExtra(MyPos.INTENT_EXTRA_CART_ITEMS, arrayListOf(CartItem("Ride", 1, 23.5f), CartItem("Tip", 2, 1.25f)))
            .putExtra(MyPos.INTENT_EXTRA_ORDER_ID, "order-42")
            .putExtra(MyPos.INTENT_EXTRA_CARD_TOKEN, "TOKEN9")
        val activity = launch(PurchaseActivity::class.java, intent)
        waitFor { activity.isFinishing }
        return activity
    }

    @Test
    fun aPurchaseWithAStoredCardIsDeclinedByTheServer() {
        val activity = purchaseWithToken()

        val result = shadowOf(activity).resultIntent
        assertEquals(CheckoutServer.DECLINED, result.getIntExtra(MyPos.INTENT_EXTRA_STATUS, -100))
        assertFalse(result.hasExtra(MyPos.INTENT_EXTRA_TRANSACTION_REFERENCE))
        val posted = server.requests().single()
        assertEquals("IPCIAPurchase", posted["IPCMethod"])
        assertEquals("TOKEN9", posted["CardToken"])
        assertEquals("2", posted["CartItems"])
        assertEquals("26.00", posted["Amount"])
        assertEquals("2.50", posted["Amount_2"])
    }

    @Test
    fun anAnswerWithoutTransactionReferenceGivesMinusTwo() {
        server.answerRaw("{\"Status\":0,\"StatusMsg\":\"Success\"}")
        val activity = purchaseWithToken()

        assertEquals(-2, shadowOf(activity).resultIntent.getIntExtra(MyPos.INTENT_EXTRA_STATUS, -100))
    }

    @Test
    fun aRefundReturnsTheRefundedAmount() {
        server.answer(0)
        val intent = Intent(RuntimeEnvironment.getApplication(), RefundActivity::class.java)
            .putExtra(MyPos.INTENT_EXTRA_TRANSACTION_REFERENCE, "TRN7")
            .putExtra(MyPos.INTENT_EXTRA_ORDER_ID, "order-42")
            .putExtra(MyPos.INTENT_EXTRA_AMOUNT, 12.5f)
        val activity = launch(RefundActivity::class.java, intent)
        waitFor { activity.isFinishing }

        val result = shadowOf(activity).resultIntent
        assertEquals(0, result.getIntExtra(MyPos.INTENT_EXTRA_STATUS, -100))
        assertEquals(12.5f, result.getFloatExtra(MyPos.INTENT_EXTRA_AMOUNT, 0f))
        assertEquals("EUR", result.getStringExtra(MyPos.INTENT_EXTRA_CURRENCY))
        assertEquals("TRN1", result.getStringExtra(MyPos.INTENT_EXTRA_TRANSACTION_REFERENCE))
        assertEquals("TRN7", server.requests().single()["IPC_Trnref"])
    }

    @Test
    fun aPreAuthStatusAnswerGivesTheStatus() {
        server.answer(0)
        var status = -100
        val command = IPCPreAuthStatus()
        command.setOrderId("order-42")
        command.setOnCommandCompleteListener(object : IPCPreAuthStatus.OnCommandCompleteListener {
            override fun onCommandCompleted(preAuthStatus: Int, expDate: String) {
                status = preAuthStatus
            }
            override fun onError(responseCode: Int) {
                status = responseCode
            }
        })

        command.sendRequest()
        waitFor { status != -100 }

        assertEquals(1, status)
        assertEquals("IPCPreAuthStatus", server.requests().single()["IPCMethod"])
    }

    @Test
    fun aCommandMissingAMandatoryParameterFailsWithMinusThreeWithoutPosting() {
        var error = 0
        val refund = IPCRefund()
        refund.setTransactionRef("TRN7")
        refund.setAmount("12.50")
        refund.setOnCommandCompleteListener(object : IPCRefund.OnCommandCompleteListener {
            override fun onCommandComplete(refundTrnRef: String, refundAmount: String, refundCurrency: String) {}
            override fun onError(responseCode: Int) {
                error = responseCode
            }
        })

        refund.sendRequest()

        assertEquals(-3, error)
        assertEquals(0, server.requests().size)
    }
}
