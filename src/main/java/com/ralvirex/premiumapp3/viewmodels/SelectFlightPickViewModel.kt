/*
 * ViewModel for picking a flight as the booking pickup. It loads airlines for the selected date,
 * turns typed search text into an airline code, requests that airline's flights and publishes the
 * results through LiveData. A confirmed flight is written to BookingController.pickup. Responses
 * arrive as events through the @Subscribe handlers. onStart starts a repeating one-minute check
 * that keeps selectedDate from falling behind the current time, and onStop cancels it.
 */
package com.ralvirex.premiumapp3.viewmodels

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.events.EVENT_FLIGHT_AIRLINES_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_FLIGHT_DETAILS_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.FlightAirline
import com.ralvirex.premiumapp3.feeddata.FlightDetails
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.ui.fragments.BookingFragment
import com.ralvirex.premiumapp3.ui.fragments.SelectFlightPickupFragment
import com.ralvirex.premiumapp3.ui.fragments.SelectPickupDateFragment
import com.ralvirex.premiumapp3.utils.dateFormat
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar
import java.util.concurrent.TimeUnit

class SelectFlightPickViewModel : BaseViewModel() {

    /**
     * Matches any string that contains at least one digit.
     */
    private val regex = Regex(".*\\d.*")
    /**
     * A single Calendar that onDateClicked changes in place; oneMinute may replace it with the
     * current time.
     */
    private var selectedDate = Calendar.getInstance()
    /**
     * The airline code of the last flights request, kept so that repeated searches do not resend
     * it; empty means no code.
     */
    private var mAirlineCode = ""

    private val oneMinutePassedHandler = Handler(Looper.getMainLooper())
    private val oneMinutePassedRunnable = Runnable { oneMinute() }

    /**
     * If the selected time has passed, it moves to now and the new text is posted. The runnable
     * then schedules itself again, so it repeats every minute until onStop removes it.
     */
    private fun oneMinute() {
        val now = Calendar.getInstance()
        if (selectedDate.before(now)) {
            selectedDate = now
            post(dateChangedLiveData, dateFormat(selectedDate, BookingController.timeZone))
        }
        oneMinutePassedHandler.postDelayed(oneMinutePassedRunnable, TimeUnit.MINUTES.toMillis(1))
    }

    var airlinesLiveData = MutableLiveData<List<FlightAirline>>()
    var flightLiveData = MutableLiveData<FlightDetails>()
    var flightsDetailsLiveData = MutableLiveData<List<FlightDetails>>()
    var showDateSelectorLiveData = MutableLiveData<SelectDate>()
    var resetFlightData = MutableLiveData<String>()
    var clearDataLiveData = MutableLiveData<Unit>()
    var dateChangedLiveData = MutableLiveData<String>()

    fun getAirlineDetails(searchString: String) {
        // three characters unless they contain a digit, otherwise two
        val foundCode = when {
            searchString.length >= 3 && !searchString.take(3).matches(regex) -> searchString.take(3)
            searchString.length >= 2 -> searchString.take(2)
            else -> null
        }

        when (foundCode) {
            null -> {
                mAirlineCode = ""
                post(clearDataLiveData)
            }
            // Same code as the last request, so no new request is sent.
            mAirlineCode -> Unit
            else -> {
                val has = airlinesLiveData.value?.find { it.codeIATA == foundCode || it.codeICAO == foundCode }
                // Skips the request when the matched airline's other code is the one already
                // requested, for example typing the IATA code after its ICAO code. If no airline
                // matches, both sides are null, which never equals a String, so the request goes
                // out.
                if (has?.codeICAO != mAirlineCode && has?.codeIATA != mAirlineCode) {
                    mAirlineCode = foundCode
                    BookingController.sendGetFlightsByAirportAndAirlineRequest(foundCode, selectedDate)
                }
            }
        }
    }

    @Subscribe
    fun handleGetFlightAirlinesResponse(airlines_response: EVENT_FLIGHT_AIRLINES_RESPONSE) {
        post(airlinesLiveData, airlines_response.airlines)
    }

    @Subscribe
    fun handleGetFlightsByAirportAndAirlineResponse(event_flight_details_response: EVENT_FLIGHT_DETAILS_RESPONSE) {
        post(flightsDetailsLiveData, event_flight_details_response.flightDetails)
    }

    /**
     * Does nothing unless visible. It returns to BookingFragment if that screen is on the back
     * stack; otherwise it clears the booking and goes home.
     */
    fun onBackClicked(visible: Boolean) {
        if (visible) {
            post(hideKeyboardLiveData)
            if (PresentationController.hasFragmentByTag("BookingFragment")) {
                PresentationController.popBackStack("BookingFragment")
            } else {
                BookingController.clear()
                PresentationController.popToHomeFragment()
            }
        }
    }

    fun onConfirmFlightClicked() {
        post(hideKeyboardLiveData)
        // The pickup changes only when a flight was chosen, but navigation happens either way.
        flightLiveData.value?.let { BookingController.pickup = AppAddress(it) }
        if (PresentationController.hasFragmentByTag("BookingFragment")) {
            PresentationController.popBackStack("BookingFragment")
        } else {
            BookingFragment.show()
        }
    }

    /**
     * monthOfYear is zero-based like Calendar.MONTH. The time of day is kept, and airlines are
     * reloaded for the new date.
     */
    fun onDateClicked(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        selectedDate.set(Calendar.YEAR, year)
        selectedDate.set(Calendar.MONTH, monthOfYear)
        selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        post(resetFlightData, dateFormat(selectedDate, BookingController.timeZone))

        val date = selectedDate
        BookingController.apply { sendGetAirlinesRequest(date) }
    }

    /**
     * An airline item starts a code search, and a flight item becomes the chosen flight. Items of
     * any other type are ignored.
     */
    fun onFlightClicked(item: Any?) {
        (item as? FlightAirline)?.also {
            getAirlineDetails(it.preferredCode)
        } ?: (item as? FlightDetails)?.also {
            post(hideKeyboardLiveData)
            // Carries the existing pickup's enhancedAddress over to the chosen flight.
            it.enhancedAddress = BookingController.pickup?.enhancedAddress
            post(flightLiveData, it)
        }
    }

    fun onShowDatePickerClicked() {
        // The picker allows dates from 15 minutes after now up to one year ahead.
        val minDate = Calendar.getInstance()
        minDate.add(Calendar.MINUTE, 15)
        val maxDate = Calendar.getInstance()
        maxDate.add(Calendar.YEAR, 1)

        val y = selectedDate.get(Calendar.YEAR)
        val m = selectedDate.get(Calendar.MONTH)
        val d = selectedDate.get(Calendar.DAY_OF_MONTH)

        post(showDateSelectorLiveData, SelectDate(y, m, d, minDate, maxDate))
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE()
        EVENT_SHOW_MAP(false)

        post(resetFlightData, dateFormat(selectedDate, BookingController.timeZone))

        // A pickup that is not an airport makes the screen close at once, without loading airlines
        // or starting the timer.
        BookingController.pickup?.let {
            if (it.isAirport) {
                (it.enhancedAddress as? FlightDetails)?.also { details ->
                    post(flightLiveData, details)
                }
            } else {
                onBackClicked(true)
                return
            }
        }

        val date = selectedDate
        BookingController.apply {
            sendGetAirlinesRequest(date)
        }

        // The first check runs one minute after start.
        oneMinutePassedHandler.postDelayed(oneMinutePassedRunnable, TimeUnit.MINUTES.toMillis(1))
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        oneMinutePassedHandler.removeCallbacks(oneMinutePassedRunnable)
    }

    fun onTimePickUpClicked() {
        SelectPickupDateFragment.show()
    }

    companion object {
        fun show(tag: String) {
            PresentationController.show(SelectFlightPickupFragment(), tag)
        }
    }

    /**
     * month is zero-based, as read from Calendar.MONTH.
     */
    data class SelectDate(val year: Int, val month: Int, val day: Int, val minDate: Calendar, val maxDate: Calendar)
}
