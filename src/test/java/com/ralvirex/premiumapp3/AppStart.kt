package com.ralvirex.premiumapp3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cabplatform.stub.BookingServer
import com.ralvirex.premiumapp3.ui.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The app's start as the host makes it: the server stand-in, then MainActivity from the launcher intent. */
object AppStart {
    /** Starts the server stand-in (once) and points the app at it through its setting. */
    fun startServer(): String =
        System.getProperty(BookingServer.SETTING) ?: BookingServer.start().also { System.setProperty(BookingServer.SETTING, it) }

    fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { settle() }
    }

    /** Runs the main looper, letting the network threads answer, until the screen settles. */
    fun settle(seconds: Int = 8) {
        repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** The screen shown: the fragment on top of the main container, else the top fragment added. */
    fun screen(activity: FragmentActivity): String =
        (activity.supportFragmentManager.findFragmentById(R.id.mainContainer)
            ?: activity.supportFragmentManager.fragments.lastOrNull { it.isVisible })?.javaClass?.simpleName ?: "none"

    fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun picture(activity: FragmentActivity, file: File): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
