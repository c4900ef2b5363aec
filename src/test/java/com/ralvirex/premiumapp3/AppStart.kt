package com.ralvirex.premiumapp3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.cabplatform.stub.BookingServer
import com.ralvirex.premiumapp3.ui.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralvirex.premiumapp3.ui.controls.CardViewEditText
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.time.Duration

/** The app's start as the host makes it: the server stand-in, then MainActivity from the launcher intent. */
object AppStart {
    /** Starts the server stand-in (once) and points the app at it through its setting. */
    fun startServer(): String =
        System.getProperty(BookingServer.SETTING) ?: BookingServer.start().also { System.setProperty(BookingServer.SETTING, it) }

    fun launch(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, intent).also { controller = it }.setup().get().also {
            settle()
            // On a busy machine the stand-in answers late: give the first screen up to 30 s more
            val end = System.currentTimeMillis() + 30_000
            while (it.supportFragmentManager.findFragmentById(R.id.mainContainer) == null && System.currentTimeMillis() < end) settle(1)
        }
    }

    private var controller: ActivityController<MainActivity>? = null

    /** Closes the app as a user does: the activity launched last finishes and goes; the process stays. */
    fun close() {
        controller!!.get().finish()
        controller!!.pause().stop().destroy()
        settle(2)
    }

    /** Runs the main looper, letting the network threads answer, until the screen settles. */
    fun settle(seconds: Int = 8) {
        repeat(seconds * 10) {
            Thread.sleep(10)
            awaitAnswers()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /**
     * Waits (up to 2 s) while a request's worker runs, so that its answer is on the looper before the clock moves on.
     * Robolectric plays an animation's frames at once and ends an endless one after two passes; the loading layer's
     * success waits for its endless progress animation, which a later answer found ended, leaving the dimmer up.
     */
    private fun awaitAnswers() {
        val end = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < end &&
            Thread.getAllStackTraces().keys.any { it.name.startsWith("DefaultDispatcher-worker") && it.state == Thread.State.RUNNABLE }) Thread.sleep(2)
    }

    /** The fragment shown: the one on top of the main container, else the top fragment added. */
    private fun top(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.mainContainer) ?: activity.supportFragmentManager.fragments.lastOrNull { it.isVisible }

    /** The screen shown, by its fragment's name. */
    fun screen(activity: FragmentActivity): String = top(activity)?.javaClass?.simpleName ?: "none"

    /** A view of the screen shown (ids such as "text" recur in other layouts). */
    fun <T : View> view(activity: FragmentActivity, id: Int): T = top(activity)!!.requireView().findViewById(id)!!

    /** Taps the open drawer's row labelled [label]. */
    fun tapDrawerRow(activity: FragmentActivity, label: String) {
        val rows = activity.findViewById<RecyclerView>(R.id.leftDrawer)!!
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.rowItem)!!.text.toString() == label }.performClick()
    }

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

    private fun post(name: String, body: JsonObject): JsonObject {
        val connection = URL("${startServer()}/TaxiProApi.svc/$name").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject.getAsJsonObject("${name}Result")
    }

    /** Registers an account on the server stand-in as the sign-up does: a validated telephone, then the profile. */
    fun register(email: String, password: String, telephone: String = "07700900123") {
        post("SendValidationCode", JsonObject().apply { addProperty("telephone", telephone) })
        val token = post("ConfirmValidationCode", JsonObject().apply {
            addProperty("telephone", telephone)
            addProperty("code", BookingServer.validationCode(telephone))
        }).get("Content").asString
        val hash = MessageDigest.getInstance("MD5").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }
        post("Register", JsonObject().apply {
            addProperty("email", email)
            addProperty("password", hash)
            addProperty("fullName", "Ada Lovelace")
            addProperty("phoneNo", telephone)
            addProperty("validationToken", token)
        })
    }

    /** Logs in on the landing page as a user does: types the e-mail and password and presses confirm. */
    fun logIn(activity: FragmentActivity, email: String, password: String) {
        repeat(30) { if (activity.findViewById<View>(R.id.landingEmail) == null) settle(1) }   // a slow start: the landing page comes
        activity.findViewById<CardViewEditText>(R.id.landingEmail)!!.editText.setText(email)
        activity.findViewById<CardViewEditText>(R.id.landingPassword)!!.editText.setText(password)
        settle(1)
        activity.findViewById<View>(R.id.landingPageConfirm)!!.performClick()
        settle()
    }
}
