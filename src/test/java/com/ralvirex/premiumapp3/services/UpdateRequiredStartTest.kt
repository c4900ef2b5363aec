package com.ralvirex.premiumapp3.services

import android.content.Intent
import android.view.View
import com.cabplatform.stub.BookingServer
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** ServiceController's start-up state when the server no longer serves this app version. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpdateRequiredStartTest {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    @Test
    fun anOutOfDateAppShowsTheUpdateScreenWhichOpensTheServersUpdatePage() {
        BookingServer.setMinimumAppVersion("35.0.0")

        val activity = AppStart.launch()
        repeat(30) { if (AppStart.screen(activity) != "VersionUpdateFragment") AppStart.settle(1) }

        assertEquals(ServiceController.UIState.UPDATE_REQUIRED, ServiceController.getState())
        assertEquals("VersionUpdateFragment", AppStart.screen(activity))
        AppStart.picture(activity, File("target/pics/version-update.png"))

        activity.findViewById<View>(R.id.versionUpdateBtn)!!.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(AppStart.startServer() + "/update", opened.dataString)
    }
}
