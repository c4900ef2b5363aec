package com.ralvirex.premiumapp3.ui.fragments.registration

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cabplatform.stub.BookingServer
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.ui.activities.MainActivity
import com.ralvirex.premiumapp3.ui.controls.CardViewEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ForgottenCredentialsTest {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    private lateinit var activity: MainActivity

    private fun click(id: Int, seconds: Int = 3) {
        activity.findViewById<View>(id)!!.performClick()
        AppStart.settle(seconds)
    }

    @Test
    fun aForgottenEmailIsShownForTheTelephoneAndAForgottenPasswordIsSentByEmail() {
        activity = AppStart.launch()
        assertEquals("LandingPageFragment", AppStart.screen(activity))

        // Forgotten e-mail: the telephone number, its code, then the account's e-mail address
        click(R.id.forgottenEmail)
        assertEquals("TelephoneFragment", AppStart.screen(activity))
        assertEquals("Enter your mobile number to find your email.", activity.findViewById<TextView>(R.id.telephoneDescription)!!.text)
        val telephone = activity.findViewById<TextView>(R.id.intDialCode)!!.text.toString() + "7700900300"
        AppStart.register("marie@example.com", "radium1", telephone)
        activity.findViewById<EditText>(R.id.telephoneInput)!!.setText("07700900300")
        AppStart.settle(1)
        click(R.id.telephoneConfirm)
        assertEquals("ValidationCodeFragment", AppStart.screen(activity))
        activity.findViewById<CardViewEditText>(R.id.validationCode)!!.editText.setText(BookingServer.validationCode(telephone))
        AppStart.settle(1)
        click(R.id.validationCodeConfirm)
        assertEquals("ForgotEmailDisplayFragment", AppStart.screen(activity))
        AppStart.picture(activity, File("target/pics/forgot_email_display.png"))
        assertEquals("marie@example.com", activity.findViewById<TextView>(R.id.forgotEmailDisplayEmail)!!.text.toString())
        click(R.id.forgotEmailDisplayLogin)
        assertEquals("LandingPageFragment", AppStart.screen(activity))

        // Forgotten password: the e-mail typed on the landing page goes on to the reset screen, the server sends the e-mail
        activity.findViewById<CardViewEditText>(R.id.landingEmail)!!.editText.setText("marie@example.com")
        AppStart.settle(1)
        click(R.id.forgottenPassword)
        assertEquals("ForgotPasswordFragment", AppStart.screen(activity))
        AppStart.picture(activity, File("target/pics/forgot_password.png"))
        assertEquals("marie@example.com", activity.findViewById<CardViewEditText>(R.id.forgotEmail)!!.text)
        val serverLog = ByteArrayOutputStream()
        val out = System.out
        System.setOut(PrintStream(serverLog, true))
        try {
            click(R.id.forgotPasswordConfirm)
        } finally {
            System.setOut(out)
        }
        assertTrue(serverLog.toString().contains("password e-mail sent to marie@example.com"))
        assertEquals("SentResetFragment", AppStart.screen(activity))
        AppStart.picture(activity, File("target/pics/sent_reset.png"))
        click(R.id.sentResetConfirm)
        assertEquals("LandingPageFragment", AppStart.screen(activity))
    }
}
