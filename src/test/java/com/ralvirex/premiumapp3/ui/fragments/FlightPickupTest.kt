package com.ralvirex.premiumapp3.ui.fragments

import com.ralvirex.premiumapp3.AppStart
import com.ralvirex.premiumapp3.feeddata.FlightAirline
import com.ralvirex.premiumapp3.feeddata.FlightDetails
import com.ralvirex.premiumapp3.services.BookingController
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
class FlightPickupTest {
    companion object {
        init {
            AppStart.startServer()
        }
    }

    @Test
    fun anAirportPickupTakesTheFlightFromTheServersAirlinesAndFlights() {
        AppStart.register("amelia@example.com", "secret1")
        val activity = AppStart.launch()
        AppStart.logIn(activity, "amelia@example.com", "secret1")
        val home = top(activity) as CurrentLocationFragment
        home.binding.whereContainer.performClick()
        home.binding.addPickup.editAddress.requestFocus()
        home.binding.addPickup.editAddress.setText("Heathrow")
        AppStart.settle(3)
        tapRow(home.binding.destinationRecyclerView, "Heathrow Airport Terminal 5")
        home.binding.addDestination.editAddress.requestFocus()
        home.binding.addDestination.editAddress.setText("Paddington")
        AppStart.settle(3)
        tapRow(home.binding.destinationRecyclerView, "Paddington Station")
        assertEquals("BookingFragment", AppStart.screen(activity))
        assertTrue(BookingController.isPickupAirport())

        // the time row of an airport pickup asks for the flight: airlines landing there, then a flight number
        (top(activity) as BookingFragment).binding.datetimeLayout.performClick()
        AppStart.settle(3)
        val flight = top(activity) as SelectFlightPickupFragment
        val field = flight.binding.txtFlightNumber
        val airlines = (0 until field.adapter.count).map { field.adapter.getItem(it) }.filterIsInstance<FlightAirline>()
        assertEquals(listOf("British Airways", "Virgin Atlantic"), airlines.map { it.name })
        field.requestFocus()
        field.setText("BA1")
        AppStart.settle(3)
        val flights = (0 until field.adapter.count).filter { field.adapter.getItem(it) is FlightDetails }
        assertEquals(listOf("BA117"), flights.map { (field.adapter.getItem(it) as FlightDetails).flightCodeAndNumber })
        assertFalse(flight.binding.selectFlightConfirm.isEnabled)
        val row = flights.single()
        field.onItemClickListener.onItemClick(null, field.adapter.getView(row, null, flight.binding.flight), row, field.adapter.getItemId(row))
        AppStart.settle(1)
        assertTrue(AppStart.visibleTexts(flight.binding.root).contains("British Airways"))
        AppStart.picture(activity, File("target/pics/flight.png"))
        flight.binding.selectFlightConfirm.performClick()
        AppStart.settle()

        assertEquals("BookingFragment", AppStart.screen(activity))
        assertTrue(BookingController.isPickupFlight)
        assertEquals("BA117", BookingController.pickup!!.flightDetails!!.flightCodeAndNumber)
    }
}
