package com.ralvirex.premiumapp3.services

import com.cabplatform.stub.BookingServer
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ServiceController's start-up state when the company has turned the app off. */
@RunWith(RobolectricTestRunner::class)
class AppNotEnabledStartTest {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    @Test
    fun theAppTurnedOffByTheServerShowsOnlyTheNotEnabledScreen() {
        BookingServer.disableApp(true)

        val activity = AppStart.launch()
        repeat(30) { if (AppStart.screen(activity) != "AppNotEnabledFragment") AppStart.settle(1) }

        assertEquals(ServiceController.UIState.APP_NOT_ENABLED, ServiceController.getState())
        assertEquals("AppNotEnabledFragment", AppStart.screen(activity))
        assertTrue(AppStart.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.app_not_enabled_title)))
    }
}
