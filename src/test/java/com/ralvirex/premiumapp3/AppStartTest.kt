package com.ralvirex.premiumapp3

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

        // Closed and opened again from the launcher in the same process: the home screen, the loading layer gone
        AppStart.close()
        val reopened = AppStart.launch()
        AppStart.picture(reopened, File("target/pics/reopened.png"))
        assertEquals("CurrentLocationFragment", AppStart.screen(reopened))
        assertFalse(AppStart.visibleTexts(reopened.window.decorView).contains("Your cab, on time"))
    }
}
