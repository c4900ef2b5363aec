/*
 * Holds the state of one booking being prepared and keeps a price quote for it up to date: the
 * pickup, vias, destination, date, payment method, travel program, promo code and loyalty choice.
 * Any change to these runs searchOffers. That method either settles the QuoteState from local
 * checks or starts an async chain: an optional is-local check, then a quote cache lookup, then a
 * network search. Results come back as event-bus events to the @Subscribe handlers, which update
 * the fields and post EVENT_BOOKING_UPDATE. Journey duration is fetched the same way, through a
 * route cache and then a Google route, with retries scheduled on a main-thread Handler. clear()
 * resets everything and runs on initialise, log-out and clear-booking events.
 */
package com.ralvirex.premiumapp3.services

import android.os.Handler
import android.os.Looper
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_ADDRESS_CONFIRMED
import com.ralvirex.premiumapp3.events.EVENT_ADDRESS_SET
import com.ralvirex.premiumapp3.events.EVENT_BOOKING_UPDATE
import com.ralvirex.premiumapp3.events.EVENT_CLEAR_BOOKING
import com.ralvirex.premiumapp3.events.EVENT_FLIGHT_AIRLINES_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_FLIGHT_DETAILS_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_GET_PASSENGER_CREDIT_CARD_ERROR
import com.ralvirex.premiumapp3.events.EVENT_GET_PASSENGER_CREDIT_CARD_SUCCESS
import com.ralvirex.premiumapp3.events.EVENT_INITIALISE
import com.ralvirex.premiumapp3.events.EVENT_LOG_OUT
import com.ralvirex.premiumapp3.events.EVENT_PAYMENT_METHODS_UPDATED
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_MESSAGE_DIALOG
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.events.EVENT_VALIDATE_TRAVEL_PROGRAM_QA_ERROR
import com.ralvirex.premiumapp3.events.EVENT_VALIDATE_TRAVEL_PROGRAM_QA_RESPONSE
import com.ralvirex.premiumapp3.feed.GetAirlines
import com.ralvirex.premiumapp3.feed.GetBookingIsLocal
import com.ralvirex.premiumapp3.feed.GetFlightsByAirportAndAirline
import com.ralvirex.premiumapp3.feed.GetGoogleRoute
import com.ralvirex.premiumapp3.feed.GetPassengerCreditCard
import com.ralvirex.premiumapp3.feed.GetTravelPrograms
import com.ralvirex.premiumapp3.feed.SearchBestOfferPapp
import com.ralvirex.premiumapp3.feed.ValidateTravelProgramQA
import com.ralvirex.premiumapp3.feed.cache.CheckRouteCache
import com.ralvirex.premiumapp3.feed.cache.CheckSearchBestOfferPappCache
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.feeddata.DisplayPrice
import com.ralvirex.premiumapp3.feeddata.GetPaymentMethodsContent
import com.ralvirex.premiumapp3.feeddata.GetTravelProgramContent
import com.ralvirex.premiumapp3.feeddata.GetTravelProgramsResult
import com.ralvirex.premiumapp3.feeddata.PaymentMethod
import com.ralvirex.premiumapp3.feeddata.SearchBestOfferPappResult
import com.ralvirex.premiumapp3.feeddata.StageAddress
import com.ralvirex.premiumapp3.services.data.GetBookingIsLocalRequest
import com.ralvirex.premiumapp3.services.data.JourneyDetails
import com.ralvirex.premiumapp3.services.data.Route
import com.ralvirex.premiumapp3.services.data.VehicleMarkerList
import com.ralvirex.premiumapp3.services.wallets.WalletController
import com.ralvirex.premiumapp3.ui.dialogs.CustomMessageDialogFragment
import com.ralvirex.premiumapp3.ui.fragments.ConfirmPickupFragment
import com.ralvirex.premiumapp3.ui.fragments.MeetingPointFragment
import com.ralvirex.premiumapp3.ui.fragments.PlaceBookingFragment
import com.ralvirex.premiumapp3.ui.fragments.TravelProgramFragment
import com.ralvirex.premiumapp3.ui.fragments.TravelProgramQuestionsFragment
import com.ralvirex.premiumapp3.ui.fragments.registration.AddCardFragment
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.DateUtility
import com.ralvirex.premiumapp3.utils.ErrorUtility
import com.ralvirex.premiumapp3.utils.Tasks
import com.ralvirex.premiumapp3.utils.isAsap
import com.ralvirex.premiumapp3.utils.toCalendar
import com.ralvirex.premiumapp3.utils.toFile
import com.ralvirex.premiumapp3.utils.toLocation
import com.ralvirex.zonedetect.ZoneDetect
import com.google.android.gms.maps.model.LatLng
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Deferred
import org.greenrobot.eventbus.Subscribe

/**
 * There is a single instance. Its init block runs on first access, which registers it on the bus
 * and starts the one-minute timer.
 */
object BookingController {
    // region SubClasses
    enum class QuoteState { CALCULATING, INVALID, GOOD }

    enum class TimeType(val prettyName: String) {
        ASAP("ASAP"),
        INSTANT("Instant dispatch"),
        PRE_BOOK("Future");
    }

    // endregion

    // region Private variables
    private const val ARRIVAL_TIME_DELAY = 5000L
    /**
     * Compared in metres against both the GPS fix accuracy and the distance from the GPS pickup to
     * the current location.
     */
    private const val ARE_YOU_SURE_RADIUS = 100
    /**
     * Route-cache lookup for the journey duration. checkJourneyDuration treats this task as idle
     * when it is null or completed.
     */
    private var checkCacheArriveByTimeTask: Deferred<Unit>? = null
    /**
     * Details of the quote that is waiting on the cache lookup. sendGetBestOfferRequest compares
     * against them so an identical request is not sent while this lookup is still running.
     */
    private var checkCacheSearchBestOfferJourneyDetails: JourneyDetails? = null
    /**
     * Reset to empty by clear. Quote searches always send an empty value rather than this field.
     */
    var cv2: String = ""
    /**
     * Set only when a failed quote's message differs from the previous failure, so a repeated
     * error is not pushed again. Cleared on a successful quote.
     */
    var displayFailureMessage: String? = null
    var displayPrice: DisplayPrice? = null
    /**
     * Details of the quote being searched over the network. They serve the same duplicate check as
     * the cache-stage details.
     */
    private var searchBestOfferJourneyDetails: JourneyDetails? = null
    private var checkCacheSearchBestOfferTask: Deferred<Unit>? = null
    /**
     * Set when an ASAP quote fails while no vehicles are available, and read through
     * startCalendarShake. Reset each time a new quote request is sent.
     */
    private var calendarShake: Boolean = false
    private var searchBestOfferTask: Tasks.Deferred? = null
    /**
     * Last is-local request that completed. An identical journey reuses its answer instead of
     * asking again.
     */
    private var completedIsLocalRequest: GetBookingIsLocalRequest? = null
    var destination: AppAddress? = null
    var driverNote: String? = null
    /**
     * Error code of the last failed quote. It is null after a success and 0 after clear; both pass
     * the cash check in allowCash.
     */
    private var failureCode: Int? = null
    private var getAirlinesTask: Tasks.Deferred? = null
    private var getBookingIsLocalTask: Tasks.Deferred? = null
    private var getGoogleArriveByTimeTask: Tasks.Deferred? = null
    private var getTravelProgramsTask: Tasks.Deferred? = null
    var isTravelProgramWarning: Boolean = false
    /**
     * The setter forwards every change to VehicleController so that both hold the same
     * specification.
     */
    var vehicleSpecification: Int = 0
        set(vehicleSpecificationId) {
            field = vehicleSpecificationId
            //Keep the two managers in sync
            VehicleController.setVehicleSpecification(vehicleSpecificationId)
        }
    var isFixedPrice: Boolean = false
    var isShowLoading: Boolean = true
    var isUseLoyalty: Boolean = false
    /**
     * True when the is-local check reports that the vendor is not local. While true, cash and
     * loyalty are blocked, and accounts are blocked unless settings always enable them.
     */
    var isNationalBooking: Boolean = false
        private set
    private var hasLoyaltyPoppedUp: Boolean = false
    /**
     * Is-local request currently in flight. checkIsLocal compares against it so the same journey
     * is not sent twice.
     */
    private var loadingIsLocalRequest: GetBookingIsLocalRequest? = null
    var promoCode: String? = null
    var quoteCurrency: String? = null
    /**
     * Null after clear until the first search sets it.
     */
    var quoteState: QuoteState? = null
    var routeEta: Long? = null
    /**
     * Derived from the pickup coordinates by checkTimeZone, and null while there is no pickup.
     * Read through timeZone, which falls back to the device zone.
     */
    private var _timeZone: TimeZone? = null
    private var travelPrograms: ArrayList<GetTravelProgramContent>? = null
    var vendorId: String? = null
    /**
     * Comes from map-marker responses. It selects the source of pickupEta and gates ASAP quotes in
     * searchOffers.
     */
    var vehicleState: VehicleMarkerList.State = VehicleMarkerList.State.STALE
        private set
    var via1: AppAddress? = null
    var via2: AppAddress? = null
    private var vendorMessage: String? = null
    var vendorReason: String? = null
    private var _pickup: AppAddress? = null
    private var _pickupDate: Calendar? = null
    private var paymentMethod: GetPaymentMethodsContent? = null
    var travelProgram: GetTravelProgramContent? = null
    /**
     * Every travel-program answer check in flight. Tasks are removed only by
     * clearValidateTravelProgram, which cancels them all.
     */
    private var validateTravelProgramQATasks = mutableListOf<Tasks.Deferred>()
    // endregion

    // region Private variables used for session
    var averageETA: Long? = null
    private var journeyDurationMins: Long? = null
    private var previousFailureMessage: String? = null
    /**
     * Starts true and is set again by clear. isCleared reads it and resets it in one step.
     */
    private var cleared = true
    // endregion

    // region Initalisers
    private val ONE_MINUTE = TimeUnit.MINUTES.toMillis(1)

    /**
     * Bound to the main looper, so both runnables and every route retry run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Callers always remove this runnable before posting it, so at most one duration lookup is
     * ever pending.
     */
    private val checkArrivalTimeRunnable: Runnable = Runnable { sendGetGoogleArriveByTime() }

    private val oneMinutePassedRunnable: Runnable = Runnable { oneMinutePassed() }

    /**
     * The timer reposts itself in oneMinutePassed, so it keeps firing for the life of the process.
     */
    init {
        handler.postDelayed(oneMinutePassedRunnable, ONE_MINUTE)
        Bus.registerSubscriber(this)
    }
    // endregion

    // region Public Getters & Setters
    fun allowAccount(): Boolean = !isNationalBooking || SettingsController.isAlwaysEnableAccounts

    // Failure code 33 means cash bookings are not allowed
    fun allowCash(): Boolean = !isNationalBooking && failureCode != 33

    /**
     * Every condition must hold. Because hasLoyaltyPoppedUp is set by setLoyaltyPoppedUp, this
     * turns true at most once per booking until clear resets that flag.
     */
    fun canBookingApplyLoyalty(): Boolean =
        SettingsController.isLoyaltyEnabled
                && !hasLoyaltyPoppedUp
                && doesPaymentMethodSupportDiscounts()
                && !isUseLoyalty
                && !hasPromoCode()
                && !isNationalBooking
                && isLoyaltyBalanceGreaterThanQuote()

    fun checkBookingAddressesForFavourites() {
        pickup?.compareWithFavourites()
        via1?.compareWithFavourites()
        via2?.compareWithFavourites()
        destination?.compareWithFavourites()
    }

    /**
     * Cancels the outstanding tasks first, then resets every field to its empty-booking value.
     */
    fun clear() {
        checkCacheArriveByTimeTask?.cancel()
        checkCacheSearchBestOfferTask?.cancel()
        searchBestOfferTask?.cancel()
        getGoogleArriveByTimeTask?.cancel()
        airportAndAirlineTask?.cancel()
        getBookingIsLocalTask?.cancel()
        getTravelProgramsTask?.cancel()
        getAirlinesTask?.cancel()
        clearValidateTravelProgram()
        cleared = true
        cv2 = ""
        driverNote = null
        isShowLoading = true
        calendarShake = false
        isTravelProgramWarning = false
        // Writes _pickup directly so the pickup setter does not run; that setter would notify
        // AddressController and could start a new search.
        pickup?.let {
            it.setEditedAddressLines(null)
            _pickup = null
        }
        via1?.let { it.setEditedAddressLines(null) }
        via1 = null
        via2?.let { it.setEditedAddressLines(null) }
        via2 = null
        destination?.let { it.setEditedAddressLines(null) }
        destination = null
        _pickupDate = null
        averageETA = null
        routeEta = null
        vehicleState = VehicleMarkerList.State.STALE
        // Goes through the vehicleSpecification setter, so VehicleController is reset as well.
        resetVehicleSpecification()
        paymentMethod = null
        travelProgram = null
        driverNote = null
        promoCode = null
        _timeZone = null
        quoteCurrency = null
        displayPrice = null
        vendorId = null
        isFixedPrice = false
        isUseLoyalty = false
        hasLoyaltyPoppedUp = false
        quoteState = null
        journeyDurationMins = null
        failureCode = 0
        vendorMessage = null
        previousFailureMessage = null
        displayFailureMessage = null
        isNationalBooking = false
        loadingIsLocalRequest = null
        completedIsLocalRequest = null
        searchBestOfferJourneyDetails = null
        travelPrograms = null
        checkCacheSearchBestOfferJourneyDetails = null
        checkCacheSearchBestOfferTask = null
        searchBestOfferTask = null
    }

    fun clearGoogleEta() {
        routeEta = null
    }

    fun clearTravelProgram() {
        travelProgram = null
    }

    fun clearValidateTravelProgram() {
        validateTravelProgramQATasks.forEach {
            it.cancel()
        }
        validateTravelProgramQATasks.clear()
    }

    /**
     * Requires a non-null pickup. The checks run in order and each may open a screen and stop; the
     * booking is placed only when every check passes.
     */
    fun confirmPickupAndDestination() {
        // 1. Meeting point check.
        if (pickup!!.hasMeetingPoints()) {
            MeetingPointFragment.show()
            return
        }

        // 2. Pickup address check.
        val confirmed = !pickup!!.isGPS ||
                pickupLatLng!!.toLocation().let { pickup ->
                    LocationController.currentLocation?.let { location ->
                        location.accuracy <= ARE_YOU_SURE_RADIUS &&
                                pickup.distanceTo(location) <= ARE_YOU_SURE_RADIUS &&
                                !SettingsController.isForceConfirmPickupAddress
                    } ?: false
                }

        // Non-GPS pickups always count as confirmed. A GPS pickup counts only when the current fix
        // is accurate to 100 m, lies within 100 m of the pickup, and forced confirmation is off;
        // with no current location it does not count. For example, accuracy 30 m at distance 120 m
        // opens ConfirmPickupFragment.
        if (!confirmed) {
            ConfirmPickupFragment.show()
            return
        }

        // 3. Payment checks
        //When the payment method is a travel account and there is no card linked
        if (doesTravelAccountRequireCard && !hasTravelProgram()) {
            // The answer comes back as EVENT_GET_PASSENGER_CREDIT_CARD_SUCCESS or _ERROR. On
            // success, a linked card continues into placeTravelProgramBooking; otherwise the
            // add-card screen opens.
            getPassengerCreditCard()
        } else {
            //If the payment method is a travel account and there is no travel program
            if (isTravelAccount() && !hasTravelProgram()) {
                placeTravelProgramBooking()
            } else {
                doPlaceBooking()
            }
        }
    }

    /**
     * Recomputed on every access. It keeps the loaded programs whose accountId equals the selected
     * method's id, and is empty when the method is not a travel account or the programs are not
     * loaded yet.
     */
    val accountTravelPrograms: List<GetTravelProgramContent>
        get() {
            val paymentMethod = getPaymentMethod()
            return if (paymentMethod.isTravelAccount && travelPrograms != null) {
                travelPrograms!!
                    .filter { it.accountId == paymentMethod.paymentMethodId }
                    .toList()
            } else {
                mutableListOf()
            }
        }

    val destinationLatLng: LatLng?
        get() = destination?.latLng

    /**
     * Returns the first in-use wallet entry that meets two conditions, or the invalid placeholder
     * if none does. First, its type must be allowed: cash only when not national and the last
     * failure code is not 33, unless ignoreFailureCode is set; accounts only when allowAccount
     * permits; anything else always. Second, it must match the selected method by id and type, or
     * be the default entry when nothing is selected.
     */
    fun getPaymentMethod(ignoreFailureCode: Boolean = false): GetPaymentMethodsContent {
        val cashAllowed = !isNationalBooking && (failureCode != 33 || ignoreFailureCode)
        return WalletController.paymentMethods
            ?.firstOrNull {
                it.isInUse && (it.paymentType.isCash && cashAllowed					// cash case
                        || it.paymentType.isAccount && allowAccount()				// account case
                        || !it.paymentType.isCash && !it.paymentType.isAccount)	// card case
                        && ((paymentMethod != null && it.paymentMethod.paymentMethodId == paymentMethod!!.paymentMethodId &&
                        (it.paymentMethod.type == paymentMethod!!.paymentMethodType ))
                        || (paymentMethod == null && it.isDefault))						// prior(saved) card case
            } ?: GetPaymentMethodsContent.getInvalidPaymentMethod()
    }

    /**
     * Resolved through getPaymentMethod on every read, so the value can change when the wallet or
     * failure code changes.
     */
    val paymentMethodId: Long
        get() = getPaymentMethod().paymentMethodId

    fun getPaymentMethodType(): PaymentMethod.PaymentType = getPaymentMethod().paymentType

    /**
     * A Google route ETA is used in GOOGLE_ETA state, the average ETA from the last quote in
     * GHOST_ETA state, and no ETA otherwise.
     */
    val pickupEta: Long?
        get() {
            return when (vehicleState) {
                VehicleMarkerList.State.GOOGLE_ETA -> routeEta
                VehicleMarkerList.State.GHOST_ETA -> averageETA
                else -> null
            }
        }

    val pickupLatLng: LatLng?
        get() = pickup?.latLng

    /**
     * Setting null also clears the time zone. Setting an address recomputes the zone before
     * anything reads it. Either way, a complete booking then restarts the quote with loading shown
     * and forgets the journey duration.
     */
    var pickup: AppAddress?
        get() = _pickup
        set(pickupAddress) {
            if (pickupAddress == null) {
                _pickup = null
                _timeZone = null
                AddressController.setPickupLocation(null)
            } else {
                _pickup = pickupAddress
                // Must come before the flight-date conversion below, which converts into
                // _timeZone.
                checkTimeZone()
                AddressController.setPickupLocation(pickupLatLng)
                if (pickupAddress.isFlight) {
                    // Pickup is set to 30 minutes after the flight arrives
                    val calendar = DateUtility.parseServerDateWithUTCTimeZone(pickupAddress.flightDetails?.arrivalDateUtc)
                        .toCalendar(_timeZone)
                    calendar?.add(Calendar.MINUTE, 30)
                    // The pickup date is the flight's UTC arrival plus 30 minutes, expressed in
                    // the pickup's zone. For example, a 14:10 UTC arrival gives 14:40; if that
                    // moment already counts as ASAP, the date is stored as null.
                    _pickupDate = if (isAsap(calendar)) null else calendar
                }
            }
            if (hasBooking()) {
                isShowLoading = true
                journeyDurationMins = null
                searchOffers()
            }
        }

    /**
     * The getter returns a clone so callers cannot change the stored date. The setter stores ASAP
     * dates as null and refetches travel programs, which are requested for the booking date. It
     * then restarts the quote.
     */
    var pickupDate: Calendar?
        get() = _pickupDate?.clone() as Calendar?
        set(selectedDate) {
            _pickupDate = if (isAsap(selectedDate)) null else selectedDate
            sendGetTravelProgramsRequest()
            isShowLoading = true
            journeyDurationMins = null
            searchOffers()
        }

    /**
     * Reading this may schedule a route lookup. It returns null until the result arrives, which is
     * then announced with EVENT_BOOKING_UPDATE.
     */
    val selectedJourneyDuration: Long?
        get() {
            checkJourneyDuration()
            return journeyDurationMins
        }

    val timeZone: TimeZone get() {
        return if (_timeZone != null) _timeZone!! else TimeZone.getDefault()
    }

    val vehicleSpecificationIndex: Int
        get() = SettingsController.getVehicleSpecificationsIndex(vehicleSpecification)

    val via1LatLng: LatLng?
        get() = via1?.latLng

    val via2LatLng: LatLng?
        get() = via2?.latLng

    /**
     * A null list leaves the previous ETA and vehicle state in place, but the quote is still
     * re-evaluated.
     */
    fun handleGetMapMarkersResponseForETA(vehicleMarkerList: VehicleMarkerList?) {
        if (vehicleMarkerList != null) {
            routeEta = vehicleMarkerList.routeEta
            vehicleState = vehicleMarkerList.state
        }

        searchOffers()
    }

    /**
     * The method types are captured before and after the change. Loading is shown only when the
     * type changes, so moving between two cards re-quotes quietly.
     */
    fun handlePaymentMethodSelected(paymentMethod: GetPaymentMethodsContent?) {
        val previousPaymentMethodType = getPaymentMethodType()
        setPaymentMethod(paymentMethod)
        val currentPaymentMethodType = getPaymentMethodType()

        // Remove loyalty and promotion code if they cannot be applied with the new payment method
        if (!doesPaymentMethodSupportDiscounts()) {
            isUseLoyalty = false
            promoCode = null
        }

        // A travel account whose programs are not loaded fetches them first.
        // handleTravelProgramsUpdated then runs the search.
        if (isTravelAccount() && !hasTravelPrograms()) {
            sendGetTravelProgramsRequest()
        } else {
            isShowLoading = previousPaymentMethodType != currentPaymentMethodType
            searchOffers()
        }
    }

    fun handlePromotionCodeChange(promotionCode: String?) {
        promoCode = promotionCode
        isShowLoading = true
        searchOffers()
    }

    fun hasBooking(): Boolean = hasPickup() && hasDestination()

    fun hasDestination(): Boolean = destination != null

    fun hasGoogleEta(): Boolean = vehicleState == VehicleMarkerList.State.GOOGLE_ETA

    fun hasPickup(): Boolean = pickup != null

    fun hasPromoCode(): Boolean = promoCode != null

    fun hasTravelProgram(): Boolean = travelProgram != null

    fun hasVia1(): Boolean = via1 != null

    fun hasVia2(): Boolean = via2 != null

    fun hasVias(): Boolean = hasVia1() || hasVia2()

    fun isAsapBooking(): Boolean = isAsap(_pickupDate)

    fun isCard(): Boolean = getPaymentMethodType().run {
        isCard
    }

    fun isCashAvailable(): Boolean {
        return allowCash() && (WalletController.paymentMethods ?: mutableListOf()).any {
            it.isInUse && it.paymentType.isCash
        }
    }

    /**
     * One-shot flag: returns true once after each clear, then false until the next clear.
     */
    fun isCleared(): Boolean {
        if (cleared) {
            cleared = false
            return true
        }
        return false
    }

    /**
     * For a non-fixed price without the price-type label, the balance must cover the upper bound
     * of the range; otherwise it must cover the price. Equal values count, and with no quote it
     * returns false. For example, a range of 20–25 with a balance of 22 gives false.
     */
    fun isLoyaltyBalanceGreaterThanQuote(): Boolean {
        return if (!isFixedPrice && !SettingsController.shouldShowPriceTypeLabel()) {
            val priceUpper = displayPrice?.priceUpper ?: return false
            LoyaltyController.getBalance() >= priceUpper.toDouble()
        } else {
            val price = displayPrice?.price ?: return false
            LoyaltyController.getBalance() >= price
        }
    }

    fun isPickupAirport(): Boolean {
        return pickup?.isAirport ?: false
    }

    val isPickupFlight: Boolean get() {
        return pickup?.isFlight ?: false
    }

    fun isPreBooking(): Boolean = !isAsapBooking()

    fun isTravelAccount(): Boolean = getPaymentMethod().isTravelAccount()

    /**
     * True when no in-use entry is usable. Cash and account entries count only when currently
     * allowed; card, Google Pay and PayPal entries always count.
     */
    val isWalletEmpty: Boolean get() {
        val allowAccount = allowAccount()
        val allowCash = allowCash()

        return !(WalletController.paymentMethods ?: mutableListOf()).any {
            it.isInUse && (
                    it.isCash && allowCash
                || it.isAccount && allowAccount
                || it.isCard
                || it.isGooglePay
                || it.isPayPal
            )
        }
    }

    /**
     * With several programs for the account, the user picks one. With a single program that has
     * questions or a balance, the user answers first. Otherwise the first program is attached and
     * the booking is placed straight away.
     */
    fun placeTravelProgramBooking() {
        if (accountTravelPrograms.size > 1) {
            TravelProgramFragment.show()
        } else if (accountTravelPrograms.size == 1 && (accountTravelPrograms[0].hasValidationQuestions() || accountTravelPrograms[0].hasBalance())) {
            TravelProgramQuestionsFragment.show(accountTravelPrograms[0])
        } else {
            travelProgram = accountTravelPrograms[0]
            doPlaceBooking()
        }
    }

    /**
     * Uses the first specification in the settings list and goes through the setter, which also
     * updates VehicleController.
     */
    fun resetVehicleSpecification() {
        vehicleSpecification = SettingsController.vehicleSpecifications[0].id
    }

    /**
     * The branches are checked top to bottom and the first match sets quoteState. Only the last
     * two branches send a request; both return CALCULATING unless a cached is-local answer settles
     * the state at once. An update event is posted every time.
     */
    fun searchOffers() {
        //Cannot search for bookings until we have the payment methods.
        quoteState = if (WalletController.paymentMethods == null) {
            QuoteState.CALCULATING
        } else if (isTravelAccount() && accountTravelPrograms.isEmpty() && !hasTravelPrograms()) {
            QuoteState.CALCULATING
        } else if (isTravelAccount() && accountTravelPrograms.isEmpty()) {
            QuoteState.INVALID
        } else if (!getPaymentMethod(true).isValid || !hasBooking()) {
            QuoteState.INVALID
        } else if (!SettingsController.allowAsap() && isAsapBooking()) {
            QuoteState.INVALID
        } else if (!SettingsController.allowAsapAny() && isAsapBooking() && !hasGoogleEta() && vehicleState.isLoadingOrStale()) {
            QuoteState.CALCULATING
        } else if (!SettingsController.allowAsapAny() && isAsapBooking() && !hasGoogleEta()) {
            QuoteState.INVALID
        } else if (SettingsController.isNationalApp) {
            checkIsLocal()
        } else {
            // Non-national searches send no vendor, which drops any vendor left by an earlier
            // quote.
            vendorId = null
            searchOffer()
        }
        EVENT_BOOKING_UPDATE()
    }

    /**
     * Runs once the is-local answer is known. An ASAP national booking needs a Google ETA before
     * it is quoted.
     */
    private fun searchOfferNationalChecks() {
        quoteState = if (!hasBooking()) {
            QuoteState.INVALID
        } else if (isAsapBooking() && isNationalBooking && !hasGoogleEta() && vehicleState.isLoadingOrStale()) {
            QuoteState.CALCULATING
        } else if (isAsapBooking() && isNationalBooking && !hasGoogleEta()) {
            QuoteState.INVALID
        } else {
            searchOffer()
        }
        EVENT_BOOKING_UPDATE()
    }

    fun setLoyaltyPoppedUp() {
        hasLoyaltyPoppedUp = true
    }

    /**
     * Marks the ETA as loading and re-evaluates, so ASAP quotes that depend on a Google ETA show
     * as calculating.
     */
    fun showEtaLoading() {
        vehicleState = VehicleMarkerList.State.LOADING
        searchOffers()
    }

    fun startCalendarShake(): Boolean = calendarShake

    /**
     * An ASAP booking is dated now in the pickup's zone. An identical completed request reuses its
     * answer; an identical loading request just waits; any other journey cancels the old task and
     * starts a new one.
     */
    private fun checkIsLocal(): QuoteState {
        val bookingDate = pickupDate ?: Calendar.getInstance(timeZone)
        val journeyDetails = GetBookingIsLocalRequest(
            StageAddress(pickup!!),
            via1?.let { address -> StageAddress(address) },
            via2?.let { address -> StageAddress(address) },
            StageAddress(destination!!),
            vehicleSpecification,
            bookingDate
        )

        if (journeyDetails.isSame(completedIsLocalRequest)) {
            searchOfferNationalChecks()
            return quoteState ?: QuoteState.CALCULATING
        } else if (!journeyDetails.isSame(loadingIsLocalRequest)) {
            loadingIsLocalRequest = journeyDetails
            completedIsLocalRequest = null
            getBookingIsLocalTask?.cancel()

            getBookingIsLocalTask = GetBookingIsLocal.perform(journeyDetails)
        }
        return QuoteState.CALCULATING
    }

    /**
     * Schedules a lookup only when no duration is known, the booking is complete, and neither
     * route task is running (each is null or completed).
     */
    private fun checkJourneyDuration() {
        if (journeyDurationMins == null && hasBooking() && checkCacheArriveByTimeTask?.isCompleted != false && getGoogleArriveByTimeTask?.isCompleted != false) {
            handler.run {
                removeCallbacks(checkArrivalTimeRunnable)
                post(checkArrivalTimeRunnable)
            }
        }
    }

    /**
     * The zone is looked up from the bundled database. A failure here, including a failed lazy
     * creation of zoneDetect (retried on the next access), is swallowed, and the device zone is
     * used instead.
     */
    private fun checkTimeZone() {
        val pickupLatLng = this.pickupLatLng
        if (pickupLatLng != null) {
            try {
                _timeZone = TimeZone.getTimeZone(zoneDetect.timeZoneLookup(pickupLatLng.latitude, pickupLatLng.longitude))
            } catch (_ : Throwable) {}

            //The timezone is used everywhere so if we don't find a timezone default it to local time.
            if (_timeZone == null) {
                _timeZone = TimeZone.getDefault()
            }
            if (_timeZone == null) {
                _timeZone = TimeZone.getTimeZone("GMT")
            }
        } else {
            _timeZone = null
        }
    }

    /**
     * Starts placing the booking and shows the progress screen.
     */
    private fun doPlaceBooking() {
        PlaceBookingController.placeBooking()
        PlaceBookingFragment.show()
    }

    private fun doesPaymentMethodSupportDiscounts(): Boolean {
        return getPaymentMethodType().doesSupportDiscounts()
    }

    private val doesTravelAccountRequireCard: Boolean
        get() = getPaymentMethod().doesTravelAccountRequireCard()

    /**
     * Shows a waiting indicator, which handleGetPassengerCreditCard dismisses whatever the task's
     * outcome.
     */
    private fun getPassengerCreditCard() {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW)
        GetPassengerCreditCard.perform(paymentMethodId)
    }

    /**
     * Created on the first time-zone lookup, not at startup.
     */
    private val zoneDetect: ZoneDetect by lazy { initZoneDetect() }

    /**
     * On error, a promo error drops the promo code and re-quotes at once, and any other error
     * marks the quote INVALID. On success, the price is accepted only while a destination and a
     * valid payment method exist.
     */
    private fun handleSearchBestOfferResult(searchBestOffer: SearchBestOfferPappResult) {
        if (searchBestOffer.isError) {
            failureCode = searchBestOffer.errorCode
            val failureReason = ErrorUtility.getFailureReason(searchBestOffer.errorCode, searchBestOffer)
            val failureMessage = failureReason.errorMessage

            if (failureReason.isPromoError) {
                promoCode = null
                searchOffers()
            } else if (isAsapBooking() && vehicleState == VehicleMarkerList.State.NO_VEHICLES) {
                calendarShake = true
                quoteState = QuoteState.INVALID
            } else {
                quoteState = QuoteState.INVALID
            }

            // The same message twice in a row leaves displayFailureMessage unchanged.
            if (previousFailureMessage != failureMessage) {
                displayFailureMessage = failureMessage
            }
            previousFailureMessage = failureMessage
        }
        else {
            failureCode = null
            previousFailureMessage = null
            displayFailureMessage = null

            val paymentMethod = getPaymentMethod()
            // Card-like methods on a pay-at-end quote get the pay-at-end screen.
            if (searchBestOffer.content.isPayAtEnd && (
                        paymentMethod.isCard || paymentMethod.isApplePay || paymentMethod.isGooglePay || paymentMethod.isPayPal)) {
                PresentationController.showPayAtEndFragment()
            }
            // The quote came back without loyalty, so loyalty is turned off and the user is told.
            if (isUseLoyalty && !searchBestOffer.content.hasLoyalty) {
                isUseLoyalty = false
                EVENT_UI_SHOW_MESSAGE_DIALOG(R.string.loyalty_failed_title, R.string.loyalty_failed_message, R.string.loyalty_failed_ok,
                    style = CustomMessageDialogFragment.DialogStyle.ONE_BUTTON)
            }

            //If there is no destination or the payment method is not valid then mark the quote as invalid.
            quoteState = if (hasDestination() && getPaymentMethod().isValid()) {
                displayPrice = searchBestOffer.content.displayPrice
                quoteCurrency = searchBestOffer.currency
                isFixedPrice = searchBestOffer.isFixedPrice
                vendorId = searchBestOffer.cabExchangeVendorId
                QuoteState.GOOD
            } else {
                QuoteState.INVALID
            }

            averageETA = searchBestOffer.averageETA

            // A null or empty message clears both the message and the reason.
            val vendorMessage = searchBestOffer.vendorMessage
            if (vendorMessage == null || vendorMessage.isEmpty()) {
                this.vendorMessage = null
                this.vendorReason = null
            } else {
                this.vendorMessage = vendorMessage
                this.vendorReason = vendorMessage
            }
        }

        EVENT_BOOKING_UPDATE()
    }

    /**
     * Runs on failure. travelPrograms stays null, so a travel account cannot be quoted.
     */
    private fun handleTravelProgramsUpdated() {
        if (isTravelAccount()) {
            quoteState = QuoteState.INVALID
        }
        EVENT_BOOKING_UPDATE()
    }

    /**
     * A travel account with no matching programs raises the warning. Only a travel account is
     * re-quoted; other methods just get an update.
     */
    private fun handleTravelProgramsUpdated(getTravelProgramsResult: GetTravelProgramsResult) {
        travelPrograms = getTravelProgramsResult.content
        if (isTravelAccount() && accountTravelPrograms.isEmpty()) {
            isTravelProgramWarning = true
        }
        if (isTravelAccount()) {
            searchOffers()
        } else {
            EVENT_BOOKING_UPDATE()
        }
    }

    private fun hasTravelPrograms(): Boolean = (travelPrograms != null)

    /**
     * The raw resource is copied to a file because ZoneDetect opens the database by path.
     */
    internal fun initZoneDetect(): ZoneDetect {
        return ZoneDetect(ApplicationInstance.context.resources.openRawResource(R.raw.timezone_db).toFile()!!.absolutePath)
    }

    /**
     * Records the details first so sendGetBestOfferRequest can spot a duplicate of this network
     * search.
     */
    private fun internalGetBestOfferRequest(journeyDetails: JourneyDetails) {
        searchBestOfferJourneyDetails = journeyDetails
        searchBestOfferTask = SearchBestOfferPapp.perform(journeyDetails)
    }

    /**
     * A stored future date that has drifted into ASAP range is reset through the pickupDate
     * setter, which refetches programs and re-quotes. An ASAP booking only posts an update so
     * shown times refresh. The timer then reposts itself.
     */
    private fun oneMinutePassed() {
        if (hasBooking()) {
            if (_pickupDate != null && isAsap(_pickupDate!!)) {
                pickupDate = null
            } else if (pickupDate == null) {
                EVENT_BOOKING_UPDATE()
            }
        }
        handler.postDelayed(oneMinutePassedRunnable, ONE_MINUTE)
    }

    /**
     * The average ETA is cleared until the new result supplies one. The request is a plain quote
     * with duplicate detection off.
     */
    private fun searchOffer(): QuoteState {
        averageETA = null
        sendGetBestOfferRequest(
            JourneyDetails(
                cv2 = "",
                searchType = SearchBestOfferPapp.SearchType.Quote,
                detectDuplicateBookings = false,
                promoCode = promoCode,
                vendorId = vendorId,
                useLoyalty = isUseLoyalty,
                usePromo = hasPromoCode()
            )
        )
        return QuoteState.CALCULATING
    }

    /**
     * Runs in two stages: the cache lookup first, whose result in
     * handleCheckCacheSearchBestOfferPapp either answers directly or starts the network search. A
     * request identical to one still running at either stage is dropped; anything else cancels
     * both stages.
     */
    private fun sendGetBestOfferRequest(journeyDetails: JourneyDetails) {
        //Do not perform the request for the same address again while the task is running
        if (checkCacheSearchBestOfferTask?.isCompleted == false && checkCacheSearchBestOfferJourneyDetails!!.isSame(journeyDetails)) {
            return
        }
        if (searchBestOfferTask?.isCompleted == false && searchBestOfferJourneyDetails!!.isSame(journeyDetails)) {
            return
        }
        checkCacheSearchBestOfferTask?.cancel()
        searchBestOfferTask?.cancel()
        calendarShake = false
        checkCacheSearchBestOfferJourneyDetails = journeyDetails
        checkCacheSearchBestOfferTask = CheckSearchBestOfferPappCache.perform(journeyDetails)
    }

    /**
     * Reads the coordinates when it runs, which may be after a delay, and does nothing once a
     * duration is known. The Google request is made only if the cache misses.
     */
    private fun sendGetGoogleArriveByTime() {
        val origin = pickupLatLng
        val via1 = via1LatLng
        val via2 = via2LatLng
        val destination = destinationLatLng
        if (journeyDurationMins == null && origin != null && destination != null) {
            getGoogleArriveByTimeTask?.cancel()
            checkCacheArriveByTimeTask?.cancel()
            checkCacheArriveByTimeTask = CheckRouteCache.perform(
                origin,
                via1,
                via2,
                destination,
                GetGoogleRoute.RouteType.ARRIVE_BY_TIME
            )
        }
    }

    /**
     * travelPrograms is nulled first, so hasTravelPrograms is false while loading and searchOffers
     * keeps a travel account at CALCULATING.
     */
    private fun sendGetTravelProgramsRequest() {
        travelPrograms = null
        val bookingDate = pickupDate ?: Calendar.getInstance(timeZone)

        getTravelProgramsTask?.cancel()
        getTravelProgramsTask = GetTravelPrograms.perform(bookingDate)
    }

    private var airportAndAirlineTask: Tasks.Deferred? = null

    /**
     * The location code comes from the pickup's enhanced popular entry and is null when any link
     * in that chain is missing.
     */
    fun sendGetAirlinesRequest(date: Calendar) {
        getAirlinesTask?.cancel()
        val locationId = if (pickup != null && pickup!!.enhancedAddress != null && pickup!!.enhancedAddress!!.enhancedPopular != null) pickup!!.enhancedAddress!!.enhancedPopular!!.locationCode else null
        getAirlinesTask = GetAirlines.perform(locationId, date)
    }

    /**
     * Cancels the previous flight search. The location code is resolved the same way as for
     * airlines.
     */
    fun sendGetFlightsByAirportAndAirlineRequest(airline: String?, date: Calendar?) {
        airportAndAirlineTask?.cancel()
        val locationId = if (pickup != null && pickup!!.enhancedAddress != null && pickup!!.enhancedAddress!!.enhancedPopular != null) pickup!!.enhancedAddress!!.enhancedPopular!!.locationCode else null
        airportAndAirlineTask = GetFlightsByAirportAndAirline.perform(locationId, airline, date)
    }

    /**
     * If the current vehicle specification is no longer found in settings, it falls back to the
     * first one.
     */
    private fun setPaymentMethod(selectedPaymentMethod: GetPaymentMethodsContent?) {
        paymentMethod = selectedPaymentMethod
        if (SettingsController.getVehicleSpecification(vehicleSpecification) == null) {
            resetVehicleSpecification()
        }
    }

    /**
     * Each answer adds a task; the result arrives in handleValidateTravelProgramQA.
     */
    fun validateTravelProgram(travelProgramId: Long, validationQuestionId: Long, answer: String?) {
        validateTravelProgramQATasks.add(ValidateTravelProgramQA.perform(travelProgramId, validationQuestionId, answer))
    }
    // endregion

    // region Event / Listeners
    @Subscribe
    fun handle(event: EVENT_INITIALISE) {
        clear()
    }

    @Subscribe
    fun handle(event: EVENT_LOG_OUT) {
        clear()
    }

    @Subscribe
    fun handle(event: EVENT_CLEAR_BOOKING) {
        clear()
    }

    /**
     * The pickup is assigned directly, not through the setter, so the flight pickup-date rule is
     * skipped while the zone and AddressController steps are repeated. Stage types other than
     * pickup and the two vias set the destination. EVENT_ADDRESS_SET is sent even when the booking
     * is incomplete.
     */
    @Subscribe
    fun handleAddressConfirmed(event: EVENT_ADDRESS_CONFIRMED) {
        val address = event.address
        when (address) {
            null -> return
            else -> {
                when (event.stageType) {
                    BookingContent.StageType.PICKUP -> {
                        _pickup = address; checkTimeZone(); AddressController.setPickupLocation(pickupLatLng)
                    }
                    BookingContent.StageType.VIA_1 -> via1 = address
                    BookingContent.StageType.VIA_2 -> via2 = address
                    else -> destination = address
                }
                if (hasBooking()) {
                    isShowLoading = true
                    journeyDurationMins = null
                    searchOffers()
                }
                EVENT_ADDRESS_SET(event.stageType)
            }
        }
    }

    /**
     * A cache hit is handled like a network result; a miss sends the same details to the network.
     */
    @Subscribe
    fun handleCheckCacheSearchBestOfferPapp(event: CheckSearchBestOfferPappCache) {
        if (event.isSuccess) {
            handleSearchBestOfferResult(event.bestOffer.payload)
        } else {
            internalGetBestOfferRequest(event.journeyDetails)
        }
    }

    /**
     * The cached route is checked against the current coordinates. If they differ, the lookup is
     * rescheduled; if they match, seconds become whole minutes (1799 s gives 29). On a miss,
     * Google is asked for the event's coordinates.
     */
    @Subscribe
    fun handleCheckRouteCache(event: CheckRouteCache) {
        if (event.routeType.isArriveByTime()) {
            if (event.isSuccess && (event.origin != pickupLatLng || event.via1 != via1LatLng || event.via2 != via2LatLng || event.destination != destinationLatLng)) {
                handler.run {
                    removeCallbacks(checkArrivalTimeRunnable)
                    post(checkArrivalTimeRunnable)
                }
            } else if (event.isSuccess) {
                journeyDurationMins = event.route.durationInSeconds / 60
                EVENT_BOOKING_UPDATE()
            } else
                getGoogleArriveByTimeTask = GetGoogleRoute.perform(event.origin, event.via1, event.via2, event.destination, event.routeType)
        }
    }

    @Subscribe
    fun handleEvent(event: EVENT_GET_PASSENGER_CREDIT_CARD_ERROR) {
        EVENT_UI_SHOW_TOAST(R.string.get_passenger_card_error, R.string.please_try_again)
    }

    /**
     * A linked card continues to travel-program selection; otherwise the add-card screen opens.
     */
    @Subscribe
    fun handleEvent(event: EVENT_GET_PASSENGER_CREDIT_CARD_SUCCESS) {
        if ((event.isCardLinked())) {
            placeTravelProgramBooking()
        } else {
            AddCardFragment.show(false, false, true)
        }
    }

    @Subscribe
    fun handleGetAirlines(event: GetAirlines) {
        when (event.state) {
            Tasks.State.SUCCESS -> EVENT_FLIGHT_AIRLINES_RESPONSE((event.payload.airlines))
            else -> {
            }
        }
    }

    /**
     * On success, the loading request becomes the completed one. Only an explicit false for
     * isVendorLocal makes the booking national; null counts as local.
     */
    @Subscribe
    fun handleGetBookingIsLocal(event: GetBookingIsLocal) {
        when (event.state) {
            Tasks.State.SUCCESS -> {
                completedIsLocalRequest = loadingIsLocalRequest
                loadingIsLocalRequest = null
                isNationalBooking = event.payload.isVendorLocal == false
                vendorId = event.payload.vendorId
                VehicleController.updateVehicleMarkerLocationIfRequired()
                // A national booking drops loyalty and promo. Loyalty takes precedence, so at most
                // one dialog is shown.
                if (isNationalBooking) {
                    if (isUseLoyalty) {
                        EVENT_UI_SHOW_MESSAGE_DIALOG(R.string.loyalty_not_valid_title, R.string.loyalty_not_valid_message, R.string.loyalty_not_valid_ok,
                            style = CustomMessageDialogFragment.DialogStyle.ONE_BUTTON)
                    } else if (promoCode != null) {
                        EVENT_UI_SHOW_MESSAGE_DIALOG(R.string.promo_not_valid_title, R.string.promo_not_valid_message, R.string.promo_not_valid_ok,
                            style = CustomMessageDialogFragment.DialogStyle.ONE_BUTTON)
                    }
                    isUseLoyalty = false
                    promoCode = null
                }
                searchOfferNationalChecks()
            }
            // The request is forgotten so the next search asks again, and the quote is marked
            // INVALID.
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> {
                completedIsLocalRequest = null
                loadingIsLocalRequest = null
                quoteState = QuoteState.INVALID
                EVENT_BOOKING_UPDATE()
            }
            else -> {
            }
        }
    }

    @Subscribe
    fun handleGetFlightsByAirportAndAirline(event: GetFlightsByAirportAndAirline) {
        when (event.state) {
            Tasks.State.SUCCESS -> EVENT_FLIGHT_DETAILS_RESPONSE((event.payload.flightDetails))
            else -> {
            }
        }
    }

    /**
     * A successful route is cached even when the booking has since changed. In that case the
     * lookup is rescheduled and now hits the cache. A failure retries after ARRIVAL_TIME_DELAY
     * milliseconds (5000).
     */
    @Subscribe
    fun handleGetGoogleRoute(event: GetGoogleRoute) {
        if (event.routeType.isArriveByTime()) {
            when (event.state) {
                Tasks.State.SUCCESS -> {
                    val origin = event.origin
                    val via1 = event.via1
                    val via2 = event.via2
                    val destination = event.destination
                    val route = Route(
                        origin,
                        via1,
                        via2,
                        destination,
                        if (event.route != null) ArrayList(event.route!!) else null,
                        event.bounds,
                        event.durationInSeconds,
                        event.distanceInMeters,
                        event.routeType
                    )
                    CheckRouteCache.addToCache(route)
                    if (origin == pickupLatLng && via1 == via1LatLng && via2 == via2LatLng && destination == destinationLatLng) {
                        journeyDurationMins = route.durationInSeconds / 60
                    } else {
                        handler.run {
                            removeCallbacks(checkArrivalTimeRunnable)
                            post(checkArrivalTimeRunnable)
                        }
                    }
                    EVENT_BOOKING_UPDATE()
                }
                Tasks.State.FAILED, Tasks.State.TIMEOUT -> {
                    handler.run {
                        removeCallbacks(checkArrivalTimeRunnable)
                        postDelayed(checkArrivalTimeRunnable, ARRIVAL_TIME_DELAY)
                    }
                    EVENT_BOOKING_UPDATE()
                }
                else -> {
                }
            }
        }
    }

    /**
     * The waiting indicator is dismissed first for every task state, then success or error is
     * re-posted as an event.
     */
    @Subscribe
    fun handleGetPassengerCreditCard(event: GetPassengerCreditCard) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        when (event.state) {
            Tasks.State.SUCCESS -> EVENT_GET_PASSENGER_CREDIT_CARD_SUCCESS((event.payload.hasCreditCard))
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> EVENT_GET_PASSENGER_CREDIT_CARD_ERROR()
            else -> {
            }
        }
    }

    /**
     * The no-argument overload handles failure and timeout, and the result overload handles
     * success.
     */
    @Subscribe
    fun handleGetTravelPrograms(event: GetTravelPrograms) {
        when (event.state) {
            Tasks.State.SUCCESS -> handleTravelProgramsUpdated(event.payload)
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> handleTravelProgramsUpdated()
            else -> {
            }
        }
    }

    /**
     * Same flow as handlePaymentMethodSelected, without changing the selection or the loading
     * flag.
     */
    @Subscribe
    fun handlePaymentMethodsUpdated(event: EVENT_PAYMENT_METHODS_UPDATED) {
        if (!doesPaymentMethodSupportDiscounts()) {
            isUseLoyalty = false
            promoCode = null
        }

        if (isTravelAccount() && !hasTravelPrograms()) {
            sendGetTravelProgramsRequest()
        } else {
            searchOffers()
        }
    }

    /**
     * Only quote searches are handled here. A success is cached under its journey details before
     * it is applied.
     */
    @Subscribe
    fun handleSearchBestOfferPapp(event: SearchBestOfferPapp) {
        if (event.isQuote()) {
            when (event.state) {
                Tasks.State.SUCCESS -> {
                    CheckSearchBestOfferPappCache.addToCache(event.journeyDetails, event)
                    handleSearchBestOfferResult(event.payload)
                }
                Tasks.State.FAILED, Tasks.State.TIMEOUT -> {
                    quoteState = QuoteState.INVALID
                    EVENT_BOOKING_UPDATE()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Success or failure is re-posted for the questions screen; other states are ignored.
     */
    @Subscribe
    fun handleValidateTravelProgramQA(event: ValidateTravelProgramQA) {
        when (event.state) {
            Tasks.State.SUCCESS -> EVENT_VALIDATE_TRAVEL_PROGRAM_QA_RESPONSE(event.questionId, (event.payload.content))
            Tasks.State.FAILED, Tasks.State.TIMEOUT -> EVENT_VALIDATE_TRAVEL_PROGRAM_QA_ERROR()
            else -> {
            }
        }
    }
    // endregion
}
/**
 * Responsibilities:
 * Book a single journey (with a pickup and destination)
 */
