package com.ralvirex.premiumapp3.ui.fragments.userprofile

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cabplatform.stub.BookingServer
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.ui.activities.MainActivity
import com.ralvirex.premiumapp3.ui.controls.CardViewEditText
import com.ralvirex.premiumapp3.ui.fragments.registration.SignUpTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserProfileTest {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    private lateinit var activity: MainActivity

    private fun <T : View> view(id: Int): T = AppStart.view(activity, id)

    private fun click(id: Int, seconds: Int = 3) {
        view<View>(id).performClick()
        AppStart.settle(seconds)
    }

    private fun type(id: Int, text: String) {
        view<CardViewEditText>(id).editText.setText(text)
        AppStart.settle(1)
    }

    @Test
    fun theUserChangesNamesEmailPasswordAndTelephoneFromTheDrawersProfile() {
        AppStart.register("ada@example.com", "lovelace1", "07700900400")
        activity = AppStart.launch()
        repeat(30) { if (activity.findViewById<View>(R.id.landingEmail) == null) AppStart.settle(1) }
        AppStart.logIn(activity, "ada@example.com", "lovelace1")
        activity.findViewById<View>(R.id.navigationFab)!!.performClick()
        AppStart.settle(2)
        activity.findViewById<View>(R.id.nameBar)!!.performClick()
        AppStart.settle(3)
        assertEquals("UserProfileFragment", AppStart.screen(activity))

        click(R.id.firstName)
        assertEquals("ChangeFirstNameFragment", AppStart.screen(activity))
        AppStart.picture(activity, File("target/pics/change-first-name.png"))
        type(R.id.changeFirstName, "Augusta")
        type(R.id.firstNamePassword, "lovelace1")
        click(R.id.changeFirstNameConfirm)
        assertEquals("UserProfileFragment", AppStart.screen(activity))

        click(R.id.lastName)
        assertEquals("ChangeLastNameFragment", AppStart.screen(activity))
        type(R.id.changeLastName, "King")
        type(R.id.lastNamePassword, "lovelace1")
        click(R.id.changeLastNameConfirm)
        assertEquals("UserProfileFragment", AppStart.screen(activity))

        click(R.id.email)
        assertEquals("ChangeEmailFragment", AppStart.screen(activity))
        AppStart.picture(activity, File("target/pics/change-email.png"))
        type(R.id.changeEmail, "augusta@example.com")
        type(R.id.emailPassword, "lovelace1")
        click(R.id.changeEmailConfirm)
        assertEquals("UserProfileFragment", AppStart.screen(activity))

        click(R.id.password)
        assertEquals("ChangePasswordFragment", AppStart.screen(activity))
        AppStart.picture(activity, File("target/pics/change-password.png"))
        type(R.id.oldPassword, "lovelace1")
        type(R.id.newPassword, "engine22")
        type(R.id.confirmPassword, "engine22")
        click(R.id.changePasswordConfirm)
        assertEquals("UserProfileFragment", AppStart.screen(activity))
        assertNull(SignUpTest.serverProfile("augusta@example.com", "lovelace1"))

        click(R.id.phone)
        assertEquals("ChangeTelephoneFragment", AppStart.screen(activity))
        AppStart.picture(activity, File("target/pics/change-telephone.png"))
        val telephone = view<TextView>(R.id.intDialCode).text.toString() + "7700900401"
        view<EditText>(R.id.telephone).setText("07700900401")
        type(R.id.telephonePassword, "engine22")
        click(R.id.changeTelephoneConfirm)
        assertEquals("ChangeValidationCodeFragment", AppStart.screen(activity))
        type(R.id.validationCode, BookingServer.validationCode(telephone)!!)
        click(R.id.validationCodeConfirm, 5)
        assertEquals("UserProfileFragment", AppStart.screen(activity))

        val profile = SignUpTest.serverProfile("augusta@example.com", "engine22")
        assertNotNull(profile)
        assertEquals("Augusta King", profile!!.get("fullName").asString)
        assertEquals(telephone, profile.get("telephone").asString)
        assertEquals("Augusta", view<TextView>(R.id.firstName).text.toString())
        assertEquals("Augusta King", view<TextView>(R.id.profileFullName).text.toString())
        assertEquals("augusta@example.com", view<TextView>(R.id.email).text.toString())
        assertEquals(telephone, view<TextView>(R.id.phone).text.toString())
    }
}
