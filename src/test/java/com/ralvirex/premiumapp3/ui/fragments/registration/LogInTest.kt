package com.ralvirex.premiumapp3.ui.fragments.registration

import android.view.View
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.services.ProfileController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogInTest {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    @Test
    fun aWrongPasswordIsRefusedTheRightOneLogsInAndSigningOutReturnsToTheLandingPage() {
        AppStart.register("alan@example.com", "enigma1", "07700900200")
        val activity = AppStart.launch()

        AppStart.logIn(activity, "alan@example.com", "enigma2")
        assertEquals("LandingPageFragment", AppStart.screen(activity))
        assertTrue(AppStart.visibleTexts(activity.window.decorView).contains("Invalid password"))
        assertFalse(ProfileController.isLoggedIn())

        AppStart.logIn(activity, "alan@example.com", "enigma1")
        assertEquals("CurrentLocationFragment", AppStart.screen(activity))

        activity.findViewById<View>(R.id.navigationFab)!!.performClick()
        AppStart.settle(2)
        activity.findViewById<View>(R.id.btnSignOut)!!.performClick()
        AppStart.settle()
        assertEquals("LandingPageFragment", AppStart.screen(activity))
        assertFalse(ProfileController.isLoggedIn())
    }
}
