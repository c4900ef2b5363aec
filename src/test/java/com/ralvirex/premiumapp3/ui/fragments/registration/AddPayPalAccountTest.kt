package com.ralvirex.premiumapp3.ui.fragments.registration

import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import androidx.recyclerview.widget.RecyclerView
import com.cabplatform.stub.BookingServer
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.ui.controls.CardViewEditText
import com.ralvirex.premiumapp3.ui.controls.PayPalWebView
import com.ralvirex.premiumapp3.services.wallets.WalletController
import com.ralvirex.premiumapp3.ui.fragments.WalletSteps.click
import com.ralvirex.premiumapp3.ui.fragments.WalletSteps.logIn
import com.ralvirex.premiumapp3.ui.fragments.WalletSteps.openPaymentList
import com.ralvirex.premiumapp3.ui.fragments.WalletSteps.texts
import com.ralvirex.premiumapp3.ui.fragments.WalletSteps.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** From the payment list's add pop-up: a PayPal account linked (declined, then approved on PayPal's page), then a
 *  booking account added, each on its own screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddPayPalAccountTest {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    @Test
    fun aUserLinksAPayPalAccountThenAddsABookingAccount() {
        AppStart.register("paypal@example.com", "secret1")
        val activity = logIn("paypal@example.com", "secret1")
        openPaymentList(activity)
        click(activity, R.id.selectPaymentAddPaymentBtn, 2)

        // PayPal: its own screen; PayPal declines the first try
        click(activity, R.id.selectPaymentAddPayPalBtn)
        assertEquals("AddPayPalAccountFragment", AppStart.screen(activity))
        AppStart.picture(activity, File("target/pics/add-paypal-account.png"))
        click(activity, R.id.addPayPalAccountBtn)
        until { texts(activity).contains("Could not connect") }
        assertTrue(texts(activity).toString(), texts(activity).contains("Could not connect"))
        val webView = activity.findViewById<PayPalWebView>(R.id.payPalWebView)!!
        assertEquals(View.GONE, webView.visibility)

        // Approval needed: PayPal's page opens in the app; the user approves, PayPal sends them to the return address
        BookingServer.setPayPalStatus("PAYER_ACTION_REQUIRED")
        click(activity, R.id.addPayPalAccountBtn)
        until { webView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, webView.visibility)
        val approvePage = shadowOf(webView).lastLoadedUrl
        assertTrue(approvePage, approvePage.startsWith(BookingServer.start() + "/links/TOKEN-"))
        BookingServer.setPayPalStatus("COMPLETED")
        val redirect = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(BookingServer.start() + "/paypal/return?token=" + approvePage.substringAfterLast('/'))
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect))
        until { texts(activity).contains("Would you like to make this your default payment method?") }
        assertTrue(texts(activity).toString(), texts(activity).contains("Would you like to make this your default payment method?"))
        assertTrue(texts(activity).toString(), "Could not connect" !in texts(activity))   // the failure's toast is gone
        click(activity, R.id.confirmButton)
        until { WalletController.paymentMethods!!.any { it.isPayPal && it.isDefault } }
        assertEquals("SelectPaymentFragment", AppStart.screen(activity))
        assertTrue(WalletController.paymentMethods!!.single { it.isPayPal }.run { isInUse && isDefault })
        val list = activity.findViewById<RecyclerView>(R.id.paymentRecyclerView)!!
        assertTrue(AppStart.visibleTexts(list).toString(), AppStart.visibleTexts(list).contains("PayPal"))

        // A booking account: its own screen
        click(activity, R.id.selectPaymentAddPaymentBtn, 2)
        click(activity, R.id.selectPaymentAddAccountBtn)
        assertEquals("AddAccountFragment", AppStart.screen(activity))
        activity.findViewById<CardViewEditText>(R.id.addAccountId)!!.editText.setText("ACME01")
        val password = activity.findViewById<CardViewEditText>(R.id.addAccountPassword)!!.editText
        password.setText("wrong")   // the server's reason is told
        click(activity, R.id.addAccountConfirmBtn)
        until { texts(activity).contains("The account or password is not correct") }
        AppStart.picture(activity, File("target/pics/add-account.png"))
        assertTrue(texts(activity).toString(), texts(activity).contains("The account or password is not correct"))
        password.setText("acme")
        AppStart.settle(1)
        click(activity, R.id.addAccountConfirmBtn)
        until { activity.findViewById<View>(R.id.cancelButton) != null }
        click(activity, R.id.cancelButton)   // not the default
        until { AppStart.visibleTexts(activity.findViewById(R.id.paymentRecyclerView)!!).contains("Acme Ltd") }
        assertEquals("SelectPaymentFragment", AppStart.screen(activity))
        val accounts = activity.findViewById<RecyclerView>(R.id.paymentRecyclerView)!!
        assertTrue(AppStart.visibleTexts(accounts).toString(), AppStart.visibleTexts(accounts).containsAll(listOf("PayPal", "Acme Ltd")))
    }
}
