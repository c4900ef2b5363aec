package com.ralvirex.premiumapp3.ui.fragments

import android.view.View
import com.cabplatform.stub.BookingServer
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.ui.dialogs.TermsUpdateDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Terms newer on the server than the user accepted: the update dialog at log-in, then the home screen once accepted. */
@RunWith(RobolectricTestRunner::class)
class AboutTermsUpdateTest {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    @Test
    fun newerTermsAreAskedForAtLogInAndOnceAcceptedTheHomeScreenShows() {
        AppStart.register("terms@example.com", "secret1")   // accepts version 1
        BookingServer.setTermsVersion(2)
        val activity = AppStart.launch()
        AppStart.logIn(activity, "terms@example.com", "secret1")

        val dialog = activity.supportFragmentManager.findFragmentByTag(TermsUpdateDialogFragment.FRAGMENT_TAG) as TermsUpdateDialogFragment
        assertTrue(dialog.isShowing())
        val texts = AppStart.visibleTexts(activity.findViewById(R.id.dialogContainer)!!)
        println("Terms dialog: $texts")
        assertTrue(texts.any { it.startsWith("We have updated our Terms and Conditions and Privacy Policy") })
        assertFalse(AppStart.screen(activity) == "CurrentLocationFragment")

        activity.findViewById<View>(R.id.termsUpdateDialogAccept)!!.performClick()
        AppStart.settle()

        assertEquals(2, ProfileController.profile.termsVersionAccepted)
        assertFalse(dialog.isShowing())
        assertEquals("CurrentLocationFragment", AppStart.screen(activity))
    }
}
