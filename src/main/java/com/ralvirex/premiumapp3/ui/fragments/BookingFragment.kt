/*
 * Drives the journey confirmation screen: route labels and arch over the shared map, a pager of
 * vehicle types with per-page ETA and quote, the payment row and the place-booking button. Almost
 * all state is read from BookingController, SettingsController, WalletController and
 * VehicleController, and handleBookingUpdate redraws from them on resume and on every
 * EVENT_BOOKING_UPDATE. Label placement is a two-step loop: setupMarkerPoints stores per-label
 * pixel offsets and raises EVENT_GET_SCREEN_POSITION, then handleScreenPosition adds those offsets
 * to the reported marker positions and clamps labels to the screen. onGlobalLayout turns the
 * bottom sheet's height into frame and map padding and centres the map once. A chain of wobble and
 * slide animations, scheduled through a Handler, prompts about a missing payment method, an
 * expired card and the pickup time.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionSet
import androidx.viewpager.widget.ViewPager

import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.BookingScreenBinding
import com.ralvirex.premiumapp3.events.EVENT_BOOKING_UPDATE
import com.ralvirex.premiumapp3.events.EVENT_CAP_VEHICLE_SPECIFICATIONS_ERROR
import com.ralvirex.premiumapp3.events.EVENT_CAP_VEHICLE_SPECIFICATIONS_SUCCESS
import com.ralvirex.premiumapp3.events.EVENT_CLEAR_BOOKING
import com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_SUCCESS
import com.ralvirex.premiumapp3.events.EVENT_GET_SCREEN_POSITION
import com.ralvirex.premiumapp3.events.EVENT_INSETS
import com.ralvirex.premiumapp3.events.EVENT_MAP_BOUNDS_UPDATED
import com.ralvirex.premiumapp3.events.EVENT_MAP_CONFIG
import com.ralvirex.premiumapp3.events.EVENT_MAP_MOVE
import com.ralvirex.premiumapp3.events.EVENT_PAYMENT_METHODS_UPDATED
import com.ralvirex.premiumapp3.events.EVENT_SCREEN_POSITION
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_SHOW_NAVIGATION_FAB
import com.ralvirex.premiumapp3.events.EVENT_UI_HIDE_ROUTE
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_MESSAGE_DIALOG
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.events.EVENT_UI_UPDATE_MAP_PADDING
import com.ralvirex.premiumapp3.events.EVENT_VEHICLE_BITMAP_LOADED
import com.ralvirex.premiumapp3.feeddata.BookingContent.StageType
import com.ralvirex.premiumapp3.feeddata.GetPaymentMethodsContent
import com.ralvirex.premiumapp3.feeddata.PaymentMethod.PaymentType
import com.ralvirex.premiumapp3.services.AddressController
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.BookingController.QuoteState
import com.ralvirex.premiumapp3.services.LocationController
import com.ralvirex.premiumapp3.services.LoyaltyController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.services.VehicleController
import com.ralvirex.premiumapp3.services.data.VehicleMarkerList.State
import com.ralvirex.premiumapp3.services.wallets.WalletController
import com.ralvirex.premiumapp3.ui.adapters.CarTypePageAdapter
import com.ralvirex.premiumapp3.ui.dialogs.CustomMessageDialogFragment.DialogStyle
import com.ralvirex.premiumapp3.ui.dialogs.CustomMessageDialogFragment.DialogTheme
import com.ralvirex.premiumapp3.utils.RalvirexIcons
import com.ralvirex.premiumapp3.utils.PaymentUtility
import com.ralvirex.premiumapp3.utils.UiUtility
import com.ralvirex.premiumapp3.utils.bookingDateFormat
import com.ralvirex.premiumapp3.utils.bookingTimeFormat
import com.ralvirex.premiumapp3.utils.changeRadiusToCorner
import com.ralvirex.premiumapp3.utils.getRadiusToCorner
import com.ralvirex.premiumapp3.utils.isToday
import com.ralvirex.premiumapp3.utils.toLocation
import com.ralvirex.premiumapp3.viewmodels.MapViewModel
import com.google.android.gms.maps.model.LatLngBounds
import com.mikepenz.iconics.utils.colorInt

import java.util.Calendar

import kotlin.math.abs
import kotlin.math.min

import org.greenrobot.eventbus.Subscribe

/**
 * One instance serves as the root's global layout listener, the click listener for most controls
 * and the page change listener for the vehicle tab strip; onClick tells sources apart by comparing
 * the clicked view with binding fields.
 */
class BookingFragment : BaseFragment<BookingScreenBinding>(), ViewTreeObserver.OnGlobalLayoutListener,
    View.OnClickListener, ViewPager.OnPageChangeListener {

    companion object {
        /**
         * Tag passed to PresentationController.show and returned by getFragmentTag, so both use
         * the same string.
         */
        const val FRAGMENT_TAG = "BookingFragment"

        /**
         * Lower limit for getRadiusToCorner in centerOnIcons; smaller journey bounds are widened
         * to this radius by changeRadiusToCorner before the map is moved.
         */
        private const val MINIMUM_RADIUS = 100

        /**
         * Pixel thresholds for movePoint, converted from dp once when the companion is
         * initialised: MARKER_PADDING decides whether a label counts as left of its marker and how
         * far it may run off-screen before a larger correction, LEFT_MARKER_EDGE is where left
         * labels are snapped to, MARKER_EDGE is the right-hand margin.
         */
        private val MARKER_PADDING = UiUtility.getDPToPixels(58)
        private val LEFT_MARKER_EDGE = UiUtility.getDPToPixels(66)
        private val MARKER_EDGE = UiUtility.getDPToPixels(8)

        /**
         * Wobble timing: the calendar wobble waits the short delay before its first run and the
         * long delay before repeats, every wobble plays for WOBBLE_DURATION, and the payment check
         * reruns every WOBBLE_INTERVAL. MAX_ROTATE feeds rotation values and MAX_X translationX
         * values in setUpAnimationTemp.
         */
        private const val WOBBLE_START_DELAY_SHORT = 2000L
        private const val WOBBLE_START_DELAY_LONG = 4000L
        private const val WOBBLE_DURATION = 2000L
        private const val WOBBLE_INTERVAL = 8000L
        private const val MAX_ROTATE = 10F
        private const val MAX_X = 10F

        /**
         * Resets the selected vehicle specification in BookingController before a new instance is
         * pushed under FRAGMENT_TAG.
         */
        fun show() {
            BookingController.resetVehicleSpecification()
            PresentationController.show(BookingFragment(), FRAGMENT_TAG)
        }
    }

    // fields
    private val paymentWobbleTimer = Handler()
    /**
     * Set and cleared only by handleBookingUpdate, so each update starts or cancels
     * dateTimeWobbleAnimation only when startCalendarShake changes, not on every call.
     */
    private var isDateTimeWobbleStarted = false
    /**
     * Posted on paymentWobbleTimer; checkWobble reposts it while the wallet has methods loaded but
     * none valid, giving a nudge every WOBBLE_INTERVAL until the wallet changes or onPause removes
     * the callback.
     */
    private val checkAndShowPaymentAnimationRunnable = Runnable {
        checkWobble()
    }
    /**
     * The three wobble animators are assigned in onViewCreated; cardRequiredAnimation is assigned
     * afresh each time setUpCardRequiredAnimation builds a slide.
     */
    private lateinit var cardRequiredAnimation: Animator
    private lateinit var paymentWobbleAnimation: Animator
    private lateinit var paymentExpiredWobbleAnimation: Animator
    private lateinit var dateTimeWobbleAnimation: Animator

    /**
     * Offsets from a marker's screen point to its label, produced by getXY in setupMarkerPoints;
     * while null, movePoint keeps the matching label INVISIBLE.
     */
    private var pickupAddressPoint: Point? = null
    private var destinationAddressPoint: Point? = null

    /**
     * True until the first onGlobalLayout that finds a booking, which caps the label width and
     * centres the map once; onDestroyView sets it back so a recreated view repeats that step.
     */
    private var initialMarkerSetup = true

    /**
     * Created in onViewCreated and nulled in onDestroyView; handleBookingUpdate,
     * handleBitmapLoaded and onPageScrollStateChanged dereference it with !!, so they must only
     * run while the view exists.
     */
    private var carSliderAdapter: CarTypePageAdapter? = null

    /**
     * Supplies FRAGMENT_TAG to the base class.
     */
    override fun getFragmentTag(): String =
        FRAGMENT_TAG

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without attaching; the handlers below test _binding for null to know whether
        // the view still exists.
        _binding = BookingScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Resets first-run state and drops the adapter before the base class tears the view down.
     */
    override fun onDestroyView() {
        // reset first run flag
        initialMarkerSetup = true

        carSliderAdapter = null

        // Undoes the addOnGlobalLayoutListener call from onViewCreated so layout passes on the old
        // root stop reaching onGlobalLayout.
        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)

        super.onDestroyView()
    }

    /**
     * Runs after every layout pass of the root, so a change in the sheet's height flows straight
     * into the frame and map padding.
     */
    override fun onGlobalLayout() {
        // check we're still alive while data loading
        if (_binding != null) {
            // check we still have booking data and we're visible
            if (BookingController.hasBooking() && isVisible) {
                // The map padding is the sheet height minus the pixel size of 15dp; with 2px per
                // dp a 400px sheet gives 400 - 30 = 370px, so the map's visible area runs slightly
                // under the sheet's top edge.
                val mapBottomPadding =
                    (binding.bottomSheetBackground.height - UiUtility.getDPToPixels(15)).toInt()

                // set up empty space at top for overlay tri bar and sliding sheet
                binding.bookingScreenTopFrame.setPadding(
                    0,
                    binding.bookingScreenTopFrame.paddingTop,
                    0,
                    binding.bottomSheetBackground.height
                )

                // offset map gravity so pickup will be visible above the sliding sheet
                // and the header icons on the action bar
                EVENT_UI_UPDATE_MAP_PADDING(
                    0,
                    PresentationController.insets.systemWindowInsetTop,
                    0,
                    mapBottomPadding
                )

                // Offsets are recomputed each pass because getXY reads the labels' current width
                // and height, which change as address text is laid out.
                setupMarkerPoints()

                // Cleared before use so later layout passes skip the width cap and the centring.
                if (initialMarkerSetup) {
                    initialMarkerSetup = false

                    // set max width of address text, so half screen for large text
                    val maxWidth = min((binding.root.width / 2f), UiUtility.getDPToPixels(200))
                    // The cap is half the root width or 200dp, whichever is smaller; a 1080px root
                    // at 3px per dp gives min(540, 600) = 540px.
                    binding.pickupMarkerAddress.address.maxWidth = maxWidth.toInt()

                    // todo do we need to wait here for the address resizing to complete or can we call immediately?
                    centerOnIcons()
                }
            }
        }
    }

    // remove wobble timer
    override fun onPause() {
        // Removing the pending check stops payment wobbles while paused; onResume schedules it
        // again through postWobbleTimer.
        super.onPause()

        paymentWobbleTimer.removeCallbacks(checkAndShowPaymentAnimationRunnable)
    }

    // monitor wallet/show wobble
    override fun onResume() {
        super.onResume()

        // Label offsets are refreshed before the redraw, since the booking may have changed while
        // another screen was in front.
        setupMarkerPoints()
        // Posted rather than called so handleBookingUpdate runs after this callback returns; it
        // still redraws only if the fragment is then resumed, visible and bound.
        Handler().post {
            handleBookingUpdate()
        }
        // Schedules the first payment check; postWobbleTimer does nothing unless the view exists
        // and the fragment is visible.
        postWobbleTimer()
    }

    /**
     * Order matters here: animations and insets first, then listeners and colours, map events, the
     * vehicle pager and CAP data, the offer search, and finally the three wobble animators, which
     * must exist before handleBookingUpdate or expiredCardCheck start them.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Local copy shadows the property so the whole method reads one binding instance.
        val binding = binding

        setupAnimations()

        // Called without an event to apply insets PresentationController already holds, because
        // EVENT_INSETS is not replayed for a view created later.
        handleEventInset()

        // markers hidden until loaded
        binding.pickupMarkerAddress.root.visibility = View.INVISIBLE
        // Labels stay INVISIBLE until movePoint receives usable screen points for them.
        binding.destinationMarkerAddress.root.visibility = View.INVISIBLE

        // click the markers to modify your booking
        binding.pickupMarkerAddress.marker.setOnClickListener(this)
        // Each marker opens an address editor; see onClick for the single-stage versus via cases.
        binding.destinationMarkerAddress.marker.setOnClickListener(this)

        // start with the button hidden
        binding.myLocation.hide()

        // start with option hidden
        binding.paymentMethodRequired.visibility = View.GONE

        binding.noteLayout.setOnClickListener(this)
        // my-location re-centres on the journey via centerOnIcons rather than on the device
        // location.
        binding.myLocationIcon.setOnClickListener(this)

        binding.placeBookingLayoutConfirm.setCardBackgroundColor(SettingsController.primaryColourStateList)
        binding.placeBookingLayoutConfirm.isSelected = true
        // Disabled for now; the last line of this method sets it from allowAsap, and
        // handleBookingUpdate later adjusts it from the quote and payment method.
        binding.placeBookingLayoutConfirm.isEnabled = false
        binding.placeBookingLayoutConfirm.setOnClickListener(this)
        binding.placeBookingTxt.setTextColor(SettingsController.primaryContrastColour)
        binding.paymentLayout.setOnClickListener(this)
        binding.datetimeLayout.setOnClickListener(this)
        // The date/time row exists only when pre-booking is allowed.
        binding.datetimeLayout.isVisible = SettingsController.allowPreBooking()

        setUpLoyaltyUI()

        // Switches the shared map to the confirmed-journey state and shows the map, navigation
        // button and default title before the first layout pass adds padding.
        EVENT_MAP_CONFIG(MapViewModel.STATE.CONFIRMED_JOURNEY)
        EVENT_SHOW_MAP(show = true, gravity = true)
        EVENT_SHOW_NAVIGATION_FAB(show = true)
        EVENT_SET_ACTION_BAR_TITLE()

        binding.root.viewTreeObserver.addOnGlobalLayoutListener(this)

        // Computed once and reused for the tab spinner below, so the CAP fetch and the spinner
        // agree.
        val differentAccount = isDifferentAccount()

        // A travel account whose CAP data belongs to another account clears it, fetches for the
        // current paymentMethodId and records that id, so isDifferentAccount returns false
        // afterwards; a non-travel method only clears; a travel account whose CAP data already
        // matches is left alone.
        if (differentAccount) {
            VehicleController.clearCapFields()
            VehicleController.getCapVehicleSpecifications(BookingController.paymentMethodId)

            VehicleController.setCapAccountId(BookingController.paymentMethodId)
        } else if (!BookingController.isTravelAccount()) {
            VehicleController.clearCapFields()
        }

        // A page click swaps in the whole-screen fade before VehicleDetailsFragment opens, passing
        // the clicked page's car image view.
        carSliderAdapter = CarTypePageAdapter(SettingsController.vehicleSpecifications) { view ->
            vehicleDetailsTransitionOut()
            VehicleDetailsFragment.show(view.findViewById<View>(R.id.carImage))
        }
        binding.carSlider.adapter = carSliderAdapter
        // The alpha page transformer is installed on every API level except 28.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            binding.carSlider.setPageTransformer(false, CarTypePageAdapter.AlphaTransformer())
        }
        // The tab strip is bound to the pager and carries this fragment as its page change
        // listener.
        binding.carSliderTabs.setViewPager(binding.carSlider)
        binding.carSliderTabs.setOnPageChangeListener(this)

        // Restores the page from the specification index kept in BookingController.
        binding.carSlider.currentItem = BookingController.vehicleSpecificationIndex

        // start with loading as we need to wait for credit cards to be retrieved and stored before we can update the tab titles
        binding.carSliderTabs.setLoading(differentAccount || WalletController.paymentMethods == null)

        val datetimeIcon = binding.datetimeIcon.icon
        if (datetimeIcon != null) {
            if (BookingController.isPickupFlight) {
                datetimeIcon.icon = RalvirexIcons.Icon.aci_calendar
            } else {
                datetimeIcon.icon = RalvirexIcons.Icon.aci_calendar
            }
        }
        // Wording depends on ASAP versus pre-book and whether ASAP is allowed; see
        // getPlaceBookingText.
        binding.placeBookingTxt.text = getPlaceBookingText()

        // Starts the offer search for the current specification; onPageScrollStateChanged repeats
        // it when another vehicle is settled on.
        BookingController.searchOffers()
        VehicleController.updateVehicleMarkerLocationIfRequired()

        binding.paymentMethodRequiredButton.setOnClickListener(this)

        // After these three calls the animator fields used by handleBookingUpdate, checkWobble and
        // expiredCardCheck are all assigned.
        setUpPaymentWobble()
        setUpDateTimeWobble()
        setUpPaymentExpiredWobble()

        // Until a quote arrives the button is enabled only when ASAP bookings are allowed.
        binding.placeBookingLayoutConfirm.isEnabled = SettingsController.allowAsap()
    }

    //region Event Handlers

    // handle booking updates that affect visuals
    @Subscribe
    fun handleBookingUpdate(event_booking_update: EVENT_BOOKING_UPDATE? = null) {
        // The default null event lets onResume call this directly. It redraws only while resumed,
        // visible and bound; once the booking is gone it returns to the home screen on a later
        // loop pass instead of inside the event delivery.
        if (isResumed && isVisible && _binding != null) {
            if (!BookingController.hasBooking()) {
                Handler().post {
                    PresentationController.popToHomeFragment()
                }
            } else {
                // Inside this block unqualified names such as isShowLoading, quoteState,
                // pickupEta, pickup and destination resolve to BookingController.
                with(BookingController) {
                    // check if we should show the loading version
                    val showLoading = isShowLoading
                    // isShowLoading is a one-shot flag: it is copied to showLoading, reset, and
                    // the adapter's cached page content cleared; showLoading is used again further
                    // down to pick the pickup ETA spinner.
                    if (showLoading) {
                        isShowLoading = false

                        carSliderAdapter!!.clearLoaded()
                    }

                    // Another one-shot flag, cleared after the toast so the next update does not
                    // repeat it.
                    if (isTravelProgramWarning) {
                        EVENT_UI_SHOW_TOAST(
                            R.string.error_no_travel_programs,
                            R.string.error_no_travel_programs_message
                        )
                        isTravelProgramWarning = false
                    }

                    // display failure message if required
                    if (displayFailureMessage != null) {
                        // Failure and vendor messages are consumed: nulling each after its dialog
                        // keeps later updates from showing it again. Both dialogs can open in one
                        // update when both are set.
                        EVENT_UI_SHOW_MESSAGE_DIALOG(
                            getString(R.string.booking_screen_error_dialog_title),
                            displayFailureMessage!!,
                            getString(R.string.booking_screen_dialog_close),
                            style = DialogStyle.ONE_BUTTON
                        )

                        displayFailureMessage = null
                    }

                    if (vendorReason != null) {
                        EVENT_UI_SHOW_MESSAGE_DIALOG(
                            getString(R.string.booking_screen_error_dialog_title),
                            vendorReason!!,
                            getString(R.string.booking_screen_dialog_close),
                            style = DialogStyle.ONE_BUTTON,
                            theme = DialogTheme.BLUE
                        )

                        vendorReason = null
                    }

                    // An empty wallet slides the card-required panel in; otherwise the panel
                    // slides out if it is VISIBLE.
                    if (isWalletEmpty) {
                        showCardRequired()
                    } else {
                        hideCardRequired()
                    }

                    // journeyConsideredForBooking says whether quotes are shown for this payment
                    // method; when false, GOOD and CALCULATING both show the not-applicable text.
                    val paymentMethod = getPaymentMethod()
                    val journeyConsideredForBooking =
                        SettingsController.showBookingQuote(paymentMethod.paymentMethod)

                    // Only the current page is updated, and only once its page view exists.
                    val pos = binding.carSlider.currentItem
                    if (carSliderAdapter!!.getPageView(pos) != null) {
                        if (isAsapBooking()) {
                            // ASAP arrival is now in the booking time zone plus pickup ETA plus
                            // journey duration, both in minutes: ETA 5 and duration 20 give now +
                            // 25 minutes. A duration of -1 or less, or a null ETA or duration,
                            // shows the loading state instead.
                            val duration = selectedJourneyDuration //it's in minutes
                            val etaMinute = pickupEta //it's in minutes
                            if (duration != null && duration > -1 && etaMinute != null) {
                                val arrivalTime = Calendar.getInstance(timeZone)
                                arrivalTime.add(
                                    Calendar.MINUTE,
                                    (etaMinute + duration).toInt() //it wants minutes
                                )
                                var arriveByString: String
                                // An arrival still today shows the time alone; one after midnight
                                // shows date and time.
                                if (arrivalTime.isToday()) {
                                    arriveByString = arrivalTime.bookingTimeFormat(timeZone)
                                } else {
                                    arriveByString = "%s, %s".format(
                                        arrivalTime.bookingDateFormat(timeZone),
                                        arrivalTime.bookingTimeFormat(timeZone)
                                    )
                                }

                                carSliderAdapter!!.setDestinationEta(
                                    pos,
                                    getString(R.string.arrive_by_colon, arriveByString)
                                )
                            } else {
                                carSliderAdapter!!.setDestinationLoading(pos)
                            }
                        } else { //pre-book
                            // Pre-book shows the pickup time, with flight pickups worded
                            // differently; pickupDate must be non-null here.
                            if (isPickupFlight) {
                                carSliderAdapter!!.setDestinationEta(
                                    pos,
                                    getString(
                                        R.string.see_you_around_colon,
                                        pickupDate!!.bookingTimeFormat(
                                            timeZone
                                        )
                                    )
                                )
                            } else {
                                carSliderAdapter!!.setDestinationEta(
                                    pos,
                                    getString(
                                        R.string.meet_at_colon,
                                        pickupDate!!.bookingTimeFormat(
                                            timeZone
                                        )
                                    )
                                )
                            }
                        }

                        // GOOD shows the price and, with loyalty on, fetches loyalty transactions,
                        // whose success event may open the ride-on-us dialog; CALCULATING shows a
                        // spinner; INVALID picks a failure message; any other state shows the
                        // spinner.
                        if (quoteState == QuoteState.GOOD) {
                            if (SettingsController.isLoyaltyEnabled) {
                                LoyaltyController.getLoyaltyCardTransactions()
                            }
                            if (journeyConsideredForBooking) {
                                carSliderAdapter!!.setQuoteAmount(
                                    pos,
                                    isFixedPrice,
                                    quoteCurrency,
                                    displayPrice!!,
                                    isUseLoyalty
                                )
                            } else {
                                carSliderAdapter!!.setQuoteFailed(
                                    pos,
                                    getString(R.string.quote_not_applicable),
                                    true
                                )
                            }
                        } else if (quoteState == QuoteState.CALCULATING) {
                            if (journeyConsideredForBooking) {
                                carSliderAdapter!!.setQuoteLoading(pos, hasPromoCode())
                            } else {
                                carSliderAdapter!!.setQuoteFailed(
                                    pos,
                                    getString(R.string.quote_not_applicable),
                                    true
                                )
                            }
                        } else if (quoteState == QuoteState.INVALID) {
                            // INVALID branches are checked in order: disallowed ASAP, invalid
                            // payment (empty wallet versus bad method), then no vehicles with
                            // pre-booking allowed, then a generic try-another message.
                            if (isAsapBooking() && !SettingsController.allowAsap()) {
                                handleUnsupportedAsapBooking(pos)
                            } else if (!paymentMethod.isValid) {
                                // invalid payment method
                                // show empty wallet area if wallet is empty
                                // otherwise, show invalid pay option message
                                if (isWalletEmpty) {
                                    carSliderAdapter!!.setQuoteFailed(
                                        pos,
                                        getString(R.string.booking_screen_invalid_payment_title),
                                        getString(R.string.booking_screen_invalid_payment_subtext),
                                        false
                                    )
                                } else {
                                    carSliderAdapter!!.setQuoteFailed(
                                        pos,
                                        getString(R.string.booking_screen_invalid_payment),
                                        false
                                    )
                                }
                            } else {
                                // suggest pre book if available
                                if (isAsapBooking() && vehicleState == State.NO_VEHICLES && SettingsController.allowPreBooking()) {
                                    // suggest pre book
                                    carSliderAdapter!!.setQuoteFailed(
                                        pos,
                                        getString(R.string.eta_unavailable),
                                        getString(R.string.try_prebook),
                                        false
                                    )
                                } else {
                                    // failed quote, suggest try another
                                    carSliderAdapter!!.setQuoteFailed(
                                        pos,
                                        getString(R.string.eta_unavailable),
                                        getString(R.string.try_another),
                                        false
                                    )
                                }
                            }
                        } else {
                            // Covers any quote state not named above.
                            carSliderAdapter!!.setQuoteLoading(pos, hasPromoCode())
                        }

                        // enable pay button based on validation
                        if (binding.placeBookingLayoutConfirm.isEnabled && quoteState == QuoteState.INVALID) {
                            // invalid quote so disable book button
                            binding.placeBookingLayoutConfirm.isEnabled = false
                        } else if (paymentMethod.isCard && paymentMethod.creditCardData!!.isExpired) {
                            // An expired card disables booking whatever the quote. The other
                            // branches only flip state, so a CALCULATING quote keeps whatever
                            // state the button already had, and an INVALID quote on a disabled
                            // button leaves it disabled.
                            binding.placeBookingLayoutConfirm.isEnabled = false
                        } else if (!binding.placeBookingLayoutConfirm.isEnabled && quoteState == QuoteState.GOOD) {
                            // valid quote so enable book button
                            binding.placeBookingLayoutConfirm.isEnabled = true
                        }
                    }

                    // Edge-triggered by the flag. cancel() also delivers onAnimationEnd to the
                    // set's listener, which then sees startCalendarShake false and does not
                    // reschedule.
                    if (startCalendarShake() && !isDateTimeWobbleStarted) {
                        dateTimeWobbleAnimation.start()
                        isDateTimeWobbleStarted = true
                    } else if (!startCalendarShake() && isDateTimeWobbleStarted) {
                        dateTimeWobbleAnimation.cancel()
                        isDateTimeWobbleStarted = false
                    }

                    // Icon comes from PaymentUtility using the method and whether cash is
                    // available.
                    binding.bookingScreenPaymentIcon.icon?.icon = PaymentUtility.getPaymentMethodIcon(
                        paymentMethod, isCashAvailable()
                    )
                    // Google Pay has its own icon view and hides the generic icon holder; every
                    // other method shows the holder instead.
                    binding.bookingScreenGooglePayIcon.isVisible = paymentMethod.isGooglePay
                    binding.bookingScreenPaymentIconHolder.isVisible = !paymentMethod.isGooglePay

                    // Account types show the method's description, cards the formatted last four
                    // digits or a generic label when card data is null, Google Pay and Apple Pay
                    // their paymentName, INVALID tells an empty wallet from a bad method, and any
                    // other type leaves the previous text.
                    when (getPaymentMethodType()) {
                        PaymentType.PERSONAL_ACCOUNT, PaymentType.TRAVEL_ACCOUNT, PaymentType.PURSE_ACCOUNT -> {
                            binding.paymentText.text = paymentMethod.description
                        }
                        PaymentType.CREDIT_CARD -> {
                            val creditCardLastFour = paymentMethod.creditCardData

                            binding.paymentText.text =
                                if (creditCardLastFour == null) {
                                    getString(R.string.booking_screen_card)
                                } else {
                                    val lastDigits =
                                        paymentMethod.creditCardData!!.creditCardLastFour
                                    getString(
                                        R.string.booking_card,
                                        PaymentUtility.getCreditCardLastFour(lastDigits)
                                    )
                                }
                        }
                        PaymentType.PAYPAL -> {
                            binding.paymentText.text = getString(R.string.paypal_title)
                        }
                        PaymentType.GOOGLE_PAY -> {
                            binding.paymentText.text = paymentMethod.paymentName
                        }
                        PaymentType.APPLE_PAY -> {
                            binding.paymentText.text = paymentMethod.paymentName
                        }
                        PaymentType.CASH -> {
                            binding.paymentText.text = getString(R.string.pay_in_taxi_title)
                        }
                        PaymentType.INVALID -> // todo tokenise this
                            if (isWalletEmpty) {
                                binding.paymentText.text = getString(R.string.booking_screen_add_payment)
                            } else {
                                binding.paymentText.text = getString(R.string.booking_screen_invalid_payment)
                            }
                        else -> {
                        }
                    }

                    // Run on each update; expiredCardCheck shifts and wobbles the expired badge at
                    // most once while its x stays non-zero.
                    expiredCardCheck(paymentMethod)

                    // show pickup address
                    binding.pickupMarkerAddress.address.text = pickup!!.addressText
                    // Pickup label: text and arrow in the darkened pickup colour, ETA badge
                    // background tinted with pickupColour using SRC_IN so only its shape keeps,
                    // and all badge content in the pickup contrast colour.
                    binding.pickupMarkerAddress.address.setTextColor(SettingsController.pickupDarkenedColour)
                    binding.pickupMarkerAddress.arrow.icon?.colorInt = SettingsController.pickupDarkenedColour
                    binding.pickupMarkerAddress.etaBackground.background.setColorFilter(
                        PorterDuffColorFilter(
                            SettingsController.pickupColour,
                            PorterDuff.Mode.SRC_IN
                        )
                    )
                    binding.pickupMarkerAddress.flight.icon?.colorInt = SettingsController.pickupContrastColour
                    binding.pickupMarkerAddress.nonAsap.icon?.colorInt = SettingsController.pickupContrastColour
                    binding.pickupMarkerAddress.noEta.icon?.colorInt = SettingsController.pickupContrastColour
                    binding.pickupMarkerAddress.etaValue.setTextColor(SettingsController.pickupContrastColour)
                    binding.pickupMarkerAddress.etaUnit.setTextColor(SettingsController.pickupContrastColour)
                    binding.pickupMarkerAddress.etaLoading.indeterminateTintList =
                        ColorStateList.valueOf(SettingsController.pickupContrastColour)

                    // show destination address
                    binding.destinationMarkerAddress.address.text = destination!!.addressText
                    binding.destinationMarkerAddress.address.setTextColor(SettingsController.dropOffDarkenedColour)
                    // The destination label never shows an ETA.
                    binding.destinationMarkerAddress.eta.visibility = View.GONE

                    // Each branch chooses which pickup badge shows: flight icon, ETA, no-ETA icon,
                    // spinner or non-ASAP icon. In the null-ETA case neither inner condition may
                    // hold, and the previous badge then stays.
                    if (pickup!!.isFlight) {
                        binding.pickupMarkerAddress.flight.visibility = View.VISIBLE
                        binding.pickupMarkerAddress.nonAsap.visibility = View.GONE
                        binding.pickupMarkerAddress.eta.visibility = View.GONE
                        binding.pickupMarkerAddress.noEta.visibility = View.GONE
                        binding.pickupMarkerAddress.etaLoading.visibility = View.GONE
                    } else if (isAsapBooking() && SettingsController.allowAsap()) {
                        binding.pickupMarkerAddress.flight.visibility = View.GONE
                        binding.pickupMarkerAddress.nonAsap.visibility = View.GONE

                        // todo handle times with no ETA
                        if (pickupEta != null) {
                            // ETA is floored at one minute: 0 shows "1" with the singular unit, 5
                            // shows "5" with the plural.
                            val minutes = pickupEta!!.coerceAtLeast(1L)
                            binding.pickupMarkerAddress.eta.visibility = View.VISIBLE
                            binding.pickupMarkerAddress.noEta.visibility = View.GONE
                            binding.pickupMarkerAddress.etaLoading.visibility = View.GONE
                            binding.pickupMarkerAddress.etaValue.text = minutes.toString()
                            binding.pickupMarkerAddress.etaUnit.text =
                                    if (minutes > 1) getString(R.string.mins_plural) else getString(R.string.mins_singular)
                        } else {
                            // && binds tighter than ||, so this means NO_VEHICLES, or GHOST_ETA
                            // with an INVALID quote. Otherwise the spinner shows only while
                            // loading or before any ETA text has been written; an existing ETA
                            // stays up.
                            if (vehicleState == State.NO_VEHICLES || vehicleState == State.GHOST_ETA && quoteState == QuoteState.INVALID) {
                                binding.pickupMarkerAddress.eta.visibility = View.GONE
                                binding.pickupMarkerAddress.noEta.visibility = View.VISIBLE
                                binding.pickupMarkerAddress.etaLoading.visibility = View.GONE
                            } else if (showLoading || binding.pickupMarkerAddress.etaValue.length() == 0) {
                                binding.pickupMarkerAddress.eta.visibility = View.GONE
                                binding.pickupMarkerAddress.noEta.visibility = View.GONE
                                binding.pickupMarkerAddress.etaLoading.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        // todo does this case ever occur any more?
                        binding.pickupMarkerAddress.flight.visibility = View.GONE
                        binding.pickupMarkerAddress.nonAsap.visibility = View.VISIBLE
                        binding.pickupMarkerAddress.eta.visibility = View.GONE
                        binding.pickupMarkerAddress.noEta.visibility = View.GONE
                        binding.pickupMarkerAddress.etaLoading.visibility = View.GONE
                    }
                }
            }
        }
    }

    // handle map moves
    @Subscribe
    fun handleMapMoving(event_map_move: EVENT_MAP_MOVE) {
        // check we're not doing this programmatically
        if (event_map_move.isGesture) {
            // turn off centre on me
            LocationController.isCentreOnMe = false

            // A user drag shows the my-location button; centerOnIcons hides it again.
            binding.myLocation.show()
        }
    }

    // screen insets delivered
    @Subscribe
    fun handleEventInset(eventInsets: EVENT_INSETS? = null) {
        // Only the top padding changes, keeping the bottom padding onGlobalLayout set for the
        // sheet; nothing happens until PresentationController reports insets.
        if (_binding != null) {
            with(binding) {
                if (PresentationController.hasInsets) {
                    bookingScreenTopFrame.setPadding(
                        0,
                        PresentationController.insets.systemWindowInsetTop,
                        0,
                        bookingScreenTopFrame.paddingBottom
                    )
                }
            }
        }
    }

    // stop cap spinner
    @Subscribe
    fun handleGetCapVehicleSpecificationsSuccess(vehicleSpecificationsSuccess: EVENT_CAP_VEHICLE_SPECIFICATIONS_SUCCESS) {
        // Both CAP outcomes end the tab spinner started in onViewCreated, but only success
        // refreshes the tab titles.
        with(binding) {
            carSliderTabs.updateTabTitles()
            carSliderTabs.setLoading(false)
        }
    }

    // stop cap spinner
    @Subscribe
    fun handleGetCapVehicleSpecificationsError(vehicleSpecificationsError: EVENT_CAP_VEHICLE_SPECIFICATIONS_ERROR) {
        with(binding) {
            carSliderTabs.setLoading(false)
        }
    }

    // we've got loyalty card, show the ride on us popup if loyalty applies and no message dialog is up
    @Subscribe
    fun handleGetLoyaltyCardTransactions(event_get_loyalty_card_transactions: EVENT_GET_LOYALTY_CARD_TRANSACTIONS_SUCCESS) {
        // Requires visibility, a booking loyalty can apply to and no open message dialog, so the
        // popup does not open over another dialog.
        if (isVisible && BookingController.canBookingApplyLoyalty() && !PresentationController.isMessageDialogShowing)
            PresentationController.showRideOnUsDialogFragment()
    }

    // handle payment methods being loaded
    @Subscribe
    fun handlePaymentMethodsUpdated(event_payment_methods_updated: EVENT_PAYMENT_METHODS_UPDATED) {
        // Payment methods arriving restart the wobble timer, because checkWobble only loops once
        // paymentMethods is non-null.
        postWobbleTimer()

        // CAP fields are cleared first; a different travel account refetches, and a non-travel
        // method ends the spinner at once because no CAP request follows.
        VehicleController.clearCapFields()
        if (isDifferentAccount()) {
            VehicleController.getCapVehicleSpecifications(BookingController.paymentMethodId)

            VehicleController.setCapAccountId(BookingController.paymentMethodId)
        } else if (!BookingController.isTravelAccount()) {
            binding.carSliderTabs.updateTabTitles()
            binding.carSliderTabs.setLoading(false)
        }
        // Expiry is rechecked against the method now selected.
        expiredCardCheck(BookingController.getPaymentMethod())
    }

    // move marker addresses to visible part of map
    @Subscribe
    fun handleScreenPosition(eventScreenPosition: EVENT_SCREEN_POSITION) {
        // Each label goes to its marker's screen point plus the stored offset; a null point or
        // offset hides that label.
        if (_binding != null) {
            val pickupScreenLocation = eventScreenPosition.pickupScreenLocation
            val via1ScreenLocation = eventScreenPosition.via1ScreenLocation
            val via2ScreenLocation = eventScreenPosition.via2ScreenLocation
            val destinationScreenLocation = eventScreenPosition.destinationScreenLocation

            movePoint(
                pickupScreenLocation,
                binding.pickupMarkerAddress.root,
                pickupAddressPoint
            )
            movePoint(
                destinationScreenLocation,
                binding.destinationMarkerAddress.root,
                destinationAddressPoint
            )

            // The arch gets four, three or two points depending on which vias have screen
            // positions; via2 without via1 falls back to two points, and without pickup or
            // destination the arch keeps its previous points.
            if (pickupScreenLocation != null && via1ScreenLocation != null && via2ScreenLocation != null && destinationScreenLocation != null) {
                binding.arch.setPoints(
                    pickupScreenLocation,
                    via1ScreenLocation,
                    via2ScreenLocation,
                    destinationScreenLocation
                )
            } else if (pickupScreenLocation != null && via1ScreenLocation != null && destinationScreenLocation != null) {
                binding.arch.setPoints(
                    pickupScreenLocation,
                    via1ScreenLocation,
                    destinationScreenLocation
                )
            } else if (pickupScreenLocation != null && destinationScreenLocation != null) {
                binding.arch.setPoints(pickupScreenLocation, destinationScreenLocation)
            }
        }
    }

    // got a picked up bitmap, send to adapter
    @Subscribe
    fun handleBitmapLoaded(bitmapLoaded: EVENT_VEHICLE_BITMAP_LOADED) {
        // The adapter is dereferenced with !!, so this event must arrive while the view exists.
        carSliderAdapter!!.bitmapLoaded(bitmapLoaded.index)
    }
    //endregion

    ///region Back Key Handling
    override fun onBackKeyPressed() {
        // check we're still visible
        if (isVisible) {
            // clear booking on back
            EVENT_CLEAR_BOOKING()

            // check we have a good GPS to fall back on
            if (AddressController.cachedGPSPickup != null) {
                // reset to restore detected pickup
                BookingController.pickup = AddressController.cachedGPSPickup
            }

            // The booking is cleared before the cached GPS pickup is restored, so the home screen
            // starts from the detected location rather than the booking's pickup; when not visible
            // nothing happens.
            EVENT_UI_HIDE_ROUTE()

            // go back to home screen
            PresentationController.popToHomeFragment()
        }
    }
    //endregion

    //region Click Listeners
    override fun onClick(view: View?) {
        // check we're still running
        if (_binding != null) {
            // Matching is by view identity against binding fields; a null or unknown view matches
            // no branch.
            with(binding) {
                when (view) {
                    myLocationIcon -> {
                        // Re-frames the map on the journey and hides the my-location button.
                        centerOnIcons()
                    }
                    bookingScreenLoyaltyContainer -> {
                        // See loyaltyContainerOnClick for the checks before any promotion screen
                        // opens.
                        loyaltyContainerOnClick()
                    }
                    noteLayout -> {
                        DriverNoteFragment.show()
                    }
                    placeBookingLayoutConfirm -> {
                        // An empty code means none entered yet; placeBooking prompts for one when
                        // the card needs it.
                        placeBooking("")
                    }
                    paymentLayout -> {
                        // Pending CAP tasks are cancelled before the payment picker opens, with
                        // cash and account options taken from BookingController.
                        VehicleController.cancelCapTasks()
                        with(BookingController) {
                            SelectPaymentFragment.show(
                                allowCash(),
                                allowAccount(),
                                false
                            )
                        }
                    }
                    pickupMarkerAddress.marker -> {
                        with(BookingController) {
                            // Without vias each marker opens the editor for its own stage; with
                            // vias both markers open the via editor with every stop.
                            if (!hasVias()) {
                                UpdateAddressFragment.show(StageType.PICKUP)
                            } else {
                                AddViaFragment.show(pickup, via1, via2, destination)
                            }
                        }
                    }
                    destinationMarkerAddress.marker -> {
                        with(BookingController) {
                            if (!hasVias()) {
                                UpdateAddressFragment.show(StageType.DROP_OFF)
                            } else {
                                AddViaFragment.show(pickup, via1, via2, destination)
                            }
                        }
                    }
                    datetimeLayout -> {
                        // Pickup time selection is left to PresentationController.
                        PresentationController.showPickUpTime()
                    }
                    paymentMethodRequiredButton -> {
                        // The next screen opens from the hide animation's end callback, so it
                        // opens only when the panel was VISIBLE and only if the manual payment
                        // view is displayed by then; cards go to the add-payment screen, otherwise
                        // to the payment picker.
                        hideCardRequired {
                            if (PresentationController.isManualPaymentViewDisplayed) {
                                // show add payment screen, card options if appropriate
                                if (WalletController.isCardEnabled()) {
                                    AddPaymentFragment.show(
                                        SettingsController.startScanImmediately(),
                                        true
                                    )
                                } else {
                                    SelectPaymentFragment.show(
                                        BookingController.allowCash(),
                                        BookingController.allowAccount(),
                                        false
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    //endregion

    override fun setupAnimations() {
        // Enter and re-enter slide the footer and top frame up from the bottom and fade in the
        // arch and labels, decelerating; exit and return run the same targets accelerating. Every
        // part lasts 350ms.
        val transitionSetEnter = TransitionSet()
        with(Slide(Gravity.BOTTOM)) {
            this.addTarget(R.id.bookingScreenFooter)
            this.addTarget(R.id.bookingScreenTopFrame)

            this.duration = 350
            this.interpolator = DecelerateInterpolator()

            transitionSetEnter.addTransition(this)
        }

        with(Fade()) {
            this.addTarget(R.id.arch)
            this.addTarget(R.id.pickupMarkerAddress)
            this.addTarget(R.id.destinationMarkerAddress)

            this.duration = 350
            this.interpolator = DecelerateInterpolator()

            transitionSetEnter.addTransition(this)
        }

        // One set serves both enter and re-enter, and another both exit and return, so arriving
        // and coming back look the same.
        enterTransition = transitionSetEnter
        reenterTransition = transitionSetEnter

        val transitionSetExit = TransitionSet()
        with(Slide(Gravity.BOTTOM)) {
            this.addTarget(R.id.bookingScreenFooter)
            this.addTarget(R.id.bookingScreenTopFrame)

            this.duration = 350
            this.interpolator = AccelerateInterpolator()

            transitionSetExit.addTransition(this)
        }

        with(Fade()) {
            this.addTarget(R.id.arch)
            this.addTarget(R.id.pickupMarkerAddress)
            this.addTarget(R.id.destinationMarkerAddress)

            this.duration = 350
            this.interpolator = AccelerateInterpolator()

            transitionSetExit.addTransition(this)
        }

        exitTransition = transitionSetExit
        returnTransition = transitionSetExit
    }

    /**
     * Fade the whole booking screen when moving to and from the vehicle details screen
     */
    private fun vehicleDetailsTransitionOut() {
        // Replaces all four transitions so leaving for vehicle details and returning fade
        // R.id.bookingScreen as one piece; the slide set is back only when setupAnimations assigns
        // it again.
        val fadeIn = Fade()
        fadeIn.addTarget(R.id.bookingScreen)
        fadeIn.duration = 350
        fadeIn.interpolator = DecelerateInterpolator()

        enterTransition = fadeIn
        reenterTransition = fadeIn

        val fadeOut = Fade()
        fadeOut.addTarget(R.id.bookingScreen)
        fadeOut.duration = 350
        fadeOut.interpolator = AccelerateInterpolator()

        exitTransition = fadeOut
        returnTransition = fadeOut
    }

    /**
     * Handle asap booking request when asap is disabled or unsupported
     */
    private fun handleUnsupportedAsapBooking(quoteListItemIndex: Int) {
        // Refreshes the button to the schedule wording and disables booking; flight pickups get
        // their own title and subtext, other bookings a title with an empty subtext.
        with(binding) {
            placeBookingTxt.text = getPlaceBookingText()
            placeBookingLayoutConfirm.isEnabled = false

            if (BookingController.isPickupFlight) {
                carSliderAdapter?.setQuoteFailed(
                    quoteListItemIndex,
                    getString(R.string.no_asap_for_flight_booking_title),
                    getString(R.string.no_asap_for_flight_booking_sub_text),
                    false
                )
            } else {
                carSliderAdapter?.setQuoteFailed(
                    quoteListItemIndex,
                    getString(R.string.no_asap_for_booking),
                    "",
                    false
                )
            }
        }
    }

    /**
     * Get text to display on place booking button
     */
    private fun getPlaceBookingText(): Spanned {
        // ASAP allowed gives request-now text, ASAP not allowed gives schedule text, and pre-book
        // formats the pickup time and date into the string, so pickupDate must be set then.
        var buttonText: String

        with(BookingController) {
            buttonText = if (isAsapBooking() && SettingsController.allowAsap()) {
                // asap booking, allowed
                getString(R.string.booking_screen_button_text_request_for_now)
            } else if (isAsapBooking() && !SettingsController.allowAsap()) {
                // asap booking, not allowed
                getString(R.string.booking_screen_button_text_schedule_for_time_while_asap)
            } else {
                // pre-booking, time and date
                getString(
                    R.string.booking_screen_button_text_schedule_for_time,
                    pickupDate!!.bookingTimeFormat(timeZone),
                    pickupDate!!.bookingDateFormat(timeZone)
                )
            }
        }

        // The string resources can hold HTML markup, parsed here into a Spanned for the button.
        return Html.fromHtml(buttonText)
    }

    /**
     * Double check expired card after View is measured
     */
    private fun expiredCardCheck(paymentMethod: GetPaymentMethodsContent) {
        // Expiry is decided now but acted on in a post, after layout, when the icon can be
        // measured. The x == 0 test makes the shift and wobble happen once: after moving left by
        // the icon width, later calls see a non-zero x and do nothing. Nothing here hides the
        // badge again.
        val isExpiredCard = paymentMethod.isCard && paymentMethod.creditCardData!!.isExpired

        binding.bookingScreenPaymentIcon.post {
            if (_binding != null) {
                // measure(0, 0) passes UNSPECIFIED specs, giving the icon's natural size even if
                // it has not been laid out.
                binding.bookingScreenPaymentIcon.measure(0, 0)
                if (binding.bookingScreenPaymentIcon.measuredWidth != 0 && binding.imgExpiredCard.x == 0f && isExpiredCard) {
                    binding.imgExpiredCard.isVisible = isExpiredCard
                    binding.imgExpiredCard.x -= binding.bookingScreenPaymentIcon.measuredWidth
                    paymentExpiredWobbleAnimation.start()
                }
            }
        }
    }

    /**
     * Make a booking
     */
    fun placeBooking(cv2: String) {
        with(BookingController) {
            // The code is stored on BookingController before any check, including the empty string
            // from the button.
            this.cv2 = cv2

            // check for national area with asap bookings only
            if (isNationalBooking && isAsapBooking() && !hasGoogleEta()) {
                // national asap booking so display error descriptor
                EVENT_UI_SHOW_MESSAGE_DIALOG(
                    R.string.nocarsavailable_screen_no_cars,
                    R.string.nocarsavailable_national_zone,
                    R.string.booking_screen_dialogue_box_close,
                    style = DialogStyle.ONE_BUTTON,
                    theme = DialogTheme.BLUE
                )
            } else if (getPaymentMethodType() == PaymentType.INVALID) {
                // payment not populated correctly so display error message
                EVENT_UI_SHOW_MESSAGE_DIALOG(
                    R.string.booking_details_screen_title,
                    R.string.booking_screen_invalid_payment,
                    R.string.booking_screen_dialogue_box_close,
                    style = DialogStyle.ONE_BUTTON
                )
            } else if (isCard() && SettingsController.isCreditCardSecurityCV2 && getPaymentMethod().getCV2Length() != 0 && cv2.isNotEmpty() == false) {
                // The callback calls placeBooking again only when the entered length equals
                // cv2Length, so the second pass has a non-empty cv2 and reaches confirmation; a
                // wrong length does nothing. A length of 4 selects the other message text.
                val cv2Length = getPaymentMethod().getCV2Length()

                //prompt for card cv2
                EVENT_UI_SHOW_MESSAGE_DIALOG(
                    R.string.booking_screen_enter_cv2_title,
                    if (cv2Length == 4) R.string.dialog_cv2_message_amex else R.string.dialog_cv2_message,
                    R.string.booking_screen_dialogue_ok,
                    R.string.booking_screen_dialogue_cancel,
                    DialogStyle.TWO_BUTTON,
                    DialogTheme.BLUE,
                    (3 or 4).toByte(),
                    cv2Length,
                    cv2Length,
                    R.string.booking_screen_enter_cv2_hint,
                    { enteredCv2: String ->
                        if (enteredCv2.length == cv2Length) {
                            placeBooking(enteredCv2)
                        }
                    }
                )
            } else {
                // Reached only after the national-zone, payment-type and CV2 checks all pass.
                confirmPickupAndDestination()
            }
        }
    }

    // region Visual Controls
    private fun setUpPaymentExpiredWobble() {
        // Rotates the payment icon holder through the ±MAX_ROTATE keyframes once per start, over
        // WOBBLE_DURATION.
        paymentExpiredWobbleAnimation = setUpAnimationTemp(MAX_ROTATE) {
            _binding?.bookingScreenPaymentIconHolder?.rotation = it
        }

        with(paymentExpiredWobbleAnimation) {
            interpolator = AccelerateDecelerateInterpolator()
            duration = WOBBLE_DURATION
        }

        // Pivot is set on first pre-draw, once the icon has a size, so rotation happens about its
        // centre.
        binding.bookingScreenPaymentIcon.doOnPreDraw {
            // wobble around the centre of the icon
            it.pivotX = it.width / 2f
            it.pivotY = it.height / 2f
        }
    }

    private fun setUpDateTimeWobble() {
        // Translation and rotation keyframes play together in one set that waits the short delay
        // before its first run.
        val animationTranslationX = setUpAnimationTemp(MAX_X) {
            _binding?.datetimeIcon?.translationX = it
        }
        val animationRotateY = setUpAnimationTemp(MAX_ROTATE) {
            _binding?.datetimeIcon?.rotation = it
        }

        binding.datetimeIcon.doOnPreDraw {
            // wobble around the centre of the icon
            it.pivotX = it.width / 2f
            it.pivotY = it.height / 2f
        }

        val animatorSet = AnimatorSet()
        with(animatorSet) {
            interpolator = AccelerateDecelerateInterpolator()
            startDelay = WOBBLE_START_DELAY_SHORT
            duration = WOBBLE_DURATION

            playTogether(animationTranslationX, animationRotateY)

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // Repeats after the long delay while startCalendarShake holds. The set's
                // startDelay stays long afterwards, so a later start from handleBookingUpdate also
                // waits WOBBLE_START_DELAY_LONG.
                override fun onAnimationEnd(animation: Animator) {
                    if (_binding != null) {
                        // check whether we should continue to plink
                        if (BookingController.startCalendarShake()) {
                            animatorSet.startDelay = WOBBLE_START_DELAY_LONG
                            animatorSet.start()
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }

        dateTimeWobbleAnimation = animatorSet
    }

    /**
     * A one-shot set with no listener: repeats come from checkWobble reposting itself, each time
     * calling animatePaymentIcon.
     */
    private fun setUpPaymentWobble() {
        val animationX: ValueAnimator = setUpAnimationTemp(MAX_X) {
            _binding?.bookingScreenPaymentIcon?.translationX = it
        }
        val animationRotateY: ValueAnimator = setUpAnimationTemp(MAX_ROTATE) {
            _binding?.bookingScreenPaymentIcon?.rotation = it
        }

        binding.bookingScreenPaymentIcon.doOnPreDraw {
            // wobble around the centre of the icon
            it.pivotX = it.width / 2f
            it.pivotY = it.height / 2f
        }

        val animatorSet = AnimatorSet()
        with(animatorSet) {
            interpolator = AccelerateDecelerateInterpolator()
            duration = WOBBLE_DURATION

            playTogether(animationX, animationRotateY)
            paymentWobbleAnimation = this
        }
    }

    /**
     * Builds and starts a new 250ms slide on each call. The value runs 1 to 0: showing sets
     * translationY to value × height, so a 200px panel moves 200 → 0 into place; hiding uses (1 −
     * value) × height, moving 0 → 200 off the bottom.
     */
    private fun setUpCardRequiredAnimation(
        isVisible: Boolean,
        doOnAfter: (() -> Unit)? = null
    ) {
        // do animation out
        val animator = ValueAnimator.ofFloat(1f, 0f)

        animator.interpolator = when {
            isVisible -> DecelerateInterpolator()
            else -> AccelerateInterpolator()
        }

        animator.duration = 250

        // slide in from below when showing, slide out downwards when hiding
        animator.addUpdateListener {
            _binding?.paymentMethodRequired?.let { paymentMethodRequired ->
                paymentMethodRequired.translationY = if (isVisible) {
                    (it.animatedValue as Float) * paymentMethodRequired.height
                } else {
                    (1f - (it.animatedValue as Float)) * paymentMethodRequired.height
                }
            }
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                // make sure the panel can be seen while it slides in
                if (isVisible) {
                    // Made VISIBLE as the slide-in begins; hiding leaves it VISIBLE until the end
                    // listener sets GONE.
                    _binding?.paymentMethodRequired?.visibility = View.VISIBLE
                }
            }
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // check we're still alive
                if (_binding != null) {
                    // if we're hiding, make invisible so we don't swallow user events after animation completes
                    binding.paymentMethodRequired.visibility =
                        if (isVisible) View.VISIBLE else View.GONE
                }

                // doOnAfter runs after the visibility update, and runs even if the view has been
                // destroyed.
                doOnAfter?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        cardRequiredAnimation = animator
        animator.start()
    }

    // start card required animation if we don't already have a card required screen up
    private fun showCardRequired() {
        // Shown only once wallet methods are loaded and cards are enabled; the button is disabled
        // even when the panel is already up.
        if (WalletController.paymentMethods != null && WalletController.isCardEnabled()) {
            if (binding.paymentMethodRequired.visibility != View.VISIBLE) {
                setUpCardRequiredAnimation(true)
                // start the payment icon animating because we're showing invalid method
                animatePaymentIcon()
            }
            binding.placeBookingLayoutConfirm.isEnabled = false
        }
    }

    // hide card required screen
    private fun hideCardRequired(doOnAfter: (() -> Unit)? = null) {
        // No animation and no callback when the panel is not VISIBLE.
        if (binding.paymentMethodRequired.visibility == View.VISIBLE) {
            setUpCardRequiredAnimation(false, doOnAfter)
        }
    }

    // check we have a good payment method, wobble if we don't
    private fun checkWobble() {
        // check we have a wallet that contains payment methods
        if (WalletController.paymentMethods != null) {
            // check we don't have a valid payment method
            if (BookingController.isWalletEmpty) {
                // agitate for payment
                animatePaymentIcon()

                // Reposting only inside this branch ends the loop once the wallet has a valid
                // method or paymentMethods becomes null.
                postWobbleTimer()
            }
        }
    }

    // start agitating for payment
    private fun animatePaymentIcon() {
        if (_binding != null) {
            // check we we still visible
            if (isVisible) {
                // only wobble while the payment required panel is showing
                if (binding.paymentMethodRequired.visibility == View.VISIBLE) {
                    // Starting a running AnimatorSet restarts it from the beginning.
                    paymentWobbleAnimation.start()
                }
            }
        }
    }

    // keep wobbling while the wallet lacks a good payment method
    private fun postWobbleTimer() {
        // start a timer to check we have a good payment method every n seconds
        paymentWobbleTimer.removeCallbacks(checkAndShowPaymentAnimationRunnable) // remove first to avoid stacking

        // make sure we're still alive
        if (_binding != null) {
            // check we're still visible
            if (isVisible) {
                // Removal happens before the alive and visible checks, so a call while hidden
                // still cancels any pending run.
                paymentWobbleTimer.postDelayed(checkAndShowPaymentAnimationRunnable, WOBBLE_INTERVAL)
            }
        }
    }
    //endregion

    // region Utils
    private fun setUpAnimationTemp(currentRotation: Float, unit: (Float) -> Unit): ValueAnimator {
        // Keyframes are 0, six −a/+a swings, then 0: fourteen values spread evenly over the
        // duration the caller sets. With a = 10 and 2000ms, each of the 13 steps takes about
        // 154ms; unit receives every animated value.
        val start = 0f
        val end = 0f

        val current = currentRotation
        val negCurrent = -currentRotation

        val values = floatArrayOf(
            start, negCurrent, current, negCurrent, current, negCurrent, current, negCurrent, current,
            negCurrent, current, negCurrent, current, end
        )

        val animation: ValueAnimator = ValueAnimator.ofFloat(*values)
        animation.addUpdateListener {
            unit(it.animatedValue as Float)
        }
        return animation
    }

    private fun centerOnIcons() {
        // Includes whichever stops have coordinates; LatLngBounds.Builder.build needs at least one
        // included point.
        val latLngBuilder = LatLngBounds.builder()

        BookingController.run {
            pickupLatLng?.let { latLngBuilder.include(it) }
            via1LatLng?.let { latLngBuilder.include(it) }
            via2LatLng?.let { latLngBuilder.include(it) }
            destinationLatLng?.let { latLngBuilder.include(it) }
        }

        var bounds = latLngBuilder.build()

        // make sure we always have a bounds of at least 100m radius
        if (getRadiusToCorner(bounds) < MINIMUM_RADIUS) {
            // Widens the bounds to MINIMUM_RADIUS when the journey is smaller.
            bounds = changeRadiusToCorner(bounds, MINIMUM_RADIUS)
        }

        // hide the my location FAB if displayed because we'll be centred on them
        binding.myLocation.hide()

        // Sends the corners with 96dp of padding, in pixels, for the map to fit.
        EVENT_MAP_BOUNDS_UPDATED(
            bounds.northeast,
            bounds.southwest,
            UiUtility.getDPToPixels(96).toInt()
        )
    }

    /**
     * Choose which side of the markers the address labels sit on, based on the bearing
     * from pickup to destination, then ask for the screen positions
     */
    @SuppressLint("RtlHardcoded")
    private fun setupMarkerPoints() {
        // Gravity 0 when there is no booking matches no case in getXY, so both offsets become (0,
        // 0).
        var pickupGravity = 0
        var destinationGravity = 0

        if (BookingController.hasBooking()) {
            // bearingTo gives degrees in −180..180; adding 360 and taking the remainder maps that
            // to 0..360, e.g. −45 becomes 315.
            val bearing = BookingController.pickupLatLng!!.toLocation()
                .bearingTo(BookingController.destinationLatLng!!.toLocation())
            val normalisedBearing = (bearing + 360f) % 360f

            // Bearings under 180 put the pickup label on RIGHT and the destination label on LEFT;
            // bearings from 180 upward swap them.
            var pickupHorizontal = Gravity.RIGHT
            var destinationHorizontal = Gravity.LEFT
            if (!(normalisedBearing < 180f)) {
                pickupHorizontal = Gravity.LEFT
                destinationHorizontal = Gravity.RIGHT
            }

            // Bearings from 90 to 270 give pickup TOP and destination BOTTOM, others the reverse:
            // 90 yields pickup RIGHT|TOP and destination LEFT|BOTTOM, 315 yields pickup
            // LEFT|BOTTOM and destination RIGHT|TOP.
            if (!(normalisedBearing < 90f) && !(normalisedBearing > 270f)) {
                pickupGravity = pickupHorizontal or Gravity.TOP
                destinationGravity = destinationHorizontal or Gravity.BOTTOM
            } else {
                pickupGravity = pickupHorizontal or Gravity.BOTTOM
                destinationGravity = destinationHorizontal or Gravity.TOP
            }
        }

        pickupAddressPoint = getXY(binding.pickupMarkerAddress.root, pickupGravity)
        destinationAddressPoint = getXY(binding.destinationMarkerAddress.root, destinationGravity)

        // The stored offsets are combined with the positions carried by EVENT_SCREEN_POSITION in
        // handleScreenPosition.
        EVENT_GET_SCREEN_POSITION()
    }

    /**
     * There must be an existing way to do this. (load to right, appear to left)
     */
    @SuppressLint("RtlHardcoded")
    private fun getXY(markerAddress: View?, gravity: Int): Point {
        // Both marker sizes are 40dp, so the base is minus half of that on each axis. TOP gives y
        // = −20dp − height, BOTTOM y = +20dp; LEFT gives x = 28dp − width, RIGHT x = −28dp. At 1px
        // per dp a 150×30 label with LEFT|TOP returns (−122, −50).
        val markerDiameter = UiUtility.getDPToPixels(40).toInt()
        val markerCentre = UiUtility.getDPToPixels(40).toInt()

        val xBase = -(markerDiameter / 2f)
        val yBase = -(markerCentre / 2f)

        var yOffset = 0f
        var xOffset = 0f

        // A null view, or an axis whose gravity matches no case, leaves that offset at 0.
        if (markerAddress != null) {
            val addressWidth = markerAddress.width
            val addressHeight = markerAddress.height

            val gravityVertical = gravity and Gravity.VERTICAL_GRAVITY_MASK
            when (gravityVertical) {
                Gravity.TOP -> {
                    yOffset = yBase - addressHeight
                }
                Gravity.BOTTOM -> {
                    yOffset = yBase + markerCentre
                }
            }

            val gravityHorizontal = gravity and Gravity.HORIZONTAL_GRAVITY_MASK
            when (gravityHorizontal) {
                Gravity.LEFT -> {
                    xOffset = UiUtility.getDPToPixels(8) + (xBase + markerDiameter - addressWidth)
                }
                Gravity.RIGHT -> {
                    xOffset = xBase - UiUtility.getDPToPixels(8)
                }
            }
        }

        return Point(xOffset.toInt(), yOffset.toInt())
    }

    /**
     * Check if account selected is same as the default travel account
     */
    private fun isDifferentAccount(): Boolean {
        with(BookingController) {
            // Non-travel methods give false. A travel method gives false only when the stored CAP
            // account id is non-null and equals paymentMethodId, so a travel method with no stored
            // id counts as different.
            return if (isTravelAccount() && VehicleController.getCapAccountId() != null && paymentMethodId == VehicleController.getCapAccountId()) {
                false
            } else {
                isTravelAccount()
            }
        }
    }

    private fun setUpLoyaltyUI() {
        with(binding) {
            // Label and icon follow which of promotion and loyalty are enabled; with neither, the
            // container is hidden.
            if (SettingsController.isPromotionEnabled && SettingsController.isLoyaltyEnabled) {
                bookingScreenLoyaltyTxt.text = getString(R.string.booking_screen_promos_rewards)
                bookingScreenLoyaltyIcon.icon?.icon = RalvirexIcons.Icon.aci_gift
            } else if (SettingsController.isPromotionEnabled) {
                bookingScreenLoyaltyTxt.text = getString(R.string.booking_screen_promos)
                bookingScreenLoyaltyIcon.icon?.icon = RalvirexIcons.Icon.aci_promo
            } else if (SettingsController.isLoyaltyEnabled) {
                bookingScreenLoyaltyTxt.text = getString(R.string.booking_screen_rewards)
                bookingScreenLoyaltyIcon.icon?.icon = RalvirexIcons.Icon.aci_gift
            } else {
                bookingScreenLoyaltyContainer.visibility = View.GONE
            }

            // The click listener is attached in every case, including when the container is GONE.
            bookingScreenLoyaltyContainer.setOnClickListener(this@BookingFragment)
        }
    }

    private fun loyaltyContainerOnClick() {
        // Checks run in order: a destination is required, national bookings are refused, account
        // payment methods are refused; only then does it open a choice screen when both features
        // are on, or the one enabled feature's screen.
        if (SettingsController.isPromotionEnabled || SettingsController.isLoyaltyEnabled) {
            with(BookingController) {
                if (!hasDestination()) {
                    // display no destination dialog
                    EVENT_UI_SHOW_MESSAGE_DIALOG(
                        R.string.booking_details_screen_title,
                        R.string.booking_screen_dialogue_promotions_no_destination,
                        R.string.booking_screen_dialogue_ok,
                        style = DialogStyle.ONE_BUTTON
                    )
                } else if (isNationalBooking) {
                    // display igo error dialog
                    EVENT_UI_SHOW_MESSAGE_DIALOG(
                        R.string.booking_details_screen_title,
                        R.string.booking_screen_dialog_promotions_invalid_igo,
                        R.string.booking_screen_dialogue_box_close,
                        style = DialogStyle.ONE_BUTTON,
                        theme = DialogTheme.BLUE
                    )
                } else if (getPaymentMethodType().isAccount) {
                    EVENT_UI_SHOW_MESSAGE_DIALOG(
                        R.string.booking_details_screen_title,
                        R.string.booking_screen_dialog_promotions_invalid_accounts,
                        R.string.booking_screen_dialogue_ok,
                        style = DialogStyle.ONE_BUTTON
                    )
                } else {
                    // apply promotion/loyalty
                    if (SettingsController.isPromotionEnabled && SettingsController.isLoyaltyEnabled) {
                        // two promos enabled, display promo choice
                        PromoChoiceFragment.show()
                    } else if (SettingsController.isPromotionEnabled) {
                        PromotionFragment.show()
                    } else {
                        ApplyRewardFragment.show()
                    }
                }
            }
        }
    }

    /**
     * Position a marker address label next to its marker, keeping it on screen
     */
    private fun movePoint(mPoint: Point?, markerAddress: View?, addressPoint: Point?) {
        // check we have everything we need
        if (mPoint != null && addressPoint != null && markerAddress != null) {
            // make marker visible
            markerAddress.visibility = View.VISIBLE

            // Label position is the marker's screen point plus the offset. isOnLeft holds when the
            // offset's magnitude exceeds MARKER_PADDING, which for LEFT labels means wider than
            // 86dp; RIGHT offsets of −28dp never qualify.
            var xOffset = mPoint.x + addressPoint.x.toFloat()
            val yOffset = mPoint.y + addressPoint.y.toFloat()
            val addressWidth = markerAddress.width
            val rightEdge = xOffset + addressWidth
            val screenWidth = binding.root.width
            val isOnLeft = abs(addressPoint.x) > MARKER_PADDING
            // At 1px per dp: a left label at −30 or at 40 snaps to 66; one at −100 moves by 124 to
            // 24. A right label whose edge reaches 1075 on a 1080 screen snaps to 1080 − width −
            // 8; an edge at 1200 moves left by 66.
            if (isOnLeft && xOffset < LEFT_MARKER_EDGE && xOffset > -MARKER_PADDING) {
                // too far left, bring it back
                xOffset = LEFT_MARKER_EDGE.toFloat()
            } else if (isOnLeft && xOffset <= -MARKER_PADDING) {
                // too far left, bring it back
                xOffset += MARKER_PADDING + LEFT_MARKER_EDGE
            } else if (!isOnLeft && rightEdge > screenWidth - MARKER_EDGE && rightEdge < (screenWidth.toFloat() + MARKER_PADDING)) {
                xOffset = screenWidth - addressWidth - MARKER_EDGE.toFloat()
            } else if (!isOnLeft && rightEdge >= (screenWidth.toFloat() + MARKER_PADDING)) {
                xOffset -= MARKER_PADDING + MARKER_EDGE
            }

            if (markerAddress.translationX != xOffset) {
                markerAddress.translationX = xOffset
            }

            if (markerAddress.translationY != yOffset) {
                markerAddress.translationY = yOffset
            }
        } else {
            // we've got invalid or missing screen points
            // make the marker address invisible
            // animation will display when it gets good points
            markerAddress?.visibility = View.INVISIBLE
        }
    }
    // endregion

    override fun onPageScrollStateChanged(state: Int) {
        // Runs on every scroll state change, and each time clears cached prices on all pages but
        // the current one.
        val pos = binding.carSlider.currentItem

        // clear all cached prices and let the new one refresh
        carSliderAdapter!!.clearAllBut(pos, BookingController.hasPromoCode())

        // setting the vehicle spec to get marker refreshed after scrolling stops
        // only if another vehicle is selected
        val vehicleSpecification = SettingsController.vehicleSpecifications[pos]
        // Only when settling onto a page whose specification differs from the booked one: the
        // button text is refreshed, the specification switched and offers searched again.
        // vehicleSpecifications is indexed by pager position.
        if (state == ViewPager.SCROLL_STATE_SETTLING && BookingController.vehicleSpecification != vehicleSpecification.id) {
            binding.placeBookingTxt.text = getPlaceBookingText()

            // change vehicle spec and make new offer booking task
            BookingController.vehicleSpecification = vehicleSpecification.id
            BookingController.searchOffers()
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }
}
