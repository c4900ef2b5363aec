package com.ralvirex.premiumapp3.ui.fragments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cabplatform.stub.BookingServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.ui.activities.MainActivity
import com.ralvirex.premiumapp3.ui.fragments.AddressJourneyTest.Companion.tapRow
import com.ralvirex.premiumapp3.ui.fragments.AddressJourneyTest.Companion.top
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
class FavouritesJourneyTest {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    private lateinit var activity: MainActivity

    /** The favourites the server holds: name to first line of the address, with the category. */
    private fun held() = JsonParser.parseString(BookingServer.favourites("ivy@example.com")).asJsonArray.map { it as JsonObject }
        .associate { (it.get("Name")?.asString) to "${it.get("Category")?.asString}:${it.get("FirstLine").asString}" }

    private fun picture(name: String) = AppStart.picture(activity, File("target/pics/$name.png"))

    /** Searches on the favourite's address screen and taps the place found. */
    private fun pick(query: String, place: String, pictureName: String? = null) {
        (top(activity) as AddFavouriteAddressFragment).binding.editAddress.setText(query)
        AppStart.settle(3)
        pictureName?.let { picture(it) }
        tapRow((top(activity) as AddFavouriteAddressFragment).binding.addressRecyclerView, place)
        AppStart.settle(3)
    }

    /** Taps the pencil of the favourites list row named [name]. */
    private fun edit(name: String) {
        val rows = activity.findViewById<RecyclerView>(R.id.favouritesRecyclerView)!!
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.name)!!.text.toString() == name }.findViewById<View>(R.id.action)!!.performClick()
        AppStart.settle(3)
        assertEquals("EditFavouriteFragment", AppStart.screen(activity))
    }

    @Test
    fun homeWorkAndANamedFavouriteAreAddedThenOneRenamedOneMovedAndOneDeleted() {
        AppStart.register("ivy@example.com", "secret1")
        activity = AppStart.launch()
        AppStart.logIn(activity, "ivy@example.com", "secret1")
        val home = top(activity) as CurrentLocationFragment

        // Home and Work from the search list's empty rows
        home.binding.whereContainer.performClick()
        AppStart.settle(2)
        picture("search-list")
        tapRow(home.binding.destinationRecyclerView, "Home")
        assertEquals("Home", (top(activity) as AddFavouriteAddressFragment).binding.title.text.toString())
        pick("Wembley", "Wembley Stadium", "add-address")
        assertEquals("CurrentLocationFragment", AppStart.screen(activity))
        home.binding.whereContainer.performClick()
        AppStart.settle(2)
        tapRow(home.binding.destinationRecyclerView, "Work")
        pick("Canada Sq", "One Canada Square")
        assertEquals(mapOf("Home" to "Home:Wembley Stadium", "Work" to "Work:One Canada Square"), held())

        // a named favourite from the drawer's My favourites: its place, then its name
        activity.onBackPressed()
        AppStart.settle(2)
        activity.findViewById<View>(R.id.navigationFab)!!.performClick()
        AppStart.settle(2)
        AppStart.tapDrawerRow(activity, "My favourites")
        AppStart.settle(3)
        assertEquals("FavouritesListFragment", AppStart.screen(activity))
        activity.findViewById<View>(R.id.addFavourite)!!.performClick()
        AppStart.settle(3)
        pick("British Mus", "British Museum")
        val naming = top(activity) as AddFavouriteNameFragment
        assertFalse(naming.binding.favouriteNameConfirm.isEnabled)
        naming.binding.favouriteName.editText.setText("Museum")
        AppStart.settle(1)
        assertTrue(naming.binding.favouriteNameConfirm.isEnabled)
        picture("favourite-name")
        naming.binding.favouriteNameConfirm.performClick()
        AppStart.settle(3)
        assertEquals("FavouritesListFragment", AppStart.screen(activity))
        assertEquals("Custom:British Museum", held()["Museum"])
        picture("favourites-list")

        // renamed on its edit screen
        edit("Museum")
        picture("edit-favourite")
        (top(activity) as EditFavouriteFragment).binding.name.setText("The Museum")
        AppStart.settle(1)
        (top(activity) as EditFavouriteFragment).binding.saveFavourite.performClick()
        AppStart.settle(3)
        assertEquals("Custom:British Museum", held()["The Museum"])

        // Work moved to another address
        edit("Work")
        (top(activity) as EditFavouriteFragment).binding.addressLayout.performClick()
        AppStart.settle(3)
        pick("Paddington", "Paddington Station")
        assertEquals("FavouritesListFragment", AppStart.screen(activity))
        assertEquals("Work:Paddington Station", held()["Work"])

        // Home deleted
        edit("Home")
        (top(activity) as EditFavouriteFragment).binding.delete.performClick()
        AppStart.settle(3)
        assertEquals(mapOf("Work" to "Work:Paddington Station", "The Museum" to "Custom:British Museum"), held())
        assertEquals("FavouritesListFragment", AppStart.screen(activity))
        val texts = AppStart.visibleTexts(activity.findViewById(R.id.favouritesRecyclerView)!!)
        assertEquals(setOf("Work", "Paddington Station, Praed Street, London", "The Museum", "British Museum, Great Russell Street, London"), texts.toSet())
        // the saves' success shown (the progress and completion animations run about 4 s), the loading layer gone
        AppStart.settle(6)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loadingDimmerPanel)!!.visibility)
    }
}
