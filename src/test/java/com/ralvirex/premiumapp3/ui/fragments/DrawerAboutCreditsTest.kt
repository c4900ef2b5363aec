package com.ralvirex.premiumapp3.ui.fragments

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import com.cabplatform.stub.BookingServer
import java.io.File
import java.time.Duration

/** The drawer from the home screen: its menu rows, then About, the credits list and (the app being national) its cities. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawerAboutCreditsTest {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    /** Draws the window frame by frame, as the device does, so the drawer's slide runs. */
    private fun frames(activity: MainActivity) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        repeat(20) {
            root.draw(Canvas(bitmap))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun openDrawer(activity: MainActivity): DrawerLayout {
        activity.findViewById<View>(R.id.navigationFab)!!.performClick()
        frames(activity)
        AppStart.settle(1)
        return activity.findViewById<DrawerLayout>(R.id.drawerLayout)!!.also {
            println("Drawer open: " + it.isDrawerOpen(GravityCompat.START) + " lock: " + it.getDrawerLockMode(GravityCompat.START))
            assertTrue(it.isDrawerOpen(GravityCompat.START))
        }
    }

    private fun clickRow(activity: MainActivity, title: String) {
        AppStart.tapDrawerRow(activity, title)
        AppStart.settle(3)
        frames(activity)
    }

    private fun back(activity: MainActivity) {
        activity.onBackPressed()
        AppStart.settle(2)
    }

    @Test
    fun theDrawerLeadsToEachScreenAndAboutToTheCredits() {
        BookingServer.setPreference("nationalApp", "true")
        AppStart.register("drawer@example.com", "secret1")
        val activity = AppStart.launch()
        repeat(30) { if (activity.findViewById<View>(R.id.landingEmail) == null) AppStart.settle(1) }
        AppStart.logIn(activity, "drawer@example.com", "secret1")
        assertEquals("CurrentLocationFragment", AppStart.screen(activity))

        val drawer = openDrawer(activity)
        val drawerTexts = AppStart.visibleTexts(activity.findViewById(R.id.drawerContainer)!!)
        AppStart.picture(activity, File("target/pics/drawer.png"))
        println("Drawer: $drawerTexts")
        assertTrue(drawerTexts.contains("Ada Lovelace"))
        val rows = mapOf(
            "My bookings" to "BookingListFragment", "My favourites" to "FavouritesListFragment",
            "Rewards" to "RewardsFragment", "My profile" to "UserProfileFragment"
        )
        assertTrue(drawerTexts.containsAll(rows.keys))
        rows.forEach { (title, screen) ->
            openDrawer(activity)
            clickRow(activity, title)
            assertEquals(title, screen, AppStart.screen(activity))
            back(activity)
            assertEquals("CurrentLocationFragment", AppStart.screen(activity))
        }

        openDrawer(activity)
        activity.findViewById<View>(R.id.aboutCompanyLayout)!!.performClick()
        AppStart.settle(3)
        frames(activity)
        assertEquals("AboutFragment", AppStart.screen(activity))
        assertTrue(!drawer.isDrawerOpen(GravityCompat.START))
        val about = AppStart.visibleTexts(activity.window.decorView)
        println("About: $about")
        assertTrue(about.containsAll(listOf("Example Cabs", "1 Example Street, London EC1A 1AA", "Our cities", "Credits")))
        AppStart.picture(activity, File("target/pics/about.png"))

        activity.findViewById<View>(R.id.viewIgo)!!.performClick()
        AppStart.settle(3)
        assertEquals("CitiesListFragment", AppStart.screen(activity))
        val cities = AppStart.visibleTexts(activity.findViewById(R.id.citiesRecyclerView)!!)
        println("Cities: $cities")
        assertTrue(cities.containsAll(listOf("London", "Greater London", "Leeds")))
        AppStart.picture(activity, File("target/pics/cities.png"))
        back(activity)

        activity.findViewById<View>(R.id.viewCredits)!!.performClick()
        AppStart.settle(3)
        assertEquals("CreditsListFragment", AppStart.screen(activity))
        val credits = AppStart.visibleTexts(activity.findViewById(R.id.creditsRecyclerView)!!)
        println("Credits: $credits")
        assertTrue(credits.containsAll(listOf("AboutLibraries", "Android-Iconics", "Apache License 2.0")))
        assertTrue(credits.none { it.contains("<b>") || it.contains("apache_2_0") })   // read as text, as the licence's dialog shows it
        AppStart.picture(activity, File("target/pics/credits.png"))
    }
}
