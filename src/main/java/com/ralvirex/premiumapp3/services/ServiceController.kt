package com.ralvirex.premiumapp3.services

import android.os.Handler
import android.os.Looper
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.events.EVENT_INITIALISE
import com.ralvirex.premiumapp3.events.EVENT_LOG_OUT
import com.ralvirex.premiumapp3.events.EVENT_UI_STATE_RESPONSE
import com.ralvirex.premiumapp3.services.wallets.CustomPayController
import com.ralvirex.premiumapp3.services.wallets.MyPosController
import com.ralvirex.premiumapp3.services.wallets.PayPalController
import com.ralvirex.premiumapp3.services.wallets.TalroNoController
import com.ralvirex.premiumapp3.services.wallets.WalletController
import com.ralvirex.premiumapp3.utils.Bus
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.greenrobot.eventbus.Subscribe

/**
 * Starts the services and decides which screen the app shows (the UI state) from the start-up flags.
 */
object ServiceController {

    enum class UIState(val isLoading: Boolean) {
        STARTING(true),
        BOUNCE(true),
        TERMS_UPDATE(false),
        REGISTRATION_OR_LOGIN(false),
        APP_NOT_ENABLED(false),
        UPDATE_REQUIRED(false),
        UPDATE_GOOGLE(false),
        MAIN(false)
    }

    // How long the splash stays up after a log-out before the landing page
    private const val BOUNCE_DELAY = 1500L

    private val handler = Handler(Looper.getMainLooper())
    private val queuedCallbacks = mutableListOf<() -> Unit>()
    private var created = false
    private var running = false
    private var bounce = false
    private var bookingListAttempted = false
    private var registering = false

    var preferencesLoaded = false
    var appDisabled = false
    var isUpdateRequired = false
    var loginAttempted = false
    var timedOut = false

    private val reset = Runnable {
        bounce = false
        loginAttempted = false
        bookingListAttempted = false
        registering = false
        sendUIStateRequest()
    }

    init {
        Bus.registerSubscriber(this)
    }

    /** Creates the services: every controller registers on the bus when first touched. */
    fun create() {
        listOf<Any>(
            PreferencesController, SettingsController, ProfileController, AddressController, BookingController,
            BookingListController, PlaceBookingController, VehicleController, LocationController, ImageController,
            EventController, LoadingController, LoyaltyController, PromotionController, StagesController,
            EditFavouriteController, WalletController, TalroNoController, PayPalController, MyPosController,
            CustomPayController
        )
        created = true
    }

    fun isCreated(): Boolean = created

    fun startRunning() {
        running = true
        val callbacks = queuedCallbacks.toList()
        queuedCallbacks.clear()
        callbacks.forEach { it() }
    }

    fun stopRunning() {
        running = false
    }

    fun isRunning(): Boolean = running

    /** Runs [callback] now if the app is in the foreground, else when it next starts running. */
    fun postWhenRunning(callback: () -> Unit) {
        handler.post {
            if (running) callback() else queuedCallbacks.add(callback)
        }
    }

    fun isPreferencesLoaded(): Boolean = preferencesLoaded

    fun setBookingListAttempted(attempted: Boolean) {
        bookingListAttempted = attempted
    }

    fun setRegistering(isRegistering: Boolean) {
        registering = isRegistering
    }

    fun isRegistering(): Boolean = registering

    private fun isGoogleServicesAvailable(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ApplicationInstance.context) == ConnectionResult.SUCCESS

    private fun isTermsUpdateRequired(): Boolean =
        ProfileController.profile.termsVersionAccepted < SettingsController.termsVersion

    fun getState(): UIState = when {
        !created || !preferencesLoaded -> UIState.STARTING
        bounce -> UIState.BOUNCE
        !isGoogleServicesAvailable() -> UIState.UPDATE_GOOGLE
        appDisabled -> UIState.APP_NOT_ENABLED
        isUpdateRequired -> UIState.UPDATE_REQUIRED
        !loginAttempted && !timedOut && PreferencesController.hasAutoLoginCredentials() -> UIState.STARTING
        !ProfileController.isLoggedIn() || registering -> UIState.REGISTRATION_OR_LOGIN
        isTermsUpdateRequired() -> UIState.TERMS_UPDATE
        !bookingListAttempted -> UIState.STARTING
        else -> UIState.MAIN
    }

    /** Posts EVENT_UI_STATE_RESPONSE on the main thread; the activity then reads [getState]. */
    fun sendUIStateRequest() {
        handler.post { EVENT_UI_STATE_RESPONSE() }
    }

    @Subscribe
    fun handle(event: EVENT_LOG_OUT) {
        bounce = true
        sendUIStateRequest()
        handler.removeCallbacks(reset)
        handler.postDelayed(reset, BOUNCE_DELAY)
    }

    @Subscribe
    fun handle(event: EVENT_INITIALISE) {
        handler.removeCallbacks(reset)
        bounce = false
        preferencesLoaded = false
        appDisabled = false
        isUpdateRequired = false
        loginAttempted = false
        bookingListAttempted = false
        timedOut = false
    }
}
