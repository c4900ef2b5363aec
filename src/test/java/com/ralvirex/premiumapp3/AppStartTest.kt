package com.ralvirex.premiumapp3

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    @Test
    fun theFirstRunShowsTheLandingPageAndARegisteredUserLogsInToTheHomeScreen() {
        AppStart.register("ada@example.com", "secret1")
        val activity = AppStart.launch()
        assertEquals("LandingPageFragment", AppStart.screen(activity))
        assertTrue(AppStart.visibleTexts(activity.window.decorView).contains("Log in"))

        AppStart.logIn(activity, "ada@example.com", "secret1")

        println("Screen: " + AppStart.screen(activity) + " texts: " + AppStart.visibleTexts(activity.window.decorView))
        assertEquals("CurrentLocationFragment", AppStart.screen(activity))
    }
}
