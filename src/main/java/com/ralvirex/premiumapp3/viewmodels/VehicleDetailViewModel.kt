/*
 * Shows a vehicle's details screen state: its image, specification, quote and pick-up/arrival
 * text, all pushed to the view through MutableLiveData fields. onStart loads the vehicle from
 * SettingsController, then runs handleBookingUpdate and setUpInitialData in that order. EventBus
 * handlers then refresh the same fields when a bitmap, booking update or CAP specification result
 * arrives. Booking figures are read from BookingController's shared state instead of being stored
 * here, so every refresh reflects its current values.
 */
package com.ralvirex.premiumapp3.viewmodels

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_BOOKING_UPDATE
import com.ralvirex.premiumapp3.events.EVENT_CAP_VEHICLE_SPECIFICATIONS_ERROR
import com.ralvirex.premiumapp3.events.EVENT_CAP_VEHICLE_SPECIFICATIONS_SUCCESS
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_VEHICLE_BITMAP_LOADED
import com.ralvirex.premiumapp3.feeddata.CapVehicleSpecificationsResult
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.ImageController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.services.VehicleController
import com.ralvirex.premiumapp3.services.data.VehicleSpecification
import com.ralvirex.premiumapp3.ui.fragments.VehicleDetailsFragment
import com.ralvirex.premiumapp3.utils.bookingDateFormat
import com.ralvirex.premiumapp3.utils.bookingTimeFormat
import com.ralvirex.premiumapp3.utils.isToday
import java.util.Calendar
import kotlin.Pair
import kotlin.Unit
import org.greenrobot.eventbus.Subscribe

/**
 * Also a LifecycleObserver, so onStart is called with the owner's lifecycle; every handler reads
 * the lateinit vehicle, which onStart sets.
 */
class VehicleDetailViewModel : BaseViewModel(), LifecycleObserver {

    /***************************************************
     * Observables' Setters & Getters
     ***************************************************/

    //generic data
    var onVehicleSetLiveData: MutableLiveData<VehicleSpecification>
            = MutableLiveData<VehicleSpecification>()
    /**
     * Holds the vehicle with its matched CAP specification, or with null when none matched; posted
     * only for travel accounts.
     */
    var initialVehicleSpecificationSetLiveData: MutableLiveData<
            Pair<VehicleSpecification, CapVehicleSpecificationsResult.CapVehicleSpecifications?>>
            = MutableLiveData<Pair<VehicleSpecification, CapVehicleSpecificationsResult.CapVehicleSpecifications?>>()
    /**
     * First is whether a pick-up ETA exists; second is the formatted text, or empty when there is
     * none.
     */
    var pickUpEtaSetLiveData: MutableLiveData<Pair<Boolean, String?>>
            = MutableLiveData<Pair<Boolean, String?>>()

    //actionbar
    var vehicleInfoUpdatedLiveData: MutableLiveData<String> = MutableLiveData<String>()
    /**
     * Receives null first when no cached bitmap exists, so the view can show a placeholder until
     * the download arrives.
     */
    var onVehicleBitmapLoadedLiveData: MutableLiveData<Bitmap> = MutableLiveData<Bitmap>()

    //quotes
    var vehicleSpecificationLiveData: MutableLiveData<
            Pair<CapVehicleSpecificationsResult.CapVehicleSpecifications?, String>>
            = MutableLiveData<Pair<CapVehicleSpecificationsResult.CapVehicleSpecifications?, String>>()
    /**
     * Exactly one of these three quote fields is posted on each booking update, depending on
     * whether quotes are shown and on the quote state.
     */
    var quoteAmountHideQuoteLiveData: MutableLiveData<Unit> = MutableLiveData<Unit>()
    var quoteAmountQuoteKnownLiveData: MutableLiveData<Pair<String, String>> = MutableLiveData<Pair<String, String>>()
    var quoteAmountQuoteLoadingLiveData: MutableLiveData<BookingController.QuoteState?> = MutableLiveData<BookingController.QuoteState?>()
    var transitionNameLiveData: MutableLiveData<String> = MutableLiveData<String>()

    /***************************************************
     * Data
     ***************************************************/

    private lateinit var vehicle: VehicleSpecification

    /**
     * Builds the pick-up (and optional arrival) text from BookingController's ETA, pick-up date
     * and journey duration, all taken as minutes.
     */
    private fun setPickUpEta() {
        var hasPickUpEta = false
        var destination: String? = null
        var pickupDate: String? = null
        // Stays empty when there is no ETA; PickUpEta still requires a non-null value.
        var pickup = ""
        // ETA
        BookingController.pickupEta.run {
            if (this != null) {
                hasPickUpEta = true
                val eta: Long = this
                // A set pick-up date is used as is; otherwise pick-up is now plus the ETA, e.g.
                // ETA 15 gives now + 15 minutes.
                val date = (BookingController.pickupDate?.clone() as Calendar?) ?: Calendar.getInstance().apply {
                    add(Calendar.MINUTE, this@run.toInt())
                }
                // The date part is dropped for today, which selects the shorter string resources
                // below.
                pickupDate = if (date.isToday()) null else date.bookingDateFormat(BookingController.timeZone)
                pickup = date.bookingTimeFormat(BookingController.timeZone)
                BookingController.selectedJourneyDuration.run {
                    // A duration of 0 still counts; -1 or less means no known duration, so no
                    // arrival time is shown.
                    if (this != null && this > -1) {
                        // arrival time: pick-up date plus journey, or now plus ETA plus journey
                        val dateDestination = (BookingController.pickupDate?.clone() as Calendar?)?.apply {
                            add(Calendar.MINUTE, this@run.toInt())
                        } ?: Calendar.getInstance().apply {
                            add(Calendar.MINUTE, (this@run + eta).toInt())
                        }
                        destination = dateDestination.bookingTimeFormat(BookingController.timeZone)
                    }
                }
            }
        }

        // Picks one of four strings by whether an arrival time exists and whether pick-up is on a
        // day other than today.
        PickUpEta(destination, pickupDate, pickup, hasPickUpEta).let { pickUpEtaData ->
            var pickUpEta = ""
            if (pickUpEtaData.hasPickUpEta) {
                when {
                    pickUpEtaData.destinationValue != null -> {
                        when {
                            pickUpEtaData.pickupDateValue != null -> {
                                pickUpEta = ApplicationInstance.context.getString(R.string.pick_up_and_arrive_by_colon_date,
                                    pickUpEtaData.pickupDateValue, pickUpEtaData.pickupValue, pickUpEtaData.destinationValue)
                            }
                            else -> {
                                pickUpEta = ApplicationInstance.context.getString(R.string.pick_up_and_arrive_by_colon,
                                    pickUpEtaData.pickupValue , pickUpEtaData.destinationValue)
                            }
                        }
                    }
                    else -> {
                        when {
                            pickUpEtaData.pickupDateValue != null -> {
                                pickUpEta = ApplicationInstance.context.getString(R.string.pick_up_in_colon_date,
                                    pickUpEtaData.pickupDateValue, pickUpEtaData.pickupValue)
                            }
                            else -> {
                                pickUpEta = ApplicationInstance.context.getString(R.string.pick_up_in_colon,
                                    pickUpEtaData.pickupValue)
                            }
                        }
                    }
                }
            }
            // Posted even without an ETA, as (false, ""), so the view can hide the line.
            post(pickUpEtaSetLiveData, Pair(pickUpEtaData.hasPickUpEta, pickUpEta))
        }

    }

    /**
     * Value holder that carries the computed parts into the string choice above.
     */
    class PickUpEta(val destinationValue: String?,
                    val pickupDateValue: String?,
                    val pickupValue: String,
                    val hasPickUpEta: Boolean)

    companion object {

        fun show(sharedView: View?, tag: String) {
            // The view must not be null; its transition name is passed with the view to
            // PresentationController for the new fragment.
            val transitionName = ViewCompat.getTransitionName(sharedView!!)
            VehicleDetailsFragment().apply {
                PresentationController.show(this, tag, Bundle(), transitionName, sharedView)
            }
        }
    }

    private fun setUpInitialData() {
        // The vehicle's position is the key for both the bitmap cache and the download;
        // handleBitmapLoaded posts the bitmap once a loaded event for this position arrives.
        vehicle.position.let {positionKey ->
            ImageController.getVehicleBitmap(positionKey)?.let { post(onVehicleBitmapLoadedLiveData, it) } ?: run {
                post(onVehicleBitmapLoadedLiveData, null)
                ImageController.downloadVehicleImage(positionKey)
            }
        }
        post(onVehicleSetLiveData, vehicle)
        // Null when the caller passed no transition name.
        post(transitionNameLiveData, getParameters().getString("PARAM_TRANSITION_NAME", null))

        // Only travel accounts get this post; data stays null when no CAP specification matches
        // the booking's specification id.
        if (BookingController.isTravelAccount()) {
            var data: CapVehicleSpecificationsResult.CapVehicleSpecifications? = null
            VehicleController.getCapSpecificationFromId(BookingController.vehicleSpecification)?.let { capVehicarSpecificationKey ->
                data = capVehicarSpecificationKey
                // Its return value is unused; vehicleSpecificationLiveData is filled by the
                // success and error handlers below.
                VehicleController.getCapVehicleSpecifications(BookingController.paymentMethodId)
            }
            post(initialVehicleSpecificationSetLiveData, Pair(vehicle, data))
        }
    }

    /***************************************************
     * Event Handlers
     ***************************************************/

    @Subscribe
    fun handleBitmapLoaded(bitmapLoaded: EVENT_VEHICLE_BITMAP_LOADED) {
        // Events for other vehicle positions are ignored.
        bitmapLoaded.index.let { index ->
            if (vehicle.position == index) {
                ImageController.apply {
                    getVehicleBitmap(index)?.let { post(onVehicleBitmapLoadedLiveData, getVehicleBitmap(index)) }
                }
            }
        }
    }

    /**
     * Also called directly from onStart with null; the event itself is never read, only
     * BookingController's current state.
     */
    @Subscribe
    fun handleBookingUpdate(bookingUpdate: EVENT_BOOKING_UPDATE?) {
        val quoteCurrency = BookingController.quoteCurrency
        val quoteState = BookingController.quoteState
        val isFixedPrice = BookingController.isFixedPrice

        //action bar
        post(vehicleInfoUpdatedLiveData,
            if (isFixedPrice) SettingsController.fixedPriceInfo else SettingsController.estimatedPriceInfo)

        //fixed price, quotes
        if (!SettingsController.showBookingQuote(BookingController.getPaymentMethod().paymentMethod)) {
            // Quotes hidden for this payment method: neither the known nor the loading quote is
            // posted.
            post(quoteAmountHideQuoteLiveData)
        } else {
            // A GOOD state requires a non-null displayPrice, or the !! throws.
            if (quoteState == BookingController.QuoteState.GOOD) {
                post(quoteAmountQuoteKnownLiveData, SettingsController.getQuotes(
                    isFixedPrice, quoteCurrency, BookingController.displayPrice!!))
            } else {
                // CALCULATING is passed on so the view can show progress; any other non-GOOD state
                // posts null.
                post(quoteAmountQuoteLoadingLiveData, when (quoteState) {
                    BookingController.QuoteState.CALCULATING -> quoteState
                    else -> null
                })
            }
        }
        // Runs last, so the pick-up text is refreshed after every booking update, whatever the
        // quote branch.
        setPickUpEta()
    }

    @Subscribe
    fun handleGetCapVehicleSpecifications(vehicleSpecificationsSuccess: EVENT_CAP_VEHICLE_SPECIFICATIONS_SUCCESS) {
        // find gives null when no returned specification has the booking's id, the same shape the
        // error handler posts.
        post(vehicleSpecificationLiveData, Pair(vehicleSpecificationsSuccess.vehicleSpecifications.find {
            it.specificationId == BookingController.vehicleSpecification
        }, vehicle.name))
    }

    @Subscribe
    fun handleGetCapVehicleSpecificationsError(vehicleSpecificationsError: EVENT_CAP_VEHICLE_SPECIFICATIONS_ERROR) {
        // The vehicle name is still posted so the view can show it without a specification.
        post(vehicleSpecificationLiveData, Pair(null, vehicle.name))
    }

    /***************************************************
     * Overrides
     ***************************************************/

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        EVENT_SET_ACTION_BAR_TITLE(false, EVENT_SET_ACTION_BAR_TITLE.NavigationMode.CLOSE)
        // Requires SettingsController to know the booking's specification; the !! throws
        // otherwise. vehicle must be set before setUpInitialData, which reads it.
        SettingsController.getVehicleSpecification(BookingController.vehicleSpecification)!!.let {
            vehicle = it
            // Called with null to fill the quote and pick-up fields before the initial data is
            // posted.
            handleBookingUpdate(null)
            setUpInitialData()
        }
    }
}
