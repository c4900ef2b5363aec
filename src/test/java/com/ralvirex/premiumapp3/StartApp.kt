package com.ralvirex.premiumapp3

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start command (README): launches the app against the server stand-in and shows what the user sees. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    @Test
    fun start() {
        val activity = AppStart.launch()
        val picture = AppStart.picture(activity, File(System.getProperty("start.picture", "target/start.png")))
        println("Screen: " + AppStart.screen(activity))
        println("Texts: " + AppStart.visibleTexts(activity.window.decorView).joinToString(" | "))
        println("Picture: " + picture.absolutePath)
    }
}
