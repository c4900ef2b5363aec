package com.fenlalio.mobilepaymentssdk

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.fenlalio.stub.CheckoutServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The checkout server stand-in, with the SDK pointed at it and initialised from its configuration pack. */
fun startCheckout(): CheckoutServer {
    val server = CheckoutServer()
    System.setProperty("fenlalio.server.url", server.url())
    MyPos.getInstance().init(server.configurationPack("000000000000010", "61938166610"), "EUR", true)
    return server
}

fun stopCheckout(server: CheckoutServer) {
    server.stop()
    System.clearProperty("fenlalio.server.url")
}

/** Creates and shows an SDK screen. */
fun <T : Activity> launch(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

/** Runs the main looper until the condition holds (answers come back from a network thread). */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("timed out", condition())
}
