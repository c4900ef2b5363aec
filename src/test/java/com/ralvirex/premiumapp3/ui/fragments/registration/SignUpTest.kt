package com.ralvirex.premiumapp3.ui.fragments.registration

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.cabplatform.stub.BookingServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignUpTest {
    companion object {
        init {
            AppStart.startServer()
        }

        /** Logs in on the server stand-in directly: the profile it answers, or null if refused. */
        fun serverProfile(email: String, password: String): JsonObject? {
            val connection = URL("${AppStart.startServer()}/TaxiProApi.svc/Login").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            val body = JsonObject().apply { addProperty("userName", email); addProperty("password", password) }
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            val result = JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject.getAsJsonObject("LoginResult")
            return result.getAsJsonObject("Content")?.getAsJsonObject("profile")
        }
    }

    private lateinit var activity: MainActivity

    private fun click(id: Int, seconds: Int = 3) {
        activity.findViewById<View>(id)!!.performClick()
        AppStart.settle(seconds)
    }

    private fun pic(name: String) = AppStart.picture(activity, File("target/pics/$name.png"))

    private fun type(id: Int, text: String) {
        activity.findViewById<CardViewEditText>(id)!!.editText.setText(text)
        AppStart.settle(1)
    }

    @Test
    fun aNewUserSignsUpFromTheLandingPageToTheHomeScreen() {
        activity = AppStart.launch()
        assertEquals("LandingPageFragment", AppStart.screen(activity))
        pic("landing")

        // The data-usage step: disagree goes back to the landing page, agree on to the telephone step
        click(R.id.signUp)
        assertEquals("DataUsageFragment", AppStart.screen(activity))
        assertTrue(AppStart.visibleTexts(activity.window.decorView).contains("Premium uses these details to set up your account."))
        pic("data_usage")
        click(R.id.disagreeButton)
        assertEquals("LandingPageFragment", AppStart.screen(activity))
        click(R.id.signUp)
        click(R.id.agreeButton)
        assertEquals("TelephoneFragment", AppStart.screen(activity))
        pic("telephone")
        val dialCode = activity.findViewById<TextView>(R.id.intDialCode)!!.text.toString()
        // A number already in use is refused, also when confirmed again
        AppStart.register("taken@example.com", "secret1", dialCode + "7700900556")
        activity.findViewById<EditText>(R.id.telephoneInput)!!.setText("07700900556")
        AppStart.settle(1)
        click(R.id.telephoneConfirm)
        click(R.id.telephoneConfirm)
        assertEquals("TelephoneFragment", AppStart.screen(activity))
        pic("telephone_in_use")
        activity.findViewById<EditText>(R.id.telephoneInput)!!.setText("07700900555")
        AppStart.settle(1)
        click(R.id.telephoneConfirm)

        assertEquals("ValidationCodeFragment", AppStart.screen(activity))
        pic("validation_code")
        type(R.id.validationCode, BookingServer.validationCode(dialCode + "7700900555")!!)
        click(R.id.validationCodeConfirm)

        assertEquals("NameFragment", AppStart.screen(activity))
        pic("name")
        type(R.id.nameFirstName, "Grace")
        type(R.id.nameLastName, "Hopper")
        click(R.id.nameConfirm)

        assertEquals("SignUpCredentialsFragment", AppStart.screen(activity))
        pic("credentials")
        type(R.id.credentialsEmail, "grace@example.com")
        activity.findViewById<CardViewEditText>(R.id.credentialsEmail)!!.editText.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        AppStart.settle(3)
        type(R.id.credentialsPassword, "hopper1")
        pic("credentials2")
        click(R.id.credentialsConfirm)

        assertEquals("SignUpContractFragment", AppStart.screen(activity))
        pic("contract")
        activity.findViewById<SwitchCompat>(R.id.tosSwitch)!!.performClick()
        activity.findViewById<SwitchCompat>(R.id.privacySwitch)!!.performClick()
        AppStart.settle(1)
        click(R.id.contractConfirm, 5)

        assertEquals("AddPayPalRegisterCardFragment", AppStart.screen(activity))   // the site's card provider is PayPal
        click(R.id.addPayPalCardSkip)
        assertEquals("ProfileImageFragment", AppStart.screen(activity))
        click(R.id.profileSkip, 8)

        assertEquals("CurrentLocationFragment", AppStart.screen(activity))
        val profile = serverProfile("grace@example.com", "hopper1")!!
        assertEquals("Grace Hopper", profile.get("fullName").asString)
        assertEquals(dialCode + "7700900555", profile.get("telephone").asString)
    }
}
