package com.ralvirex.premiumapp3

import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.ralvirex.premiumapp3.ui.activities.MainActivity
import com.ralvirex.premiumapp3.ui.fragments.QuoteAndBookTest.Companion.putDeviceAt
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

    /** Where the map's camera looks. */
    private fun camera(activity: MainActivity): LatLng {
        var target: LatLng? = null
        (activity.supportFragmentManager.findFragmentById(R.id.mapContainer) as SupportMapFragment).getMapAsync { target = it.cameraPosition.target }
        AppStart.settle(1)
        return target!!
    }

    private fun assertAt(latitude: Double, longitude: Double, at: LatLng) {
        assertEquals(latitude, at.latitude, 1e-6)
        assertEquals(longitude, at.longitude, 1e-6)
    }

    @Test
    fun theFirstRunShowsTheLandingPageAndARegisteredUserLogsInToTheHomeScreenWhereTheMapFollowsTheDevice() {
        AppStart.register("ada@example.com", "secret1")
        putDeviceAt(51.5560, -0.2796)   // at Wembley Stadium, far from the default location
        val activity = AppStart.launch()
        assertEquals("LandingPageFragment", AppStart.screen(activity))
        assertTrue(AppStart.visibleTexts(activity.window.decorView).contains("Log in"))

        AppStart.logIn(activity, "ada@example.com", "secret1")

        println("Screen: " + AppStart.screen(activity) + " texts: " + AppStart.visibleTexts(activity.window.decorView))
        assertEquals("CurrentLocationFragment", AppStart.screen(activity))
        assertTrue(AppStart.visibleTexts(activity.window.decorView).contains("Where are we going?"))
        AppStart.picture(activity, File("target/pics/home.png"))
        assertAt(51.5560, -0.2796, camera(activity))

        // the device moves: the map follows it
        putDeviceAt(51.5030, 0.0032)   // at The O2 Arena
        AppStart.settle(3)
        assertAt(51.5030, 0.0032, camera(activity))

        // Closed and opened again from the launcher in the same process: the home screen, the loading layer gone
        AppStart.close()
        val reopened = AppStart.launch()
        AppStart.picture(reopened, File("target/pics/reopened.png"))
        assertEquals("CurrentLocationFragment", AppStart.screen(reopened))
        assertFalse(AppStart.visibleTexts(reopened.window.decorView).contains("Your cab, on time"))
    }
}
