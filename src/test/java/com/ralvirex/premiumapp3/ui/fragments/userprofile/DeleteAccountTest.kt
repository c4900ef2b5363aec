package com.ralvirex.premiumapp3.ui.fragments.userprofile

import android.view.View
import androidx.core.view.children
import com.google.android.flexbox.FlexboxLayout
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.ui.activities.MainActivity
import com.ralvirex.premiumapp3.ui.controls.CardViewEditText
import com.ralvirex.premiumapp3.ui.fragments.registration.SignUpTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The user deletes the account from the drawer's profile: warning, password, reason, confirmation, then the landing page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeleteAccountTest {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    private lateinit var activity: MainActivity

    private fun <T : View> view(id: Int): T = AppStart.view(activity, id)

    private fun tap(id: Int, next: String) {
        view<View>(id).performClick()
        AppStart.settle(3)
        assertEquals(next, AppStart.screen(activity))
        AppStart.picture(activity, File("target/pics/delete-$next.png"))
    }

    @Test
    fun theUserDeletesTheAccountGivingAReasonAndLandsOnTheLandingPage() {
        AppStart.register("leaving@example.com", "goodbye1", "07700900500")
        activity = AppStart.launch()
        repeat(30) { if (activity.findViewById<View>(R.id.landingEmail) == null) AppStart.settle(1) }
        AppStart.logIn(activity, "leaving@example.com", "goodbye1")
        activity.findViewById<View>(R.id.navigationFab)!!.performClick()
        AppStart.settle(2)
        activity.findViewById<View>(R.id.nameBar)!!.performClick()
        AppStart.settle(3)
        assertEquals("UserProfileFragment", AppStart.screen(activity))
        AppStart.picture(activity, File("target/pics/delete-UserProfileFragment.png"))

        tap(R.id.deleteProfile, "DeleteAccountFragment")
        tap(R.id.deleteAccount, "LandingPageFragment")
        view<CardViewEditText>(R.id.landingPassword).editText.setText("goodbye1")
        AppStart.settle(1)
        tap(R.id.landingPageConfirm, "ReasonForLeavingFragment")

        val reasons = view<FlexboxLayout>(R.id.options)
        repeat(50) { if (reasons.childCount < 2) AppStart.settle(1) }   // the reasons come after a moment
        AppStart.picture(activity, File("target/pics/delete-reasons.png"))
        val reason = reasons.children.first { it.tag == "I found another service" }
        reason.performClick()
        AppStart.settle(2)
        tap(R.id.reasonDeleteAccount, "AreYouSureFragment")
        view<View>(R.id.deleteAccountButton).performClick()
        AppStart.settle(2)
        assertTrue(view<View>(R.id.dialog).isShown)
        AppStart.picture(activity, File("target/pics/delete-confirm.png"))
        assertNotNull(SignUpTest.serverProfile("leaving@example.com", "goodbye1"))
        view<View>(R.id.dialogConfirmDeleteAccount).performClick()
        AppStart.settle()

        assertEquals("LandingPageFragment", AppStart.screen(activity))
        assertNull(SignUpTest.serverProfile("leaving@example.com", "goodbye1"))
    }
}
