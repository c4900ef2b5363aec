/*
 * Drives a single booking from the best-offer search through offer confirmation, payment and
 * status polling to an end state that the UI reacts to. placeBooking registers on the bus and
 * queues a delayed message. The handler then runs doPlaceBooking, which starts
 * SearchBestOfferPapp, and the task results arriving over the bus move the shared state through
 * BookingState, with EVENT_PLACE_BOOKING_STATE announcing the change. A failed confirm can branch
 * to a 3-D Secure or PayPal web page, to an in-app Judo or Google Pay payment, or to an error
 * state; web page callbacks, Judo results and PayPal responses all lead back into transaction and
 * booking status polling. Polling runs on delayed handler messages that are re-armed after each
 * response until an outcome or deadline is reached, and clear resets every piece of this shared
 * state.
 */
package com.ralvirex.premiumapp3.services

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_CHECK_BOOKING_STATUS_ERROR
import com.ralvirex.premiumapp3.events.EVENT_CHECK_BOOKING_STATUS_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_GET_PAYPAL_TOKEN_ERROR
import com.ralvirex.premiumapp3.events.EVENT_GET_PAYPAL_TOKEN_SUCCESS
import com.ralvirex.premiumapp3.events.EVENT_INITIALISE
import com.ralvirex.premiumapp3.events.EVENT_LOG_OUT
import com.ralvirex.premiumapp3.events.EVENT_PLACE_BOOKING_STATE
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_MESSAGE_DIALOG
import com.ralvirex.premiumapp3.events.EVENT_UI_USER_EVENT_MESSAGE
import com.ralvirex.premiumapp3.feed.AppConfirmOffer
import com.ralvirex.premiumapp3.feed.AppInitiatedPurchase
import com.ralvirex.premiumapp3.feed.CheckTransactionStatus
import com.ralvirex.premiumapp3.feed.SearchBestOfferPapp
import com.ralvirex.premiumapp3.feed.paypal.CheckOrderStatus
import com.ralvirex.premiumapp3.feed.paypal.TakePayPalPayment
import com.ralvirex.premiumapp3.feeddata.AppConfirmOfferResult
import com.ralvirex.premiumapp3.feeddata.AppEventType
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.feeddata.TransactionStatusResult
import com.ralvirex.premiumapp3.services.data.CreditCardProvider
import com.ralvirex.premiumapp3.services.data.JourneyDetails
import com.ralvirex.premiumapp3.services.data.PayPalPaymentData
import com.ralvirex.premiumapp3.services.wallets.TalroNoController
import com.ralvirex.premiumapp3.services.wallets.PayPalController
import com.ralvirex.premiumapp3.ui.dialogs.CustomMessageDialogFragment
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.utils.ErrorUtility
import com.ralvirex.premiumapp3.utils.Tasks
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talrono.judokit.android.JUDO_OPTIONS
import com.talrono.judokit.android.Judo
import com.talrono.judokit.android.JudoActivity
import com.talrono.judokit.android.PAYMENT_SUCCESS
import com.talrono.judokit.android.model.Amount
import com.talrono.judokit.android.model.CardNetwork
import com.talrono.judokit.android.model.ChallengeRequestIndicator
import com.talrono.judokit.android.model.Currency
import com.talrono.judokit.android.model.GooglePayConfiguration
import com.talrono.judokit.android.model.JudoPaymentResult
import com.talrono.judokit.android.model.PaymentWidgetType
import com.talrono.judokit.android.model.TransactionDetails
import com.talrono.judokit.android.model.isCardPaymentWidget
import com.talrono.judokit.android.model.googlepay.GooglePayAddressFormat
import com.talrono.judokit.android.model.googlepay.GooglePayBillingAddressParameters
import com.talrono.judokit.android.model.googlepay.GooglePayEnvironment
import com.talrono.judokit.android.model.googlepay.GooglePayPriceStatus
import com.talrono.judokit.android.model.googlepay.GooglePayShippingAddressParameters
import com.talrono.judokit.android.service.CardTransactionManager
import com.talrono.judokit.android.service.CardTransactionManagerResultListener
import org.greenrobot.eventbus.Subscribe
import java.nio.charset.StandardCharsets
import java.util.Calendar
import java.util.Locale

/**
 * Being a singleton, this object holds at most one booking flow at a time. It implements the Judo
 * result listener so that takeJudoPayment can register the object itself with the
 * CardTransactionManager.
 */
object PlaceBookingController : CardTransactionManagerResultListener {

    /**
     * Delay in milliseconds between placeBooking and the first best-offer search, which
     * doPlaceBooking runs from the handler.
     */
    private const val EMPTY_MSG_DELAY : Long = 1250
    /**
     * URL fragments matched with contains against web view URLs for the TalroNo and Custom
     * providers. The first two mark the card page as finished; the third stops PageLoadFinished
     * from being reported for a confirming page.
     */
    private const val UNAUTHORIZED_BOOKING = "termurl"
    private const val AUTHORIZED_BOOKING = "ViewBooking"
    private const val CONFIRMING_BOOKING = "accesscontroler?action=auth"


    /**
     * Kept so that starting a new search or confirm first cancels the request still in flight,
     * leaving only one outstanding request of each kind.
     */
    private var searchBestOfferTask: Tasks.Deferred? = null
    private var searchConfirmBestOfferTask: Tasks.Deferred? = null
    /* Judo Pay api*/
    var judoPurchase: Judo? = null
        private set

    /* Response Handler Messages*/
    private val handler = PlaceBookingControllerHandler()

    /**
     * Set only by handleCardPayment. It chooses between preAuthWithToken and paymentWithToken, and
     * takeJudoPayment dereferences it with !! on the card-widget path.
     */
    private var judoPreAuth: Boolean? = null
    /**
     * Card token details sent with the Judo token payment. Like judoPreAuth, only
     * handleCardPayment sets it.
     */
    private var judoDetails: TransactionDetails? = null
    /**
     * Non-null from placeBooking until clear. canPlaceBooking, averageETA and doPlaceBooking all
     * rely on it.
     */
    private var journeyDetails: JourneyDetails? = null
    /**
     * Chooses the booking-status poll delay: 1 s for the first check, then 15 s. It is cleared
     * when the first status response or error arrives for this booking.
     */
    private var firstBookingCheck = true
    private var booking: BookingContent? = null
    /**
     * Web view size passed to AppConfirmOffer. If setBrowserSize was never called, it is filled
     * from the display metrics before the confirm.
     */
    private var browserHeight: Int? = null
    private var browserWidth: Int? = null
    /**
     * Latches once a web payment page has reached its return or cancel URL or has failed. Later
     * page callbacks are then ignored, so the outcome is handled only once.
     */
    private var pageLoadCompleted = false
    /**
     * Deadline after which transaction polling stops with TimeoutTransactionStatus. It is set 30 s
     * after the payment or after the booking's UTC date.
     */
    private var bookingTimeOut : Calendar? = null
    /**
     * For ASAP bookings, the time after which a status check shows the confirmation screen. It is
     * set from SettingsController.bookingConfirmationTimeout seconds.
     */
    private var goToConfirmation : Calendar? = null
    /**
     * Set 30 s after placing. Once it has passed, a booking still not picked up moves to
     * TimeToCancel instead of HoldTight.
     */
    private var bookingPlaced : Calendar? = null

    /**
     * Reason shown with CantBookAtm. Null means no specific reason was given.
     */
    var error: String? = null// any time a failure occurs
        private set
    /**
     * Read back into journeyDetails on each doPlaceBooking, so the UI can change these two flags
     * between retries.
     */
    var forceASAP = false
    var detectDuplicateBookings = false
    /**
     * Both set by showFoundDriver: whether the confirmation screen should be shown and whether it
     * was reached via the ASAP confirmation rule.
     */
    var isBookingAsap = false
        private set  // asap or not asap bookings
    var isBookingConfirmation = false// booking confirmation shown
        private set
    /**
     * Page the payment web view loads. It is also compared with page URLs, so loading this page
     * itself does not count as navigation away from it.
     */
    var threeDSecureURL: String? = null
    /**
     * Saved from a PayPal create or payer-action response. onPageStarted passes them on with !!
     * when the PayPal return or cancel URL is reached.
     */
    private var payPalOrderId: String? = null
    private var payPalReferenceId: String? = null// PayPal Transaction Status request.
    var formattedPreAuthPrice: String? = null
    var showDeferredWarning = false
    private var judoCardTransactionManager: CardTransactionManager? = null
    /**
     * The current step of the flow. The UI reads it after each EVENT_PLACE_BOOKING_STATE, and
     * other code may set it within the module.
     */
    var state = BookingState.NoBooking
        internal set

    /* States in which user event messages for the booking are processed */
    private val eventStatusArray = setOf(
        BookingState.CheckingPayPalTransactionStatus,
        BookingState.CheckingTransactionStatus,
        BookingState.ConfirmingBooking,
        BookingState.HoldTight,
        BookingState.TimeToCancel
    )

    /**
     * Fragment that marks the web payment as cancelled, chosen by provider: the fixed termurl
     * fragment for TalroNo and Custom, or the configured URL for PayPal.
     */
    private val cancelUrl: String
        get() = when (SettingsController.creditCardProvider) {
            CreditCardProvider.TalroNo,
            CreditCardProvider.Custom -> UNAUTHORIZED_BOOKING
            CreditCardProvider.PayPal -> SettingsController.payPalCancelUrl
            else -> ""
        }

    /**
     * Fragment that marks the web payment as returned. onPageStarted treats it exactly like
     * cancelUrl and leaves the real outcome to transaction polling.
     */
    private val returnUrl: String
        get() = when (SettingsController.creditCardProvider) {
            CreditCardProvider.TalroNo,
            CreditCardProvider.Custom -> AUTHORIZED_BOOKING
            CreditCardProvider.PayPal -> SettingsController.payPalReturnUrl
            else -> ""
        }

    val isTravelAccount: Boolean
        get() = booking?.isTravelAccount == true

    val isBookingPendingAuthorisation: Boolean
        get() = booking?.isPendingAuthorisation == true

    /**
     * Form body for posting to the 3-D Secure page. Backslashes are stripped from both values, and
     * spaces in PaReq become %2b, so "ab c" is sent as "PaReq=ab%2bc".
     */
    val threeDSecurePostData: ByteArray
        get() {
            val paReq: String? = booking?.threeDSecureResult?.paReq?.replace("\\", "")?.replace(" ", "%2b")
            val acsUrl: String? = booking?.threeDSecureResult?.acsUrl?.replace("\\", "")
            return "PaReq=$paReq&AcsUrl=$acsUrl"
                .toByteArray(StandardCharsets.UTF_8)
        }

    /**
     * Steps the flow can be in. Most are entered from a single private method here, and the UI
     * decides what to show from the value.
     */
    enum class BookingState {
        NoBooking,
        UpdateTimeWaiting,
        DuplicateBooking,
        IncorrectPassword,
        CantBookAtm,
        TimeoutTransactionStatus,
        FailedTransaction,
        ThreeDSecurePage,
        PayPalPage,
        PageLoadStarted,
        PageLoadFinished,
        CheckingTransactionStatus,
        CheckingPayPalTransactionStatus,
        HoldTight,
        TimeToCancel,
        FoundDriver,
        Searching,
        BookingStopped,
        BookingCancelled,
        ConfirmingBooking,
        AppInitiatedPurchaseInProgress,
        AppInitiatedPurchase3DS,
        AppInitiatedPurchase
    }

    /**
     * Receives the JudoActivity result started by takeJudoPayment for non-card widgets. The work
     * is posted through ServiceController.postWhenRunning, and PAYMENT_SUCCESS starts transaction
     * polling while any other code fails the payment.
     */
    fun onGooglePayResult(activityResult: ActivityResult) {
        ServiceController.postWhenRunning {
            if (activityResult.resultCode == PAYMENT_SUCCESS) {
                handleInAppPaymentSuccessful()
            } else {
                setPaymentFailed()
            }
        }
    }

    /**
     * True from placeBooking until clear, and also while a booking handed to
     * bookingPlaced(booking) is being tracked.
     */
    val isActive: Boolean
        get() = booking != null || journeyDetails != null

    val isPlacingBooking: Boolean
        get() = journeyDetails != null || booking != null

    /**
     * Starts a new booking attempt. JourneyDetails is built from the current BookingController
     * choices, and the actual search is deferred by EMPTY_MSG_DELAY to the handler, which calls
     * doPlaceBooking. The state is Searching straight away.
     */
    fun placeBooking() {
        // Registration is checked first so that calling placeBooking again does not register this
        // subscriber a second time.
        if(!Bus.isRegisteredSubscriber(PlaceBookingController))
            Bus.registerSubscriber(this)

        state = BookingState.Searching
        journeyDetails = JourneyDetails(
            BookingController.cv2,
            SearchBestOfferPapp.SearchType.Booking, true,
            BookingController.promoCode,
            BookingController.vendorId,
            BookingController.isUseLoyalty,
            BookingController.hasPromoCode()
        )
        // Seeds the public flags from the journey defaults, so doPlaceBooking writes the same
        // values back unless the UI changed them in the meantime.
        detectDuplicateBookings = journeyDetails!!.mDetectDuplicateBookings
        forceASAP = journeyDetails!!.mForceAsap
        handler.sendEmptyMessageDelayed(PlaceBookingControllerHandler.REQUEST_PLACE_BOOKING, EMPTY_MSG_DELAY)
        EVENT_PLACE_BOOKING_STATE()
    }

    fun canPlaceBooking(): Boolean = journeyDetails != null


    /**
     * Runs the search for the stored journey. It is reached from the REQUEST_PLACE_BOOKING message
     * and may be called again to retry with updated flags. journeyDetails must be set, which
     * canPlaceBooking reports.
     */
    fun doPlaceBooking() {
        state = BookingState.Searching
        val temp = journeyDetails
        temp!!.mDetectDuplicateBookings = detectDuplicateBookings
        temp.mForceAsap = forceASAP
        // Clears the previous failure reason, so a retry cannot show a stale message.
        error = null
        internalGetBestOfferRequest(temp)
        EVENT_PLACE_BOOKING_STATE()
    }

    /**
     * Throws if no journey is held. Check canPlaceBooking first.
     */
    val averageETA: Int
        get() = journeyDetails!!.averageETA.toInt()

    // any reason to cancel the current job
    fun clear() {
        // Unregisters and removes all three pending handler message types first, so no late bus
        // event or queued poll can act on the reset state. Every field is then returned to its
        // start value.
        Bus.unregisterSubscriber(this);
        handler.removeMessages(PlaceBookingControllerHandler.REQUEST_BOOKING_UPDATE)
        handler.removeMessages(PlaceBookingControllerHandler.REQUEST_TRANSACTION_UPDATE)
        handler.removeMessages(PlaceBookingControllerHandler.REQUEST_PLACE_BOOKING)
        browserHeight = null
        browserWidth = null
        judoPurchase = null
        judoPreAuth = null
        judoDetails = null
        journeyDetails = null
        firstBookingCheck = true
        booking = null
        pageLoadCompleted = false
        bookingTimeOut = null
        bookingPlaced = null
        error = null
        forceASAP = false
        detectDuplicateBookings = false
        isBookingConfirmation = false
        state = BookingState.NoBooking
        threeDSecureURL = null
        payPalOrderId = null
        payPalReferenceId = null
        formattedPreAuthPrice = null
        showDeferredWarning = false
        // Detaches this object from any Judo manager still holding it, so a late card result
        // cannot reach a cleared flow.
        judoCardTransactionManager?.unRegisterResultListener(this)
        judoCardTransactionManager = null
    }

    /**
     * Throws when there is no booking. Callers should check isActive or the state first.
     */
    val bookingId: Int
        get() = booking!!.bookingId


    /* ------------------------------------------------------------------------------------------
     *
     *  Asynchronous messages
     *
     * ------------------------------------------------------------------------------------------
     */
    @Subscribe
    fun handle(event: EVENT_INITIALISE) {
        // Initialisation and log out both discard any booking in progress.
        clear()
    }

    @Subscribe
    fun handle(event: EVENT_LOG_OUT) {
        clear()
    }

    @Subscribe
    fun checkBookingStatus(eventResponse: EVENT_CHECK_BOOKING_STATUS_RESPONSE) {
        // Responses for any booking other than the one held here are ignored.
        if (booking == null || booking!!.bookingId != eventResponse.booking.bookingId) return
        firstBookingCheck = false
        checkBookingSuccess(eventResponse.booking)
    }

    @Subscribe
    fun checkBookingStatus(eventResponse: EVENT_CHECK_BOOKING_STATUS_ERROR) {
        if (booking == null || booking!!.bookingId != eventResponse.bookingId) {
            return
        }
        firstBookingCheck = false
        // A failed status check is handled as an unknown status. checkBookingSuccess(null) then
        // decides only by the timers and keeps polling.
        checkBookingSuccess(null)
    }

    @Subscribe
    fun handleCheckOrderStatus(checkOrderStatus: CheckOrderStatus) {
        // Any PayPal order status result, whatever its content, just schedules a card transaction
        // status poll 5 s later.
        checkTransactionStatus()
    }

    @Subscribe
    fun handlePaypalTokenSuccess(event: EVENT_GET_PAYPAL_TOKEN_SUCCESS) {
        // do transaction
        val data = event.data as AppInitiatedPurchase
        // The authorization token has arrived, so the PayPal payment is taken with the purchase
        // data that was sent with the token request. The !! calls throw if any of the fields is
        // missing.
        TakePayPalPayment.perform(
            PayPalPaymentData(
                data.token!!,
                data.currency!!,
                data.amount!!,
                data.paymentType == AppInitiatedPurchase.Type.PreAuth,
                data.reference!!
            )
        )
    }

    @Subscribe
    fun handlePaypalTokenERROR(event: EVENT_GET_PAYPAL_TOKEN_ERROR) {
        // just set payment failed
        setPaymentFailed()
    }

    @Subscribe
    fun handleCheckTransactionStatus(checkTransactionStatus: CheckTransactionStatus) {
        when (checkTransactionStatus.state) {
            // SUCCESS passes on the card transaction status. Failure and timeout pass null, which
            // keeps polling until bookingTimeOut.
            Tasks.State.SUCCESS ->  checkTransactionSuccess(checkTransactionStatus.payload!!.content)
            Tasks.State.FAILED,Tasks.State.TIMEOUT -> checkTransactionSuccess(null)
            else -> {
            }
        }
    }

    @Subscribe
    fun handleSearchBestOfferPapp(searchBestOfferPapp: SearchBestOfferPapp) {
        // Results of non-booking searches are not this controller's and are ignored.
        if (!searchBestOfferPapp.isBooking()) return
        var msg: String? = null
        var availability = false
        when (searchBestOfferPapp.state) {
            // A positive offerId means an offer was found and goes on to confirmation. Otherwise
            // the message comes from the first info message of an error status, falling back to
            // content.failureReason.
            Tasks.State.SUCCESS -> if (searchBestOfferPapp.payload!!.offerId > 0) {
                sendGetConfirmOfferRequest(searchBestOfferPapp)
            } else {
                if (searchBestOfferPapp.payload!!.isStatusError && searchBestOfferPapp.payload!!.info.messages != null && searchBestOfferPapp.payload!!.info.messages!!.isNotEmpty()) {
                    msg = searchBestOfferPapp.payload!!.info.messages!![0].details
                }
                if (msg == null && searchBestOfferPapp.payload!!.content.failureReason != null && searchBestOfferPapp.payload!!.content.failureReason!!.isNotEmpty()) {
                    msg = searchBestOfferPapp.payload!!.content.failureReason
                }
                availability = searchBestOfferPapp.payload!!.content.isAvailable
                searchBestOfferCarUnavailable(availability, msg)
            }
            Tasks.State.FAILED,Tasks.State.TIMEOUT -> {
                // On failure or timeout the payload may never have been set, and its content may
                // be uninitialised. Availability then stays false, so
                // searchBestOfferCarUnavailable reports CantBookAtm.
                if (searchBestOfferPapp.isPayloadInitialized()){
                    if (searchBestOfferPapp.payload!!.isStatusError && searchBestOfferPapp.payload!!.info.messages != null && searchBestOfferPapp.payload!!.info.messages!!.isNotEmpty()) {
                        msg = searchBestOfferPapp.payload!!.info.messages!![0].details
                    }
                    if (msg == null && searchBestOfferPapp.payload!!.isContentInitialised && searchBestOfferPapp.payload!!.content.failureReason != null && searchBestOfferPapp.payload!!.content.failureReason!!.isNotEmpty()) {
                        msg = searchBestOfferPapp.payload!!.content.failureReason
                    }
                    availability = searchBestOfferPapp.payload!!.isContentInitialised && searchBestOfferPapp.payload!!.content.isAvailable
                }
                searchBestOfferCarUnavailable(availability, msg)
            }
            else -> {
            }
        }
    }

    @Subscribe
    fun handleAppConfirmOffer(appConfirmOffer: AppConfirmOffer) {
        when (appConfirmOffer.state) {
            Tasks.State.SUCCESS -> {
                // The offer was confirmed without any further payment step. The booking is added
                // to the list, and bookingPlaced starts the timers and the status polling.
                booking = appConfirmOffer.payload!!.content
                BookingListController.addBooking(booking!!)
                bookingPlaced()
            }
            // A FAILED confirm also covers the cases that still need payment or 3-D Secure, which
            // searchBestOfferConfirmError tells apart.
            Tasks.State.FAILED -> searchBestOfferConfirmError(appConfirmOffer)
            Tasks.State.TIMEOUT -> {
                state = BookingState.TimeoutTransactionStatus
                EVENT_PLACE_BOOKING_STATE()
            }
            else -> {}
        }
    }

    @Subscribe
    fun handleTakePayPalCreditCardPayment(eventResponse: TakePayPalPayment) {
        // Checked in order: a completed payment polls the order status; a payer-action or created
        // order opens the PayPal page at the matching link; anything else fails the payment.
        if (eventResponse.isSuccess) {
            handlePayPalPaymentSuccessful(eventResponse.id, eventResponse.referenceId)
        } else if (eventResponse.isPayerActionRequired) {
            threeDSecureURL = eventResponse.payerActionLink?.url
            payPalOrderId = eventResponse.id
            payPalReferenceId = eventResponse.referenceId
            showPayPalPage()
        } else if (eventResponse.isCreated) {
            threeDSecureURL = eventResponse.approveLink?.url
            payPalOrderId = eventResponse.id
            payPalReferenceId = eventResponse.referenceId
            showPayPalPage()
        } else {
            setPaymentFailed()
        }
    }

    @Subscribe
    fun handleUserEventMessage(eventMessage: EVENT_UI_USER_EVENT_MESSAGE) {
        // Driver events are only applied while waiting for the booking. The booking!! below relies
        // on each of these states being reached with a booking held.
        if (!eventStatusArray.contains(state))
            return
        if (eventMessage.event.bookingId == booking!!.bookingId)
            when (eventMessage.event.eventType) {
                // Any driver progress event shows the found-driver screen without booking
                // confirmation.
                AppEventType.VehicleArrived,
                AppEventType.Dispatched,
                AppEventType.PassengerOnBoard,
                AppEventType.LocationUpdate -> showFoundDriver(false, false)

                AppEventType.Cancelled -> {
                    // A cancellation of an app-initiated payment booking is reported as
                    // BookingCancelled. Any other cancellation ends as BookingStopped.
                    val isPapp = booking!!.paymentMethod?.paymentType?.isAppInitiated == true
                    state = if (isPapp) BookingState.BookingCancelled else BookingState.BookingStopped
                    EVENT_PLACE_BOOKING_STATE()
                }

                AppEventType.NoFare,
                AppEventType.Completed,
                AppEventType.Stopped -> {
                    state = BookingState.BookingStopped
                    EVENT_PLACE_BOOKING_STATE()
                }
                else -> {}
            }
    }

    /* ------------------------------------------------------------------------------------------
     *
     *  Booking lifetime control
     *
     * ------------------------------------------------------------------------------------------
     */

    /* Check Booking Status */
    private fun checkBookingStatus() {
        // Removing the pending message first keeps at most one booking-status poll queued. The
        // delay is 1000 ms on the first check and 15000 ms after that.
        handler.removeMessages(PlaceBookingControllerHandler.REQUEST_BOOKING_UPDATE)
        val msg = handler
            .obtainMessage(PlaceBookingControllerHandler.REQUEST_BOOKING_UPDATE)
        val b = Bundle()
        b.putInt(PlaceBookingControllerHandler.BOOKING_ID, booking!!.bookingId)
        msg.data = b
        handler.sendMessageDelayed(msg, if (firstBookingCheck) 1000 else 15000)
    }

    /* Check Transaction Status */
    private fun checkTransactionStatus() {
        // Same single-pending rule for transaction polls, which repeat every 5000 ms until
        // checkTransactionSuccess reaches an outcome or bookingTimeOut passes.
        handler.removeMessages(PlaceBookingControllerHandler.REQUEST_TRANSACTION_UPDATE)
        val msg = handler
            .obtainMessage(PlaceBookingControllerHandler.REQUEST_TRANSACTION_UPDATE)
        val b = Bundle()
        b.putInt(PlaceBookingControllerHandler.BOOKING_ID, booking!!.bookingId)
        msg.data = b
        handler.sendMessageDelayed(msg, 5000)
    }

    /**
     * Takes over an already placed booking and resumes checking its status
     */
    fun bookingPlaced(booking: BookingContent) {
        // Registers if needed, because this path can resume a booking without placeBooking having
        // run.
        if (!Bus.isRegisteredSubscriber(this)) {
            Bus.registerSubscriber(this)
        }
        this.booking = booking
        showDeferredWarning = booking.showDeferredWarning
        if (showDeferredWarning) {
            formattedPreAuthPrice = booking.formattedPreAuthPrice
        }
        // Both deadlines are set 30 s after the booking's UTC date. For example, a booking dated
        // 12:00:00 times out or moves to TimeToCancel after 12:00:30.
        bookingTimeOut = booking.utcBookingDate_2
        bookingTimeOut!!.add(Calendar.SECOND, 30)
        bookingPlaced = booking.utcBookingDate_2
        bookingPlaced!!.add(Calendar.SECOND, 30)
        // A booking already in the ghost system polls its booking status, and the state is
        // HoldTight or TimeToCancel depending on the deadline. Otherwise the state is a timeout
        // once past the deadline, or the card transaction is polled.
        if (booking.isBookedInGhost) {
            state = if (Calendar.getInstance().after(bookingPlaced)) BookingState.TimeToCancel else BookingState.HoldTight
            checkBookingStatus()
        } else if (Calendar.getInstance().after(bookingTimeOut)) {
            state = BookingState.TimeoutTransactionStatus
        } else {
            state = BookingState.CheckingTransactionStatus
            checkTransactionStatus()
        }
        EVENT_PLACE_BOOKING_STATE()
    }

    /**
     * After a Booking has been placed, start the confirmation timers and check its status
     */
    private fun bookingPlaced() {
        // start the timers
        if (!booking!!.isPreBook) {
            // Only ASAP bookings get the HoldTight state and the two timers: a cancel window 30 s
            // from now and a confirmation deadline from settings. Prebooks go straight to status
            // polling and keep their current state.
            state = BookingState.HoldTight
            bookingPlaced = Calendar.getInstance()
            bookingPlaced!!.add(Calendar.SECOND, 30)
            goToConfirmation = Calendar.getInstance()
            goToConfirmation!!.add(Calendar.SECOND, SettingsController.bookingConfirmationTimeout)
            EVENT_PLACE_BOOKING_STATE()
        }
        checkBookingStatus()
    }

    /**
     * Check whether the booking has gone through
     */
    private fun checkBookingSuccess(booking: BookingContent?) {
        // A cancelled booking paid by app-initiated payment ends here as BookingCancelled.
        if (booking != null && booking.isCancelled) {
            if (booking.paymentMethod?.paymentType?.isAppInitiated == true) {
                state = BookingState.BookingCancelled
                EVENT_PLACE_BOOKING_STATE()
                return
            }
        }
        // A booking that is neither ghost-booked nor paid in-app falls through to the general
        // checks below.
        if (booking != null && !booking.isBookedInGhost) {
            if (booking.paymentMethod?.paymentType?.isAppInitiated == true) {
                // No ghost booking for an app initiated payment: keep waiting for the confirmation.
                state = BookingState.ConfirmingBooking
                checkBookingStatus()
                EVENT_PLACE_BOOKING_STATE()
                return
            }
        }

        when {
            // The order of branches matters. Complete, current and prebook states win over the
            // ASAP confirmation rules, and the timers decide only after those. A null booking,
            // from a failed check, skips straight to the timer branches.
            booking != null && booking.isComplete -> {
                state = BookingState.BookingStopped
                EVENT_PLACE_BOOKING_STATE()
            }
            booking != null && booking.isCurrent -> showFoundDriver(false, false)
            booking != null && booking.isPreBook -> showFoundDriver(true, false)
            // With a zero confirmation timeout, an ASAP booking shows confirmation on its first
            // non-current status.
            booking != null && !booking.isPreBook
                    && SettingsController.isShowBookingConfirmationOnAsapBookings
                    && SettingsController.bookingConfirmationTimeout == 0 ->
                showFoundDriver(true, true)
            // it should show booking confirmation, and the timeout has completed
            booking != null && !booking.isPreBook
                    && SettingsController.isShowBookingConfirmationOnAsapBookings
                    && Calendar.getInstance().after(goToConfirmation) -> showFoundDriver(true, true)
            Calendar.getInstance().after(bookingPlaced) -> {
                state = BookingState.TimeToCancel;
                checkBookingStatus()
                EVENT_PLACE_BOOKING_STATE()
            }
            else -> {
                state = BookingState.HoldTight
                checkBookingStatus()
                EVENT_PLACE_BOOKING_STATE()
            }
        }
    }

    /**
     * After a Booking has been placed, check if the transaction was successful
     */
    private fun checkTransactionSuccess(bookingStatus: TransactionStatusResult.CreditCardTransactionStatus?) {
        // ACCEPTED hands over to booking-status tracking and DECLINED fails the payment. Any other
        // or null status polls again every 5 s until bookingTimeOut has passed.
        if (bookingStatus === TransactionStatusResult.CreditCardTransactionStatus.ACCEPTED) {
            bookingPlaced()
        } else if (bookingStatus === TransactionStatusResult.CreditCardTransactionStatus.DECLINED) {
            setPaymentFailed()
        } else if (Calendar.getInstance().after(bookingTimeOut)) {
            state = BookingState.TimeoutTransactionStatus
            EVENT_PLACE_BOOKING_STATE()
        } else {
            checkTransactionStatus()
        }
    }

    /* ------------------------------------------------------------------------------------------
     *
     *  App Initiated Purchase
     *
     * ------------------------------------------------------------------------------------------
     */
    fun setBrowserSize(height: Int, width: Int) {
        // Stored for the next confirm request, so it must be set before the search result arrives
        // for the real size to be used.
        browserHeight = height
        browserWidth = width
    }

    /**
     * Sets ThreeDSecurePage whatever the current state, so the UI loads the page again.
     */
    fun reloadThreeDSecurePage() {
        state = BookingState.ThreeDSecurePage
        EVENT_PLACE_BOOKING_STATE()
    }

    private fun setAppInitiatedPurchaseInProgress() {
        state = BookingState.AppInitiatedPurchaseInProgress
        EVENT_PLACE_BOOKING_STATE()
    }

    /**
     * Takes the booking out of the booking list before reporting FailedTransaction, so a failed
     * payment does not remain listed.
     */
    fun setPaymentFailed() {
        if (booking != null) {
            BookingListController.removeBooking(booking!!)
        }
        state = BookingState.FailedTransaction
        EVENT_PLACE_BOOKING_STATE()
    }

    /**
     * Opens a 30 s window for the card transaction to be reported as accepted, then begins polling
     * it.
     */
    internal fun handleInAppPaymentSuccessful() {
        bookingTimeOut = Calendar.getInstance()
        bookingTimeOut!!.add(Calendar.SECOND, 30)
        state = BookingState.CheckingTransactionStatus
        checkTransactionStatus()
        EVENT_PLACE_BOOKING_STATE()
    }

    /**
     * The PayPal order is checked once, and its result schedules the card transaction poll. Both
     * run within a new 30 s window.
     */
    private fun handlePayPalPaymentSuccessful(
        orderID: String,
        referenceId: String
    ) {
        bookingTimeOut = Calendar.getInstance()
        bookingTimeOut!!.add(Calendar.SECOND, 30)
        state = BookingState.CheckingPayPalTransactionStatus
        sendCheckOrderStatus(orderID, referenceId)
        EVENT_PLACE_BOOKING_STATE()
    }

    private fun handleCardPayment(
        isPreAuth: Boolean,
        amount: Amount,
        purchase: AppInitiatedPurchase,
        cv2: String?
    ) {
        // Builds the Judo token payment with a mandated challenge and a 3DS2 timeout of 10. The
        // card token, the cv2 entered for the booking and a holder name defaulting to "UNKNOWN" go
        // with it. cardType!! throws when absent, which the caller's try turns into a failed
        // payment.
        judoPreAuth = isPreAuth
        val widgetType =
            if (isPreAuth) PaymentWidgetType.PRE_AUTH else PaymentWidgetType.CARD_PAYMENT
        judoPurchase = Judo.Builder(widgetType)
            .setChallengeRequestIndicator(ChallengeRequestIndicator.CHALLENGE_AS_MANDATE)
            .setThreeDSTwoMaxTimeout(10)
            .setIsSandboxed(SettingsController.isJudoSandbox)
            .setJudoId(SettingsController.judoId)
            .setAmount(amount)
            .setReference(
                TalroNoController.getReference(
                    purchase.consumerReference,
                    purchase.reference
                )
            )
            .setAuthorization(TalroNoController.authorization)
            .build()
        judoDetails = TransactionDetails.Builder()
            .setCardToken(purchase.token)
            .setCardType(CardNetwork.withIdentifier(purchase.cardType!!))
            .setSecurityNumber(cv2)
            .setCardHolderName(purchase.cardHolderName ?: "UNKNOWN")
            .build()
        // AppInitiatedPurchase tells the UI to call takeJudoPayment with the built purchase.
        state = BookingState.AppInitiatedPurchase
        EVENT_PLACE_BOOKING_STATE()
    }

    private fun handleGooglePay(
        widgetType: PaymentWidgetType,
        amount: Amount,
        purchase: AppInitiatedPurchase
    ) {
        // Google Pay asks for no email, billing or shipping address. The price is ESTIMATED for
        // the pre-auth widget and FINAL otherwise, and the TEST environment is used when Judo is
        // sandboxed.
        val billingAddressParameters = GooglePayBillingAddressParameters(GooglePayAddressFormat.MIN, false)
        val shippingAddressParameters = GooglePayShippingAddressParameters(null, false)
        val googlePayConfiguration = GooglePayConfiguration.Builder()
            .setMerchantName(SettingsController.appTitle)
            .setTransactionCountryCode(SettingsController.agentCountryCode)
            .setEnvironment(
                if (SettingsController.isJudoSandbox) GooglePayEnvironment.TEST
                else GooglePayEnvironment.PRODUCTION
            )
            .setIsEmailRequired(false)
            .setIsBillingAddressRequired(false)
            .setBillingAddressParameters(billingAddressParameters)
            .setIsShippingAddressRequired(false)
            .setShippingAddressParameters(shippingAddressParameters)
            .setTotalPriceStatus(
                if (widgetType === PaymentWidgetType.PRE_AUTH_GOOGLE_PAY)
                    GooglePayPriceStatus.ESTIMATED
                else
                    GooglePayPriceStatus.FINAL
            )
            .build()
        judoPurchase = Judo.Builder(widgetType)
            .setIsSandboxed(SettingsController.isJudoSandbox)
            .setJudoId(SettingsController.judoId)
            .setAmount(amount)
            .setReference(
                TalroNoController.getReference(null, purchase.reference)
            )
            .setAuthorization(TalroNoController.authorization)
            .setGooglePayConfiguration(googlePayConfiguration)
            .setSupportedCardNetworks(
                arrayOf(
                    CardNetwork.VISA,
                    CardNetwork.MASTERCARD,
                    CardNetwork.AMEX,
                    CardNetwork.JCB,
                    CardNetwork.DISCOVER
                )
            )
            .build()
        state = BookingState.AppInitiatedPurchase
        EVENT_PLACE_BOOKING_STATE()
    }
    /* ------------------------------------------------------------------------------------------
     *
     *  Website feed respones
     *
     * ------------------------------------------------------------------------------------------
     */

    fun sendCheckBookingStatus(bookingId: Int) {
        // Ask BookingListController for the booking's current status
        BookingListController.sendCheckBookingStatus(bookingId)
    }

    /**
     * Nothing is sent until preferences are loaded. Because polls are re-armed from responses, no
     * further transaction poll follows in that case.
     */
    fun sendCheckTransactionStatus(bookingId: Int) {
        if (ServiceController.isPreferencesLoaded()){
            CheckTransactionStatus.perform(bookingId)
        }
    }

    private fun sendCheckOrderStatus(orderID: String,referenceId: String) {
        if (ServiceController.isPreferencesLoaded()){
            CheckOrderStatus.perform(orderID, referenceId)
        }
    }


    /**
     * The display size is used when the UI never supplied a web view size. A deferred
     * pre-authorisation can first show a dialog, and confirmation then waits for the user's
     * choice.
     */
    private fun sendGetConfirmOfferRequest(response: SearchBestOfferPapp) {
        if (browserHeight == null || browserWidth == null) {
            browserHeight = ApplicationInstance.context.resources.displayMetrics.heightPixels
            browserWidth = ApplicationInstance.context.resources.displayMetrics.widthPixels
        }
        showDeferredWarning = response.showDeferredWarning
        if (showDeferredWarning) {
            formattedPreAuthPrice = response.formattedPreAuthPrice
            if (PreferencesController.showDeferredWarningDialog) {
                val title = ApplicationInstance.context.getString(R.string.pre_authorisation_title, formattedPreAuthPrice)
                val message = ApplicationInstance.context.getString(R.string.pre_authorisation_message)
                // One callback confirms the offer. The other only re-announces the current state,
                // which leaves the booking at Searching without a confirm.
                EVENT_UI_SHOW_MESSAGE_DIALOG(
                    title, message, "", "",
                    CustomMessageDialogFragment.DialogStyle.TWO_ICON,
                    CustomMessageDialogFragment.DialogTheme.LIGHT, 0, 0, 0,
                    "", { confirmOffer(response) },
                    { EVENT_PLACE_BOOKING_STATE() }, null, null
                )
                return
            }
        }
        confirmOffer(response)
    }

    internal fun confirmOffer(response: SearchBestOfferPapp) {
        // Any earlier confirm is cancelled. The !! sizes require that the browser size was set,
        // which sendGetConfirmOfferRequest ensures before calling.
        searchConfirmBestOfferTask?.cancel()
        searchConfirmBestOfferTask = AppConfirmOffer.perform(
            response, ProfileController.fullName,
            ProfileController.telephone, browserHeight!!, browserWidth!!
        )
        EVENT_PLACE_BOOKING_STATE()
    }

    /* ------------------------------------------------------------------------------------------
     *
    *  State Machine
     *
    * ------------------------------------------------------------------------------------------
    */
    private fun internalGetBestOfferRequest(request: JourneyDetails) {
        // A new search cancels the previous one, so only the latest result leads on to
        // confirmation.
        searchBestOfferTask?.cancel()
        searchBestOfferTask = SearchBestOfferPapp.perform(request)
    }

    private fun searchBestOfferCarUnavailable(
        isAvailable: Boolean,
        failureReason: String?
    ) {
        // With a car available, a non-national journey and ASAP-any allowed, the state becomes
        // UpdateTimeWaiting so the user can change the time. Otherwise it is CantBookAtm with the
        // reason. A null journeyDetails also gives CantBookAtm.
        if (isAvailable && journeyDetails?.isNationalBooking == false && SettingsController.allowAsapAny()) {
            state = BookingState.UpdateTimeWaiting
        } else {
            state = BookingState.CantBookAtm
            error = failureReason
        }
        EVENT_PLACE_BOOKING_STATE()
    }

    private fun searchBestOfferConfirmError(confirmOffer: AppConfirmOffer) {
        val response = confirmOffer.payload
        // The first matching flag wins, in this order: unavailable, password, duplicate, in-app
        // payment, 3-D Secure, message. A null payload always ends in errorBooking.
        when {
            response != null && response.isCarUnavailable -> {
                searchBestOfferCarUnavailable(true, null)
            }
            response != null && response.isIncorrectPassword -> {
                incorrectPasswordError()
            }
            response != null && response.isDuplicateBooking -> {
                duplicateBookingError()
            }
            response != null && response.isAppInitiatedPurchase -> {
                startHandlingPaymentInApp(confirmOffer)
            }
            response != null && response.is3DSecure -> {
                threeDSecureBooking(response)
            }
            response != null && response.hasMessage -> {
                errorMessageBooking(response)
            }
            else -> {
                errorBooking()
            }
        }
    }

    private fun duplicateBookingError() {
        state = BookingState.DuplicateBooking
        EVENT_PLACE_BOOKING_STATE()
    }

    private fun incorrectPasswordError() {
        state = BookingState.IncorrectPassword
        EVENT_PLACE_BOOKING_STATE()
    }

    private fun errorBooking() {
        state = BookingState.CantBookAtm
        error = null
        EVENT_PLACE_BOOKING_STATE()
    }

    private fun errorMessageBooking(response: AppConfirmOfferResult) {
        state = BookingState.CantBookAtm
        // The shown text comes from ErrorUtility, built from the response's error code and the
        // response itself.
        error = ErrorUtility.getFailureReason(response.errorCode, null, response).errorMessage
        EVENT_PLACE_BOOKING_STATE()
    }

    private fun threeDSecureBooking(response: AppConfirmOfferResult) {
        // The booking is listed before payment. A later setPaymentFailed removes it again.
        booking = response.content
        BookingListController.addBooking(booking!!)
        threeDSecureURL = booking?.threeDSecureResult?.threeDSecurePostPage?.replace("\\", "")
        showThreeDSecurePage()
    }

    /**
     * Once a driver or confirmation is shown, both poll loops are stopped.
     */
    private fun showFoundDriver(bookingConfirmation: Boolean, bookingAsap: Boolean) {
        state = BookingState.FoundDriver
        isBookingConfirmation = bookingConfirmation
        isBookingAsap = bookingAsap
        handler.removeMessages(PlaceBookingControllerHandler.REQUEST_BOOKING_UPDATE)
        handler.removeMessages(PlaceBookingControllerHandler.REQUEST_TRANSACTION_UPDATE)
        EVENT_PLACE_BOOKING_STATE()
    }

    private fun showThreeDSecurePage() {
        // The page is only shown from Searching, so a repeated confirm result cannot reopen it in
        // a later state.
        if (state == BookingState.Searching) {
            state = BookingState.ThreeDSecurePage
            EVENT_PLACE_BOOKING_STATE()
        }
    }

    private fun showPayPalPage() {
        // Same rule as the 3-D Secure page: only a response that arrives while Searching opens the
        // PayPal page.
        if (state == BookingState.Searching) {
            state = BookingState.PayPalPage
            EVENT_PLACE_BOOKING_STATE()
        }
    }

    /**
     * Any exception here, such as a !! on a missing purchase field or Currency.valueOf with an
     * unknown code, is recorded to Crashlytics and reported as a failed payment.
     */
    private fun startHandlingPaymentInApp(
        response: AppConfirmOffer
    ) {
        try {
            booking = response.payload!!.content
            BookingListController.addBooking(booking!!)
            val cv2 = response.cv2
            val purchase =
                response.payload!!.content?.appInitiatedPurchase!!
            when (SettingsController.creditCardProvider) {
                CreditCardProvider.TalroNo -> {
                    // The amount is formatted with two decimals in the English locale, so 12.5
                    // becomes "12.50" whatever the device locale.
                    val amount = Amount.Builder()
                        .setAmount(
                            String.format(
                                Locale.ENGLISH,
                                "%.2f",
                                purchase.amount
                            )
                        )
                        .setCurrency(Currency.valueOf(purchase.currency!!))
                        .build()
                    // Each supported method and type pair picks a Judo widget. Any other pair
                    // fails the payment.
                    if (purchase.paymentMethod == AppInitiatedPurchase.Method.GooglePay && purchase.paymentType == AppInitiatedPurchase.Type.PreAuth) {
                        handleGooglePay(
                            PaymentWidgetType.PRE_AUTH_GOOGLE_PAY,
                            amount,
                            purchase
                        )
                    } else if (purchase.paymentMethod === AppInitiatedPurchase.Method.GooglePay && purchase.paymentType === AppInitiatedPurchase.Type.Payment) {
                        handleGooglePay(
                            PaymentWidgetType.GOOGLE_PAY,
                            amount,
                            purchase
                        )
                    } else if (purchase.paymentMethod === AppInitiatedPurchase.Method.CreditCard && purchase.paymentType === AppInitiatedPurchase.Type.PreAuth) {
                        handleCardPayment(true, amount, purchase, cv2)
                    } else if (purchase.paymentMethod === AppInitiatedPurchase.Method.CreditCard && purchase.paymentType === AppInitiatedPurchase.Type.Payment) {
                        handleCardPayment(false, amount, purchase, cv2)
                    } else {
                        setPaymentFailed()
                    }
                }
                CreditCardProvider.PayPal -> {
                    // With an authorization token the payment is taken at once. Otherwise a token
                    // is requested, and handlePaypalTokenSuccess takes the payment when it
                    // arrives.
                    if (PayPalController.hasAuthorizationToken()) {
                        TakePayPalPayment.perform(
                            PayPalPaymentData(
                                purchase.token!!,
                                purchase.currency!!,
                                purchase.amount!!,
                                purchase.paymentType === AppInitiatedPurchase.Type.PreAuth,
                                purchase.reference!!
                            )
                        )
                    } else {
                        PayPalController.sendGetAuthorizationToken(purchase)
                    }
                }
                else -> Unit
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            setPaymentFailed()
        }
    }

    override fun onCardTransactionResult(result: JudoPaymentResult) {
        // Unregistered at once so a single transaction yields one result. Handling is posted
        // through ServiceController.postWhenRunning, and any non-Success result fails the payment.
        judoCardTransactionManager?.unRegisterResultListener(this)
        ServiceController.postWhenRunning {
            if (result is JudoPaymentResult.Success) {
                handleInAppPaymentSuccessful()
            } else {
                setPaymentFailed()
            }
        }
    }

    fun takeJudoPayment(
        activity: FragmentActivity,
        resultLauncher: ActivityResultLauncher<Intent>
    ) {
        // Card widgets run in the background through CardTransactionManager using the stored token
        // details. Other widgets, such as Google Pay, open JudoActivity through the launcher,
        // whose result is expected in onGooglePayResult.
        val isCardPaymentWidgetType = judoPurchase != null && judoPurchase!!.paymentWidgetType != null &&
                judoPurchase!!.paymentWidgetType.isCardPaymentWidget()
        if (isCardPaymentWidgetType) {
            judoCardTransactionManager = CardTransactionManager.getInstance(activity)
            judoCardTransactionManager?.apply {
                configureWith(judoPurchase!!)
                registerResultListener(PlaceBookingController)
                if (judoPreAuth!!) {
                    preAuthWithToken(judoDetails!!, PlaceBookingController::class.java.name)
                } else {
                    paymentWithToken(judoDetails!!, PlaceBookingController::class.java.name)
                }
            }
        } else {
            val intent = Intent(activity, JudoActivity::class.java).apply {
                putExtra(JUDO_OPTIONS, judoPurchase)
            }
            resultLauncher.launch(intent)
        }
        // The UI sees AppInitiatedPurchaseInProgress while the payment runs.
        setAppInitiatedPurchaseInProgress()
    }

    /* ------------------------------------------------------------------------------------------
     *
     *  Payment Listeners
     *
     * ------------------------------------------------------------------------------------------
     */
    fun onPageStarted(url: String) {
        // Only the first return or cancel URL counts. Both are treated as the page having
        // finished, and the real result comes from polling. Navigation to any page other than the
        // initial one reports PageLoadStarted.
        if (!pageLoadCompleted && booking != null) {
            if (url.contains(returnUrl) || url.contains(cancelUrl)) {
                pageLoadCompleted = true
                when (SettingsController.creditCardProvider) {
                    CreditCardProvider.TalroNo,
                    CreditCardProvider.Custom -> handleInAppPaymentSuccessful()
                    CreditCardProvider.PayPal -> handlePayPalPaymentSuccessful(
                        payPalOrderId!!,
                        payPalReferenceId!!
                    )
                    else -> Unit
                }
            } else if (url != threeDSecureURL) {
                state = BookingState.PageLoadStarted
                EVENT_PLACE_BOOKING_STATE()
            }
        }
    }

    /**
     * Reports PageLoadFinished while the web flow is still open. For TalroNo and Custom, the
     * initial page and confirming pages are excluded.
     */
    fun onPageFinished(url: String) {
        when (SettingsController.creditCardProvider) {
            CreditCardProvider.TalroNo,
            CreditCardProvider.Custom -> {
                if (!pageLoadCompleted && booking != null && url != threeDSecureURL && !url.contains(
                        CONFIRMING_BOOKING
                    )
                ) {
                    state = BookingState.PageLoadFinished
                    EVENT_PLACE_BOOKING_STATE(1000L)
                }
            }
            CreditCardProvider.PayPal -> {
                if (!pageLoadCompleted && booking != null) {
                    state = BookingState.PageLoadFinished
                    EVENT_PLACE_BOOKING_STATE(1000L)
                }
            }
            else -> Unit
        }
    }

    /**
     * Reached from the WebClient timeout. A page that had started or finished loading becomes a
     * transaction timeout, while the initial 3-D Secure page becomes a failed transaction.
     */
    fun onReceivedError() {
        if (!pageLoadCompleted && booking != null) {
            pageLoadCompleted = true
            if (state === BookingState.PageLoadStarted || state === BookingState.PageLoadFinished) {
                state = BookingState.TimeoutTransactionStatus
            } else if (state === BookingState.ThreeDSecurePage) {
                state = BookingState.FailedTransaction
            }
            EVENT_PLACE_BOOKING_STATE()
        }
    }

    /*--------------------------------------------------------------------------------------------
     *
     *  Classes
     *
     * ------------------------------------------------------------------------------------------*/

    class WebClient() : WebViewClient() {
        /**
         * Handler() binds to the looper of the thread that creates the client. The runnable
         * reports a page that started but never finished.
         */
        private val timeoutHandler = Handler()
        private val timeoutRunnable = Runnable { this.onTimeout() }

        override fun onPageStarted(
            view: WebView,
            url: String,
            favicon: Bitmap?
        ) {
            Log.d("WebViewClient", String.format("onPageStarted: %s", url))
            PlaceBookingController.onPageStarted(url)
            // Each page start restarts the 60 s timer, so the timeout measures the latest page
            // only.
            startTimeout()
        }

        override fun onPageFinished(
            view: WebView,
            url: String
        ) {
            Log.d("WebViewClient", String.format("onPageFinished: %s", url))
            PlaceBookingController.onPageFinished(url)
            // A finished page cancels the pending timeout.
            timeoutHandler.removeCallbacks(timeoutRunnable)
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            // Load errors are only logged. A failed page is caught by the timeout when no finish
            // callback arrives.
            Log.d("WebViewClient", "onReceivedError $error")
        }

        private fun onTimeout() {
            Log.d("WebViewClient", "onTimeout")
            PlaceBookingController.onReceivedError()
        }

        /**
         * Removing before posting keeps a single timeout pending.
         */
        fun startTimeout() {
            Log.d("WebViewClient", "startTimeout")
            timeoutHandler.removeCallbacks(timeoutRunnable)
            timeoutHandler.postDelayed(
                timeoutRunnable,
                TIMEOUT
            )
        }

        companion object {
            private const val TIMEOUT: Long = 60 * 1000 // 60 seconds
        }
    }

    /**
     * Handler class for Async Messages
     */
    class PlaceBookingControllerHandler : Handler() {
        /**
         * Dispatches the three request codes. The poll codes read the booking id from the message
         * bundle, and REQUEST_PLACE_BOOKING runs the search for the stored journey.
         */
        override fun handleMessage(msg: Message) {
            if (msg.what == REQUEST_BOOKING_UPDATE) {
                sendCheckBookingStatus(msg.data.getInt(BOOKING_ID))
            }
            if (msg.what == REQUEST_TRANSACTION_UPDATE) {
                sendCheckTransactionStatus(msg.data.getInt(BOOKING_ID))
            }
            if (msg.what == REQUEST_PLACE_BOOKING) {
                doPlaceBooking()
            }
        }

        companion object {
            const val BOOKING_ID = "BOOKING_ID"
            /**
             * Message codes queued by checkBookingStatus, checkTransactionStatus and placeBooking.
             * clear removes all three.
             */
            const val REQUEST_BOOKING_UPDATE = 22
            const val REQUEST_TRANSACTION_UPDATE = 23
            const val REQUEST_PLACE_BOOKING = 24

        }
    }
}
