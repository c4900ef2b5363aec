package com.ralvirex.premiumapp3.ui.activities

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.NotificationManager
import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.ralvirex.premiumapp3.ApplicationInstance
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.MainActivityBinding
import com.ralvirex.premiumapp3.events.EVENT_CHECK_BOOKING_STATUS_ERROR
import com.ralvirex.premiumapp3.events.EVENT_CHECK_BOOKING_STATUS_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_CONNECTIVITY_CHECK
import com.ralvirex.premiumapp3.events.EVENT_CURRENT_LOCATION_READY
import com.ralvirex.premiumapp3.events.EVENT_INSETS
import com.ralvirex.premiumapp3.events.EVENT_MAP_READY
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_SAVE_CREDIT_CARD_ADDED
import com.ralvirex.premiumapp3.events.EVENT_SAVE_MY_POS_CREDIT_CARD_ERROR
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_ADD_MY_POS_CARD
import com.ralvirex.premiumapp3.events.EVENT_SHOW_FOOTER
import com.ralvirex.premiumapp3.events.EVENT_SHOW_NAVIGATION_FAB
import com.ralvirex.premiumapp3.events.EVENT_UI_HIDE_TOAST
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.events.EVENT_UI_STATE_RESPONSE
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.services.AddressController
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.BookingListController
import com.ralvirex.premiumapp3.services.EventController
import com.ralvirex.premiumapp3.services.ImageController
import com.ralvirex.premiumapp3.services.LoadingController
import com.ralvirex.premiumapp3.services.LocationController
import com.ralvirex.premiumapp3.services.NetworkChangeController
import com.ralvirex.premiumapp3.services.PermissionsController
import com.ralvirex.premiumapp3.services.PlaceBookingController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.ServiceController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.services.wallets.MyPosController
import com.ralvirex.premiumapp3.ui.controls.NoInternetSnackBar
import com.ralvirex.premiumapp3.ui.fragments.AppNotEnabledFragment
import com.ralvirex.premiumapp3.ui.fragments.BookingListFragment
import com.ralvirex.premiumapp3.ui.fragments.CurrentLocationFragment
import com.ralvirex.premiumapp3.ui.fragments.VersionUpdateFragment
import com.ralvirex.premiumapp3.ui.fragments.registration.LandingPageFragment
import com.ralvirex.premiumapp3.utils.AnimatorListener
import com.ralvirex.premiumapp3.utils.Bus
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import org.greenrobot.eventbus.Subscribe

/**
 * The main activity of the app.
 *
 * Switches between the loading, registration, update and main screens according to the UI state
 * reported by the ServiceController.
 */
class MainActivity : AppCompatActivity() {
    private var _binding: MainActivityBinding? = null
    /**
     * Throws once onDestroy has set _binding to null. Callbacks that can run after that (animator
     * ends, delayed posts) read _binding directly and stop when it is null.
     */
    private val binding get() = _binding!!

    /**
     * Current UI screen shown, can be used to detect if the screen having requested to be shown or not
     */
    private var screen: ServiceController.UIState? = ServiceController.UIState.STARTING

    private var notificationBookingId: Int? = null
    private var notificationShowRating = false
    private var notificationLoading = false

    private var currentLocationFragmentLoaded = false
    private var mapFragmentLoaded = false
    private var isShowNavFab = true
    private var actionBarTitle: EVENT_SET_ACTION_BAR_TITLE? = null
    private var noInternetSnackBar: NoInternetSnackBar? = null
    private lateinit var appUpdateManager: AppUpdateManager

    private val myPosResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        MyPosController.checkMyPosResponse(result)
    }

    /**
     * Called whenever an intent is created to open this activity, including the onLaunch intent.
     *
     * If the intent is from a notification then retrieve the booking ID and the rating flag from it. The
     * extras are removed to prevent them being used more than once from a restore.
     *
     * @param intent The Intent that started this activity
     */
    private fun getNotificationDetails(intent: Intent) {
        // A missing extra yields null, which skips the booking status check below. The value is
        // read as a Serializable and cast, so it must have been put as an Int.
        notificationBookingId = intent.getSerializableExtra("booking_id") as Int?
        notificationShowRating = ("event_rate_booking" == intent.action)

        // Clear the fields so the details don't get reused on a restore
        intent.removeExtra("booking_id")
        intent.removeExtra("event_type")
        intent.removeExtra("event_rate_booking")

        //Check booking status from server (on a fresh start the booking list, fetched once logged in, brings it)
        val bookingId = notificationBookingId
        // The check is sent here only when preferences are already loaded. While
        // notificationLoading is true, the MAIN branch of handleUIStateResponse shows nothing.
        if (bookingId != null && ServiceController.isPreferencesLoaded()) {
            // Wait for the booking status before showing the booking
            notificationLoading = true
            // Either status handler clears notificationLoading and re-requests the UI state. If
            // neither event arrives, the MAIN screen stays held.
            BookingListController.sendCheckBookingStatus(bookingId)
        }
    }

    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The insets are stored before EVENT_INSETS is created, so anything it triggers reads the
        // new values.
        PresentationController.insets = insets
        // Only the top inset is applied here. It pushes the toast and the navigation fab below the
        // status bar.
        binding.toast.setPadding(0, insets.systemWindowInsetTop, 0, 0)
        binding.navigationFab.translationY = insets.systemWindowInsetTop.toFloat()
        EVENT_INSETS()
        return insets
    }

    private fun setActionBarState() {
        val status = ServiceController.getState()

        // In the update google dialog, or with the left nav open on the main screen, the status bar is dark
        if (status === ServiceController.UIState.UPDATE_GOOGLE || binding.drawerLayout.isDrawerOpen(GravityCompat.START) && status === ServiceController.UIState.MAIN) {
            setStatusBarDark()
        } else {
            setStatusBarLight()
        }

        // Do not show the nav fab until the loading screen has left.
        if (status.isLoading || actionBarTitle == null) {
            binding.navigationFab.hide()
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            return
        }
        // Burger wins over close, and close wins over the back arrow, when more than one flag is
        // set.
        val titleState = if (actionBarTitle!!.isBurger) {
            STATE_HAMBURGER
        } else {
            if (actionBarTitle!!.isClose) STATE_CLOSE else STATE_BACK_ARROW
        }

        binding.navigationFab.setImageState(titleState, true)
        // The drawer can be swiped open only when the title shows the burger.
        if (actionBarTitle!!.isBurger) {
            PresentationController.drawerUnlockOpen()
        } else {
            PresentationController.drawerLockClosed()
        }
        // The drawer lock above is still applied when the title asks for no button.
        if (actionBarTitle!!.isNone) {
            binding.navigationFab.hide()
            return
        }
        if (actionBarTitle!!.elevated) {
            binding.navigationFab.elevate()
        } else {
            binding.navigationFab.flat()
        }
        // Set by EVENT_SHOW_NAVIGATION_FAB and kept across recreation through the saved bundle.
        if (isShowNavFab) {
            binding.navigationFab.show()
        } else {
            binding.navigationFab.hide()
        }
    }

    private fun setStatusBarDark() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Clearing the light status bar flag gives light icons. The flag is reapplied by
            // setStatusBarLight.
            binding.coordinatorLayout.systemUiVisibility = binding.coordinatorLayout.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.black_transparent80)
        }
    }

    private fun setStatusBarLight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.coordinatorLayout.systemUiVisibility = binding.coordinatorLayout.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.black_transparent80)
        }
    }

    /**
     * Hides any loading layouts and shows the drawer layout.
     */
    private fun showDrawerLayouts() {
        hideLoadingLayouts()
        binding.drawerLayout.visibility = View.VISIBLE
    }

    /**
     * Hides any drawers that may be showing and shows the loading layout
     */
    private fun showLoadingLayout() {
        // This resets the slide and fade left behind by the map animation (translationY -100,
        // alpha 0). Alpha starts at 0 so the startup animation can fade the layouts in.
        binding.loadingLayouts.translationY = 0f
        binding.loadingLayouts.alpha = 0f
        binding.loadingLayouts.visibility = View.VISIBLE
        binding.drawerLayout.visibility = View.GONE
        // Marking the map as not shown lets the next showMap run its reveal again.
        PresentationController.setMapShown(false)
    }

    /**
     * Hides the loading logo and slogan and shows the activity contents.
     */
    fun onLoadFinished() {
        // Start location updates
        LocationController.startLocationUpdates()

        // Show the drawer layout
        binding.drawerLayout.visibility = View.VISIBLE
        // If both fragments are already ready, the map is shown at once. Otherwise a 2500 ms
        // fallback runs. showMap returns early once the map is shown, so a ready event arriving
        // before the fallback does not reveal it twice.
        if (mapFragmentLoaded && currentLocationFragmentLoaded) {
            showMap()
        } else {
            // Show the map after a delay if the map or current location fragment are not ready yet
            binding.root.postDelayed({ showMap() }, 2500)
        }
        EventController.onReadyToDisplayEvents()
    }

    /**
     * Fades the loading layouts in over the splash screen and plays the startup animation.
     */
    private fun startStartupAnimation() {
        // The animation plays only when showLoadingLayout made the loading layouts visible. After
        // a restore from a bundle they are hidden, so nothing plays and onLoadFinished is not
        // called from here.
        if (binding.loadingLayouts.visibility != View.VISIBLE) {
            return
        }

        // Initialise for the startup animation
        binding.loadingLayouts.alpha = 0f
        // This is a 500 ms crossfade: the loading layouts go from alpha 0 to 1 while the splash
        // screen goes from 1 to 0.
        val startupAnimationAnimator = ValueAnimator.ofFloat(0f, 1f)
        startupAnimationAnimator.duration = 500
        startupAnimationAnimator.addUpdateListener { updateStartupAnimation(it) }
        startupAnimationAnimator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationCancel(animation: android.animation.Animator) {
                //not implemented
            }

            override fun onAnimationRepeat(animation: android.animation.Animator) {
                //not implemented
            }

            override fun onAnimationStart(animation: android.animation.Animator) {
                //not implemented
            }

            override fun onAnimationEnd(animation: android.animation.Animator) {
                // Safe call, because the animation can end after onDestroy.
                _binding?.loadingSplashScreen?.root?.visibility = View.GONE
            }
        })
        // With the startup logo, onLoadFinished runs when the 500 ms crossfade ends. Without it,
        // onLoadFinished runs when startingAnimation ends, with the crossfade running alongside.
        val useStartupLogo = SettingsController.isStartupLogoImageEnabled
        if (useStartupLogo) {
            binding.loadingScreenNew.loadingScreenNewLogo.setImageBitmap(ImageController.getStartupLogoBitmap())
            binding.loadingScreenNew.loadingScreenNewSlogan.text = SettingsController.appTagLine

            binding.loadingScreenNew.root.visibility = View.VISIBLE
            startupAnimationAnimator.addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationCancel(animation: android.animation.Animator) {
                    //not implemented
                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {
                    //not implemented
                }

                override fun onAnimationStart(animation: android.animation.Animator) {
                    //not implemented
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    // Skipped if the activity was destroyed before the crossfade ended.
                    if (_binding != null) onLoadFinished()
                }
            })
            startupAnimationAnimator.start()
        } else {
            binding.loadingScreenOld.loadingScreenOldName.setShadowLayer(25f, 0f, 33f, Color.GRAY)
            binding.loadingScreenOld.loadingScreenOldSlogan.setShadowLayer(25f, 0f, 33f, Color.GRAY)
            binding.loadingScreenOld.loadingScreenOldSlogan.text = SettingsController.appTagLine
            binding.loadingScreenOld.root.visibility = View.VISIBLE
            binding.startingAnimation.visibility = View.VISIBLE
            binding.startingAnimation.addAnimatorListener(object : AnimatorListener() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    // No binding check is made here. onDestroy removes every listener from
                    // startingAnimation before the binding is cleared.
                    onLoadFinished()
                }
            })
            binding.startingAnimation.playAnimation()
            startupAnimationAnimator.start()
        }
    }

    private fun hideLoadingLayouts() {
        binding.loadingLayouts.translationY = 0f
        binding.loadingLayouts.alpha = 0f
        binding.loadingLayouts.visibility = View.GONE
        binding.loadingSplashScreen.root.visibility = View.GONE
    }

    /**
     * Shows the screen matching the current UI state of the ServiceController.
     */
    @Subscribe
    fun handleUIStateResponse(re: EVENT_UI_STATE_RESPONSE?) {
        if (!ServiceController.isRunning()) {
            return  //ignore responses if the controller is not running
        }
        val status = ServiceController.getState()
        ApplicationInstance.log("State: $status")
        when (status) {
            ServiceController.UIState.BOUNCE -> {
                // The screen is rebuilt only when the state changes. Repeated responses for the
                // same state only refresh the action bar and stop location updates.
                if (screen !== status) {
                    screen = status
                    PresentationController.popAllFragments()
                    // For BOUNCE, the splash screen fades in over 250 ms on top of the loading
                    // layout.
                    binding.loadingSplashScreen.root.alpha = 0f
                    binding.loadingSplashScreen.root.visibility = View.VISIBLE
                    val bounceMsgAnimator = ObjectAnimator.ofFloat(binding.loadingSplashScreen.root, View.ALPHA, 0f, 1f)
                    bounceMsgAnimator.duration = 250
                    bounceMsgAnimator.start()
                    showLoadingLayout()
                }
                setActionBarState()
                // Location updates run only on MAIN. onLoadFinished starts them, and every other
                // state stops them.
                LocationController.stopLocationUpdates()
            }
            ServiceController.UIState.STARTING -> {
                if (screen !== status) {
                    screen = status
                    PresentationController.popAllFragments()
                    showLoadingLayout()
                }
                setActionBarState()
                LocationController.stopLocationUpdates()
            }
            ServiceController.UIState.TERMS_UPDATE -> {
                if (screen !== status) {
                    screen = status
                    PresentationController.popAllFragments()
                    hideLoadingLayouts()
                    PresentationController.showTermsUpdateDialogFragment()
                }
                setActionBarState()
                LocationController.stopLocationUpdates()
            }
            ServiceController.UIState.REGISTRATION_OR_LOGIN -> {
                if (screen !== status) {
                    screen = status
                    PresentationController.popAllFragments()
                    LandingPageFragment.show()
                    showDrawerLayouts()
                }
                setActionBarState()
                LocationController.stopLocationUpdates()
            }
            ServiceController.UIState.APP_NOT_ENABLED -> {
                if (screen !== status) {
                    screen = status
                    PresentationController.popAllFragments()
                    AppNotEnabledFragment.show()
                    showDrawerLayouts()
                }
                setActionBarState()
                LocationController.stopLocationUpdates()
            }
            ServiceController.UIState.UPDATE_REQUIRED -> {
                if (screen !== status) {
                    screen = status
                    PresentationController.popAllFragments()
                    VersionUpdateFragment.show()
                    showDrawerLayouts()
                }
                setActionBarState()
                LocationController.stopLocationUpdates()
            }
            ServiceController.UIState.UPDATE_GOOGLE -> {
                if (screen !== status) {
                    screen = status
                    PresentationController.popAllFragments()
                    PresentationController.showGoogleDialog()
                    showDrawerLayouts()
                }
                setActionBarState()
                LocationController.stopLocationUpdates()
            }
            ServiceController.UIState.MAIN -> {
                if (notificationLoading) {
                    // If the notification screen is being loaded must wait for the server to return the booking data first.
                } else {
                    // Null when there is no notification booking, or when BookingListController
                    // has no booking with that ID.
                    val notificationBooking = if (notificationBookingId != null) BookingListController.getBooking(notificationBookingId!!) else null

                    val placingBooking = BookingListController.placingBooking
                    val activeBooking = BookingListController.asapUpcomingBooking
                    val currentBookings = BookingListController.currentBookings
                    // First entry into MAIN fetches recent and favourite addresses, rebuilds the
                    // fragments and starts the startup animation. After a restore, screen is
                    // already MAIN from the bundle, so only the later branches run.
                    if (screen !== status) {
                        screen = status
                        AddressController.sendGetRecentAddresses()
                        AddressController.sendGetFavouritesRequest()
                        PresentationController.popAllFragments()
                        CurrentLocationFragment.show()
                        openBookingFragment(placingBooking, activeBooking, currentBookings, notificationBooking, notificationShowRating)

                        // Start the startup animation
                        startStartupAnimation()
                    } else if (placingBooking == null && notificationBooking != null) {
                        // If we have a notification booking and no placing bookings then show the notification booking
                        BookingController.clear()
                        // Booking and placing state are cleared before returning home, so only the
                        // notification booking is opened on top.
                        PlaceBookingController.clear()
                        PresentationController.popToHomeFragment()
                        PresentationController.openNotificationBooking(notificationBooking, notificationShowRating, "CurrentLocationFragment")
                    }
                    // Clear any previous notification stuff
                    notificationBookingId = null
                    // The notification details are handled once. A later MAIN response will not
                    // reopen the booking.
                    notificationShowRating = false
                    setActionBarState()
                }
            }
            else -> {}
        }
    }

    private fun openBookingFragment(
        placingBooking: BookingContent?,
        activeBooking: BookingContent?,
        currentBookings: List<BookingContent>,
        notificationBooking: BookingContent?,
        showRating: Boolean
    ) {
        // Priority order is:
        if (placingBooking != null) {
            // Go the placing screen
            PresentationController.showBookingScreen(placingBooking, "CurrentLocationFragment")
        } else if (notificationBooking != null && (activeBooking == null || activeBooking.bookingId == notificationBooking.bookingId)) {
            // If there is a notification booking and no other active booking, go to its screen first
            PresentationController.openNotificationBooking(notificationBooking, showRating, "CurrentLocationFragment")
        } else if (activeBooking != null) {
            // If none of the above then display the active booking
            PresentationController.showBookingScreen(activeBooking, "CurrentLocationFragment")
        } else if (currentBookings.size == 1) {
            // only one booking so go to this (this could be a pre-book)
            PresentationController.showBookingScreen(currentBookings[0], "CurrentLocationFragment")
        } else if (currentBookings.isNotEmpty()) {
            // show the list if more than one
            BookingListFragment.show()
        }
    }

    /**
     * Called when an activity is launched and manages the result received.
     *
     * @param requestCode The request code of the launched activity
     * @param resultCode  The result code returned
     * @param data Intent data
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ApplicationInstance.log("onActivityResult: MainActivity")
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The result code is ignored for request code 9000; it only triggers a fresh UI state
            // request.
            9000 -> ServiceController.sendUIStateRequest()
            // Only RESULT_FIRST_USER opens the store listing. UPDATE_REQUEST_CODE results are not
            // handled here.
            FORCE_UPDATE_REQUEST_CODE -> if (resultCode == RESULT_FIRST_USER) {
                PresentationController.showStoreListing()
            }
        }
    }

    override fun onBackPressed() {
        // Back presses are dropped entirely while loading.
        if (LoadingController.isLoading) {
            //do nothing
        } else {
            PresentationController.onBackPressed()
        }
    }

    /**
     * Called when the activity is created.
     *
     * If there is no saved instance state or the services are not created, the services are created and any saved
     * state is cleared. Otherwise the previous screen state is restored from the bundle.
     *
     * @param savedInstanceState Activity saved instance bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ApplicationInstance.log("onCreate: MainActivity")

        // If the services are not created, any saved bundle is stale. It is cleared before
        // super.onCreate so the fragment manager restores no old fragments from it. The services
        // are then created and preferences requested.
        val logoutOccurred = !ServiceController.isCreated()
        if (savedInstanceState == null || logoutOccurred) {
            // If there's no saved state or the services were shutdown (killing a previously running process)
            if (savedInstanceState != null) {
                savedInstanceState.clear()
            }
            ServiceController.create()
            SettingsController.sendGetAppPreferences()
        }
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // The controllers receive this activity before the layout is inflated.
        PresentationController.setActivity(this)
        PermissionsController.setActivity(this)
        // Must be set before the first use of binding below.
        _binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        noInternetSnackBar = NoInternetSnackBar.make(binding.coordinatorLayout, Snackbar.LENGTH_INDEFINITE)
        // When restored, the loading screen is skipped and the saved screen, fab, title and
        // notification state are reused. The keys must match the ones written in
        // onSaveInstanceState.
        if (savedInstanceState != null && !logoutOccurred) {
            // If this was re-created from a bundle then the previous status screen should be displayed
            screen = savedInstanceState.getSerializable(SCREEN_CREATED_STATUS) as ServiceController.UIState?
            isShowNavFab = savedInstanceState.getBoolean(SHOW_NAVIGATION_FAB)
            actionBarTitle = savedInstanceState.getSerializable(ACTION_BAR_TITLE) as EVENT_SET_ACTION_BAR_TITLE?
            notificationBookingId = savedInstanceState.getSerializable(NOTIFICATION_BOOKING_ID) as Int?
            notificationShowRating = savedInstanceState.getBoolean(NOTIFICATION_SHOW_RATING)
            notificationLoading = savedInstanceState.getBoolean(NOTIFICATION_LOADING)
            showDrawerLayouts()
        } else {
            // Fresh start: clear the fragments and read any notification details from the launch intent
            PresentationController.popAllFragments()
            val intent = intent
            // Only a fresh start reads the launch intent. A restore keeps the notification details
            // from the bundle instead.
            getNotificationDetails(intent)
        }
        // Create map
        PresentationController.showMap()

        // Create the initial loading screen
        PresentationController.createLoadingScreen()
        binding.navigationFab.hide()
        binding.drawerLayout.setScrimColor(Color.TRANSPARENT)
        // With a burger title, a fab tap opens the drawer. Any other title, or no title, goes
        // through back handling.
        binding.navigationFab.setOnClickListener { if (actionBarTitle != null && actionBarTitle!!.isBurger) PresentationController.drawerOpen() else onBackPressed() }
        // Fragments can change the title, so every back stack change re-evaluates the fab and
        // drawer lock.
        supportFragmentManager.addOnBackStackChangedListener { setActionBarState() }
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            private var oldState = 0
            override fun onDrawerStateChanged(newState: Int) {
                // The status bar is dark while the drawer is dragging, settling or open, and light
                // only when it is idle and closed. Only real state changes are acted on.
                if (newState != oldState) {
                    // If nav drawer is open or opening / closing, ensure the status
                    // bar is dark, otherwise ensure it is light
                    if ((newState != DrawerLayout.STATE_DRAGGING && newState != DrawerLayout.STATE_SETTLING
                                && !binding.drawerLayout.isDrawerOpen(GravityCompat.START))
                    ) {
                        setStatusBarLight()
                    } else {
                        setStatusBarDark()
                    }
                }
                oldState = newState
            }
        })
        ViewCompat.setOnApplyWindowInsetsListener(binding.coordinatorLayout) { v: View, insets: WindowInsetsCompat -> applyWindowInsets(v, insets) }
        // An immediate update is started at creation if one is available. onResume restarts one
        // already in progress.
        appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            checkAvailableUpdate(appUpdateInfo)
        }
    }

    /**
     * Handle the removal of the current activity and cleanup.
     */
    override fun onDestroy() {
        ApplicationInstance.log("onDestroy: MainActivity")
        // Removing the listeners stops startingAnimation from calling onLoadFinished after the
        // binding is gone.
        binding.startingAnimation.removeAllAnimatorListeners()
        PermissionsController.onDestroy()
        PresentationController.onDestroy()
        // Booking and login flags are cleared only when the activity is really finishing, not when
        // it is recreated.
        if (isFinishing) { //activity finishing
            // Clear any bookings
            PlaceBookingController.clear()
            BookingController.clear()
            // Clear service controller states
            ServiceController.loginAttempted = false
            ServiceController.setBookingListAttempted(false)
        }
        super.onDestroy()
        noInternetSnackBar = null
        // Cleared last, after super.onDestroy. Delayed callbacks check _binding and stop once it
        // is null.
        _binding = null
    }

    /**
     * Called when a new intent is delivered to the running activity.
     *
     * @param intent  The new Intent
     */
    override fun onNewIntent(intent: Intent) {
        ApplicationInstance.log("onNewIntent: MainActivity")
        super.onNewIntent(intent)
        // Check for notifications
        getNotificationDetails(intent)
        // Request the current UI state
        ServiceController.sendUIStateRequest()
    }

    /**
     * Called when the activity is paused.
     */
    override fun onPause() {
        ApplicationInstance.log("onPause: MainActivity")
        super.onPause()
    }

    /**
     * On request permissions result callback, passed on to the PermissionsController.
     *
     * @param requestCode App request code
     * @param permissions Array of permissions requested
     * @param grantResults The results from each permission request element
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionsController.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Resumes an app update that is already in progress.
     */
    override fun onResume() {
        ApplicationInstance.log("onResume: MainActivity")
        super.onResume()
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            resumeInProgressUpdate(appUpdateInfo)
        }
    }

    /**
     * Save the activity state.
     *
     * @param outState Bundle to store the variables to
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Every value here is read back in onCreate under the same key. Adding state means adding
        // it in both places.
        outState.putSerializable(SCREEN_CREATED_STATUS, screen)
        outState.putBoolean(SHOW_NAVIGATION_FAB, isShowNavFab)
        outState.putSerializable(ACTION_BAR_TITLE, actionBarTitle)
        outState.putSerializable(NOTIFICATION_BOOKING_ID, notificationBookingId)
        outState.putBoolean(NOTIFICATION_SHOW_RATING, notificationShowRating)
        outState.putBoolean(NOTIFICATION_LOADING, notificationLoading)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        ApplicationInstance.log("onStart: MainActivity")
        // Bus registration and startRunning happen before the UI state request at the end of this
        // method. Otherwise the response would be missed, or dropped by the running check in
        // handleUIStateResponse.
        super.onStart()
        // Register for event bus events
        Bus.registerSubscriber(this)
        // Pass the drawer layout to the presentation controller
        PresentationController.setDrawer(binding.drawerLayout)
        // All of this app's notifications are cancelled every time the activity becomes visible.
        val nm = this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
        nm!!.cancelAll()

        // Start the ServiceController state machine
        ServiceController.startRunning()
        // Start checking network connectivity
        NetworkChangeController.start();
        // Start processing received events to display
        EventController.startEventsCycle()
        // Request the current UI state
        ServiceController.sendUIStateRequest()
    }

    /**
     * Stops updates once the activity is no longer displayed
     */
    override fun onStop() {
        ApplicationInstance.log("onStop: MainActivity")
        // Stop receiving state updates
        ServiceController.stopRunning()
        // Stop checking network connectivity
        NetworkChangeController.stop();
        // Stop location updates
        LocationController.stopLocationUpdates()
        // Stop processing received events
        EventController.stopEventProcessing()
        // Unregister for event bus events
        Bus.unregisterSubscriber(this)
        super.onStop()
    }

    /**
     * Shows or dismisses the no internet snack bar according to the connection state.
     */
    @Subscribe
    fun checkConnectivity(connectivityChanged: EVENT_CONNECTIVITY_CHECK?) {
        if (!NetworkChangeController.isConnected()) {
            // Checking isShownOrQueued keeps repeated connectivity events from stacking the snack
            // bar or dismissing one that is not showing. The snack bar is created in onCreate, so
            // these calls assume onCreate has run.
            if (!noInternetSnackBar!!.isShownOrQueued) {
                noInternetSnackBar!!.show()
            }
        } else {
            if (noInternetSnackBar!!.isShownOrQueued) {
                noInternetSnackBar!!.dismiss()
            }
        }
    }

    @Subscribe
    fun handleHideToast(hideToast: EVENT_UI_HIDE_TOAST) {
        binding.toast.dismiss(hideToast.isWithAnimation);
    }

    @Subscribe
    fun handleShowToast(showToast: EVENT_UI_SHOW_TOAST?) {
        // A null event throws here.
        binding.toast.show(showToast!!)
    }

    @Subscribe
    fun handleActionBarTitleChange(setActionBarTitle: EVENT_SET_ACTION_BAR_TITLE?) {
        actionBarTitle = setActionBarTitle
        setActionBarState()
    }

    /**
     * Called when the status of the notification booking has been received
     *
     * @param bookingStatusLoadCompleteEvent Booking status response
     */
    @Subscribe
    fun handleBooking(bookingStatusLoadCompleteEvent: EVENT_CHECK_BOOKING_STATUS_RESPONSE?) {
        // Acts only while a notification booking status check is pending. Any other status
        // response is ignored.
        if (notificationLoading) {
            notificationLoading = false
            ServiceController.sendUIStateRequest() // Re-request the UI state now the booking is loaded
        }
    }

    /**
     * Called when booking retrieval fails, for example if the id is malformed.
     *
     * The UI state is requested again so the normal screen is shown.
     *
     * @param errorEvent Error event
     */
    @Subscribe
    fun handleBooking(@Suppress("UNUSED_PARAMETER") errorEvent: EVENT_CHECK_BOOKING_STATUS_ERROR?) {
        // On failure the held MAIN screen is released in the same way as on success, without the
        // booking.
        if (notificationLoading) {
            notificationLoading = false
            ServiceController.sendUIStateRequest() // Re-request the UI state
        }
    }

    /**
     * Called when the map fragment has loaded.
     *
     * Shows the map if the drawer layout is visible and the current location fragment is ready.
     *
     * @param mapCreateEvent Map fragment loaded event
     */
    @Subscribe
    fun handleMapReady(mapCreateEvent: EVENT_MAP_READY) {
        mapFragmentLoaded = true

        //Only show map if the drawer layout is visible
        if (binding.drawerLayout.visibility == View.VISIBLE && currentLocationFragmentLoaded) {
            showMap()
        }
    }

    /**
     * Called when the current location fragment is ready.
     *
     * Shows the map if the drawer layout is visible and the map fragment has loaded.
     *
     * @param currentLocationReadyEvent Current location ready event
     */
    @Subscribe
    fun handleCurrentLocationReady(currentLocationReadyEvent: EVENT_CURRENT_LOCATION_READY) {
        currentLocationFragmentLoaded = true

        //Only show map if the drawer layout is visible
        if (binding.drawerLayout.visibility == View.VISIBLE && mapFragmentLoaded) {
            showMap()
        }
    }

    private fun showMap() {
        // Runs once until showLoadingLayout resets the flag.
        if (PresentationController.getMapShown()) {
            // Already shown
            return
        }
        // The flag is set before the binding check, so a destroyed activity does not keep retrying
        // the reveal.
        PresentationController.setMapShown(true)

        // The activity may already be destroyed
        if (_binding == null) {
            return
        }
        EVENT_SHOW_FOOTER() // the home screen shows its footer once the map is shown

        val loadingAnimator = ValueAnimator.ofFloat(0f, 1f)
        loadingAnimator.addUpdateListener { updateMapAnimation(loadingAnimator, it) }
        loadingAnimator.addListener(object : AnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
            }
        })
        loadingAnimator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationCancel(animation: android.animation.Animator) {
                //not implemented
            }

            override fun onAnimationRepeat(animation: android.animation.Animator) {
                //not implemented
            }

            override fun onAnimationStart(animation: android.animation.Animator) {
                //not implemented
            }

            override fun onAnimationEnd(animation: android.animation.Animator) {
                // Hidden at the end so the transparent layouts no longer cover the map.
                _binding?.loadingLayouts?.visibility = View.GONE
            }
        })

        // After a 250 ms delay, the loading layouts slide up 100 px and fade out over 250 ms.
        // Halfway through, translationY is -50 and alpha is 0.5.
        loadingAnimator.startDelay = 250
        loadingAnimator.duration = 250
        loadingAnimator.start()
    }

    @Subscribe
    fun handleSaveMyPosCreditCardAdded(cpEvent: EVENT_SAVE_CREDIT_CARD_ADDED) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS, true)
    }

    @Subscribe
    fun handleShowNavigationFab(showNavigationFabEvent: EVENT_SHOW_NAVIGATION_FAB) {
        isShowNavFab = showNavigationFabEvent.isShow
        setActionBarState()
    }

    @Subscribe
    fun handle(success: EVENT_SHOW_ADD_MY_POS_CARD) {
        try {
            // launch can throw when no activity handles the intent. The failure is reported as a
            // card error event instead of crashing.
            myPosResultLauncher.launch(success.intent)
        } catch (e: Exception) {
            EVENT_SAVE_MY_POS_CREDIT_CARD_ERROR()
        }
    }

    /**
     * If an update is available, start an immediate update
     */
    private fun checkAvailableUpdate(appUpdateInfo: AppUpdateInfo) {
        // Only immediate updates are started. Flexible updates are never offered here.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            startAppUpdate(appUpdateInfo)
        }
    }

    private fun startAppUpdate(appUpdateInfo: AppUpdateInfo) {
        try {
            // If the update flow cannot start, the app carries on without updating.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, UPDATE_REQUEST_CODE)
        } catch (e: IntentSender.SendIntentException) {
            // Ignore
        }
    }

    /**
     * If update is already running, resume
     */
    private fun resumeInProgressUpdate(appUpdateInfo: AppUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            startAppUpdate(appUpdateInfo)
        }
    }

    /**
     * Fades the loading layouts in and the splash screen out.
     */
    private fun updateStartupAnimation(animator: ValueAnimator) {
        // The activity may have been destroyed, quit early and cancel the animation
        if (_binding == null) {
            animator.cancel()
            return
        }
        // animatedValue runs from 0 to 1, so the two alphas always sum to 1.
        binding.loadingLayouts.alpha = (animator.animatedValue as Float)
        binding.loadingSplashScreen.root.alpha = 1 - (animator.animatedValue as Float)
    }

    /**
     * Slides the loading layouts up and fades them out as the map is revealed.
     *
     * @param mapAnimator The animator to cancel if the activity has been destroyed
     * @param loadingAnimation The animator driving this transition
     */
    private fun updateMapAnimation(mapAnimator: ValueAnimator, loadingAnimation: ValueAnimator) {
        // The activity may have been destroyed, quit early and cancel the animation
        if (_binding == null) {
            mapAnimator.cancel()
            return
        }
        val animatedValue = loadingAnimation.animatedValue as Float
        // This is in pixels, not dp, so the slide distance differs between screen densities.
        binding.loadingLayouts.translationY = -100 * animatedValue
        binding.loadingLayouts.alpha = 1 - animatedValue
    }

    /**
     * Static global variables and constants
     */
    companion object {

        // A request code to track the update flow
        const val UPDATE_REQUEST_CODE = 542

        // A request code to track the forced update flow
        const val FORCE_UPDATE_REQUEST_CODE = 543
        /**
         * These bundle keys must stay stable between onSaveInstanceState and onCreate.
         */
        private const val SCREEN_CREATED_STATUS = "ScreenCreated"
        private const val SHOW_NAVIGATION_FAB = "SHOW_NAVIGATION_FAB"
        private const val ACTION_BAR_TITLE = "ACTION_BAR_TITLE"
        private const val NOTIFICATION_BOOKING_ID = "NOTIFICATION_BOOKING_ID"
        private const val NOTIFICATION_SHOW_RATING = "NOTIFICATION_SHOW_RATING"
        private const val NOTIFICATION_LOADING = "NOTIFICATION_LOADING"
        /**
         * A negative attribute means that state is off, so each array turns on at most one of
         * arrow and close.
         */
        private val STATE_HAMBURGER = intArrayOf(-R.attr.state_arrow, -R.attr.state_close)
        private val STATE_BACK_ARROW = intArrayOf(R.attr.state_arrow, -R.attr.state_close)
        private val STATE_CLOSE = intArrayOf(-R.attr.state_arrow, R.attr.state_close)
    }
}
