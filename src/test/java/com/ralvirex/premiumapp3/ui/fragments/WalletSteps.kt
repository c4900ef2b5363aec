package com.ralvirex.premiumapp3.ui.fragments

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.services.wallets.WalletController
import com.ralvirex.premiumapp3.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The steps the wallet journeys share: a registered user at King's Cross, logged in, to the payment list. */
object WalletSteps {
    /** Settles until the condition holds: the network answers at the machine's pace. */
    fun until(condition: () -> Boolean) = repeat(300) { if (!condition()) AppStart.settle(1) }

    fun texts(activity: FragmentActivity) = AppStart.visibleTexts(activity.window.decorView)

    fun click(activity: FragmentActivity, id: Int, seconds: Int = 8) {
        activity.findViewById<View>(id)!!.performClick()
        AppStart.settle(seconds)
    }

    /** The app started on a device at King's Cross, the user logged in through the landing page. */
    fun logIn(email: String, password: String): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.5310; longitude = -0.1240; accuracy = 5f; time = System.currentTimeMillis()
        })
        val activity = AppStart.launch()
        until { activity.findViewById<View>(R.id.landingEmail) != null }
        AppStart.logIn(activity, email, password)
        until { activity.findViewById<View>(R.id.whereContainer)?.isShown == true && WalletController.paymentMethods != null }
        return activity
    }

    /** The booking screen to Waterloo Station, then its payment row: the payment list. */
    fun openPaymentList(activity: FragmentActivity) {
        click(activity, R.id.whereContainer, 1)
        activity.findViewById<View>(R.id.addDestination)!!.findViewById<EditText>(R.id.editAddress)!!.setText("Waterloo")
        val results = activity.findViewById<RecyclerView>(R.id.destinationRecyclerView)!!
        until { AppStart.visibleTexts(results).any { it.contains("Waterloo Station") } }
        (0 until results.childCount).map { results.getChildAt(it) }
            .first { AppStart.visibleTexts(it).any { text -> text.contains("Waterloo Station") } }.performClick()
        until { AppStart.screen(activity) == "BookingFragment" }
        click(activity, R.id.paymentLayout)
        assertEquals("SelectPaymentFragment", AppStart.screen(activity))
    }
}
