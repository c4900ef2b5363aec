/*
 * Runs the home screen of the booking flow: a map with a bottom sheet that is collapsed to a
 * greeting, suggestions and a "where to" bar, or expanded into pickup and destination fields with
 * a live address search list. The BottomSheetBehavior callback drives everything visual, fading,
 * resizing and translating views as the sheet slides and switching map, title, transitions and
 * hint state when it settles. Text typed into either field flows through the shared TextWatcher to
 * AddressController queries, and the EventBus handlers feed results, recent and favourite
 * addresses, booking lists and location updates back into the adapter and the updateXxxUI methods.
 * Footer sizing is coalesced through one main-looper Handler and stays off until handleShowFooter
 * has run and marked the footer shown 250 ms later. Most entry points check _binding, because
 * events, posted runnables and animators can arrive after onDestroyView has cleared it.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionSet

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.AddressSearchListItemBinding
import com.ralvirex.premiumapp3.databinding.CurrentLocationBinding
import com.ralvirex.premiumapp3.events.EVENT_ADDRESS_SET
import com.ralvirex.premiumapp3.events.EVENT_AUTOCOMPLETE_AVAILABLE
import com.ralvirex.premiumapp3.events.EVENT_CURRENT_LOCATION_READY
import com.ralvirex.premiumapp3.events.EVENT_GET_ADDRESS_BY_QUERY_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_GET_FAVOURITE_ADDRESSES_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_INSETS
import com.ralvirex.premiumapp3.events.EVENT_MAP_CONFIG
import com.ralvirex.premiumapp3.events.EVENT_MAP_MOVE
import com.ralvirex.premiumapp3.events.EVENT_MOVE_MAP_POSITION
import com.ralvirex.premiumapp3.events.EVENT_NEW_LOCATION
import com.ralvirex.premiumapp3.events.EVENT_PERMISSION_ACTION_REQUEST
import com.ralvirex.premiumapp3.events.EVENT_RECENT_ADDRESSES
import com.ralvirex.premiumapp3.events.EVENT_RECENT_ADDRESSES_FOR_LOCATION
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_DRAWER
import com.ralvirex.premiumapp3.events.EVENT_SHOW_FOOTER
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_SHOW_NAVIGATION_FAB
import com.ralvirex.premiumapp3.events.EVENT_UI_BOOKING_LIST_UPDATED
import com.ralvirex.premiumapp3.events.EVENT_UI_UPDATE_MAP_PADDING
import com.ralvirex.premiumapp3.feeddata.AppAddress
import com.ralvirex.premiumapp3.feeddata.AutocompleteAddress
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.feeddata.BookingContent.StageType
import com.ralvirex.premiumapp3.feeddata.BookingContent.StageType.DROP_OFF
import com.ralvirex.premiumapp3.feeddata.BookingContent.StageType.PICKUP
import com.ralvirex.premiumapp3.feeddata.FavouriteAddress
import com.ralvirex.premiumapp3.services.AddressController
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.BookingListController
import com.ralvirex.premiumapp3.services.LocationController
import com.ralvirex.premiumapp3.services.PermissionsController
import com.ralvirex.premiumapp3.services.PreferencesController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.ProfileController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.adapters.AddressSearchAdapter
import com.ralvirex.premiumapp3.ui.controls.HighlightView
import com.ralvirex.premiumapp3.utils.AnimationListener
import com.ralvirex.premiumapp3.utils.RalvirexIcons.Icon
import com.ralvirex.premiumapp3.utils.ScaleAndFade
import com.ralvirex.premiumapp3.utils.TextWatcher
import com.ralvirex.premiumapp3.utils.UiUtility
import com.ralvirex.premiumapp3.utils.bookingDateFormat
import com.ralvirex.premiumapp3.utils.bookingTimeFormat
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.viewmodels.MapViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mikepenz.iconics.utils.colorInt

import java.util.Calendar
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe

/**
 * Implements View.OnClickListener so one onClick dispatches the taps on every registered view by
 * identity, and View.OnLayoutChangeListener so the stacked background card can track the width of
 * latestBookingButton.
 */
class CurrentLocationFragment : BaseFragment<CurrentLocationBinding>(), View.OnClickListener, View.OnLayoutChangeListener {
    /**
     * Which address field is active; DROP_OFF by default, restored from saved state in
     * onViewCreated and changed only through highlightAddress, which also pushes it to the
     * adapter.
     */
    private var stageType: StageType? = DROP_OFF

    /**
     * Whether BookingController had a pickup when state was last saved; onResume compares it with
     * the current booking to decide which field to focus.
     */
    private var hadPickup = false
    private var hadDestination = false

    /**
     * Latest completed booking, refreshed from BookingListController when the footer shows or the
     * booking list updates, and checked by showRatingDialog.
     */
    private var completedBooking: BookingContent? = null
    private var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>? = null
    /**
     * Holds either an AppAddress or another value such as AddressSearchAdapter.GO_TO_FAVOURITES;
     * setSuggestedAddresses renders any non-AppAddress value as the "My favourites" row.
     */
    private var suggestionAddress1: Any? = null
    private var suggestionAddress2: Any? = null
    /**
     * The single watcher attached to both the pickup and destination fields, created in
     * onViewCreated and cleared in onDestroyView; setText detaches it while writing text from
     * code.
     */
    private var textWatcher: TextWatcher? = null
    /**
     * Main-looper Handler that runs the footer sizing runnable and the delayed markFooterShown and
     * hideLoadingAnimation calls.
     */
    private val footerHeight = Handler(Looper.getMainLooper())
    /**
     * Kept as one instance so changeFooterHeight can remove a pending copy before posting it
     * again.
     */
    private val footerHeightRunnable = Runnable { updateFooterHeight(this) }
    /**
     * Stays false until markFooterShown runs 250 ms after handleShowFooter; updateFooterHeight
     * does nothing while it is false, and onResume uses it to decide whether the footer still
     * needs showing.
     */
    private var showFooter = false
    private var addressAdapter: AddressSearchAdapter? = null
    /**
     * Hint bubbles over the delivery link and the add-via icon, built in onViewCreated and dropped
     * in onDestroyView.
     */
    private var basketHighlightView: HighlightView? = null
    private var viaHighlightView: HighlightView? = null

    override fun getFragmentTag(): String =
        FRAGMENT_TAG

    /**
     * Coalesces footer sizing requests into one run on the next main-loop turn; for example
     * updateUI reaches this through updateLocationBarUI, updateRecentUI and updateAddressUI, and
     * only one updateFooterHeight runs.
     */
    private fun changeFooterHeight() {
        footerHeight.removeCallbacks(footerHeightRunnable)
        footerHeight.post(footerHeightRunnable)
    }

    /**
     * Resets the expanded sheet when it returns to collapsed: refills both fields from the
     * booking, drops focus, puts the list back into its loading state and hides the keyboard.
     */
    private fun clearBottomSheet() {
        updateAddressUI()

        binding.addPickup.editAddress.clearFocus()
        binding.addDestination.editAddress.clearFocus()

        // The adapter is created in onViewCreated before any path can reach here, so the non-null
        // assertion holds while the view exists.
        addressAdapter!!.startLoading()

        binding.hideKeyboard()
    }

    /**
     * Replaces the fragment transitions with ones for the expanded sheet: the address card scales
     * and fades, the set-on-map pin slides from the bottom and the result list scales and fades,
     * all over 350 ms.
     */
    private fun expandedTransitions() {
        // on expand
        val enter = TransitionSet()
        run {
            val scaleFade: Transition = ScaleAndFade()
            scaleFade.addTarget(R.id.addressCard)
            scaleFade.setDuration(350)
            scaleFade.interpolator = DecelerateInterpolator()
            enter.addTransition(scaleFade)
            val slide: Transition = Slide(Gravity.BOTTOM)
            slide.addTarget(R.id.locationPinLayout)
            slide.setDuration(350)
            slide.interpolator = DecelerateInterpolator()
            enter.addTransition(slide)
            val scaleFade2: Transition = ScaleAndFade()
            scaleFade2.addTarget(R.id.destinationRecyclerView)
            scaleFade2.setDuration(350)
            scaleFade2.interpolator = DecelerateInterpolator()
            enter.addTransition(scaleFade2)
        }
        // Reenter uses the same set as enter, so coming back to this fragment plays the expanded
        // animation when the sheet was last expanded; setupAnimations overwrites these when the
        // sheet collapses.
        enterTransition = enter
        reenterTransition = enter

        // Exit uses accelerating motion for the card and pin but a decelerating curve for the
        // list.
        val exit = TransitionSet()
        run {
            val scaleFade: Transition = ScaleAndFade()
            scaleFade.addTarget(R.id.addressCard)
            scaleFade.setDuration(350)
            scaleFade.interpolator = AccelerateInterpolator()
            exit.addTransition(scaleFade)
            val slide: Transition = Slide(Gravity.BOTTOM)
            slide.addTarget(R.id.locationPinLayout)
            slide.setDuration(350)
            slide.interpolator = AccelerateInterpolator()
            exit.addTransition(slide)
            val scaleFade2: Transition = ScaleAndFade()
            scaleFade2.addTarget(R.id.destinationRecyclerView)
            scaleFade2.setDuration(350)
            scaleFade2.interpolator = DecelerateInterpolator()
            exit.addTransition(scaleFade2)
        }
        exitTransition = exit
        returnTransition = exit
    }

    /**
     * Makes one field the active one: stores the stage on the fragment and the adapter (the
     * adapter's ClickListener reads it back when confirming an address), switches the pin label
     * and swaps the selected and unselected markers of both rows.
     */
    private fun highlightAddress(stageType: StageType?) {
        this.stageType = stageType
        addressAdapter!!.stageType = stageType

        // Any stage other than PICKUP, including null, is treated as destination throughout this
        // method.
        binding.locationPinText.setText(if (stageType == PICKUP) R.string.set_pickup_on_map else R.string.set_destination_on_map)

        binding.addPickup.selected.visibility = if (stageType == PICKUP) View.VISIBLE else View.INVISIBLE
        binding.addPickup.unselected.visibility = if (stageType == PICKUP) View.INVISIBLE else View.VISIBLE
        binding.addDestination.selected.visibility = if (stageType == PICKUP) View.INVISIBLE else View.VISIBLE
        binding.addDestination.unselected.visibility = if (stageType == PICKUP) View.VISIBLE else View.INVISIBLE

        // Exactly one row shows the rippling selected marker; the other row's ripple is stopped so
        // both never animate together.
        if (stageType == PICKUP) {
            binding.addPickup.selected.startRippleAnimation()
            binding.addDestination.selected.stopRippleAnimation()

            // Leaving the destination row restores its stored address text, discarding anything
            // half typed, and the edit icon appears only when a destination exists to edit.
            if (BookingController.hasDestination()) {
                setText(binding.addDestination.editAddress, textWatcher, BookingController.destination!!.addressText)
                binding.addDestination.editIcon.visibility = View.VISIBLE
            } else {
                binding.addDestination.editIcon.visibility = View.GONE
            }
        } else {
            binding.addDestination.selected.startRippleAnimation()
            binding.addPickup.selected.stopRippleAnimation()

            // Mirror case for the pickup row; the pickup edit icon keeps whatever visibility
            // onViewCreated gave it.
            if (BookingController.hasPickup()) {
                setText(binding.addPickup.editAddress, textWatcher, BookingController.pickup!!.addressText)
            }
        }
    }

    /**
     * Registered in onResume and removed by onFirstGlobalLayout itself, so the sheet visuals are
     * synced once after the first layout that happens while the fragment is visible.
     */
    private val firstGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { onFirstGlobalLayout2(this) }

    /**
     * Applies the sheet's current state to the views once layout has happened: collapsed gets
     * slide offset 0 and a tappable "where" bar, expanded gets offset 1 and a non-tappable bar.
     */
    private fun onFirstGlobalLayout() {
        // If the fragment is not yet visible the listener stays registered and this runs again on
        // the next global layout.
        if (_binding != null && isVisible) {
            binding.root.viewTreeObserver.removeOnGlobalLayoutListener(firstGlobalLayoutListener)

            if (bottomSheetBehavior!!.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                binding.whereContainer.isClickable = true
                // Calls the slide callback directly so alpha, heights and translations match the
                // state, for example after the view is recreated with the sheet already expanded.
                bottomSheetCallback.onSlide(binding.bottomSheetLayout, 0f)

                EVENT_SHOW_MAP(true, true)
            } else {
                binding.whereContainer.isClickable = false
                bottomSheetCallback.onSlide(binding.bottomSheetLayout, 1f)

                EVENT_SHOW_MAP(false, true)
            }

            updateLocationBarUI()
            updateRecentUI()
        }
    }

    /**
     * Animates the sheet contents as it moves between collapsed (offset 0) and expanded (offset 1)
     * and applies the side effects of each settled state.
     */
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // Computed on the first slide and cached for the callback's lifetime: the system top inset
        // plus 8 dp, or just 8 dp when no insets are known.
        private var translateY: Int? = null

        // Height of the size container when collapsed (64 dp) and expanded (124 dp); onSlide
        // interpolates between them.
        private val whereContainerHeight: Int = UiUtility.getDPToPixels(64).toInt()
        private val addressContainerHeight: Int = UiUtility.getDPToPixels(124).toInt()

        // Maps the offset to visuals; at offset 0.75 alpha is 0.25, alpha2 is 0.5, the corner
        // radius is the dp value of (15 * 0.25).toInt() = 3, and the size container is 64 + 0.75 *
        // 60 = 109 dp tall.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            if (_binding != null) {
                if (translateY == null) {
                    translateY = if (PresentationController.hasInsets)
                        PresentationController.insets.systemWindowInsetTop + UiUtility.getDPToPixels(8).toInt() else UiUtility.getDPToPixels(8).toInt()
                }

                // alpha fades the collapsed-only views out linearly as the sheet opens.
                val alpha = 1 - slideOffset
                // alpha2 stays 0 for the first half of the slide and then rises twice as fast;
                // offset 0.3 gives max(-0.4, 0) = 0, offset 1 gives 1, so the expanded views
                // appear only after the midpoint.
                val alpha2 = ((slideOffset - 0.5f) * 2f).coerceAtLeast(0f)

                // Shifts the top views down by up to translateY so the expanded content clears the
                // status bar; at offset 0.5 with a 24 px inset and 8 dp = 16 px the shift is 20
                // px.
                val translationY = translateY!! * slideOffset

                val radius = UiUtility.getDPToPixels((15 * alpha).toInt())

                var layoutParams = binding.sizeContainer.getLayoutParams()
                // Written back through setLayoutParams so the new height triggers a layout pass.
                layoutParams.height = (whereContainerHeight + (slideOffset * (addressContainerHeight - whereContainerHeight))).toInt()
                binding.sizeContainer.setLayoutParams(layoutParams)

                binding.greetingContainer.setAlpha(alpha)
                binding.whereContainer.setAlpha(alpha)
                binding.locationEnableBar.setAlpha(alpha)
                binding.enhancedPopularBar.setAlpha(alpha)
                binding.destinationRecyclerView.setAlpha(alpha2)
                binding.suggestionsContainer.setAlpha(alpha)
                // The suggestions are made INVISIBLE near full expansion so their transparent
                // views no longer take touches; they keep their space in the layout.
                binding.suggestionsContainer.setVisibility(if (slideOffset < 0.99) View.VISIBLE else View.INVISIBLE)
                binding.addressesContainer.setAlpha(alpha2)
                binding.bottomSheetBackground.setTranslationY(slideOffset)
                binding.pill.setTranslationY(translationY)
                binding.greetingContainer.setTranslationY(translationY)
                binding.addressCard.setTranslationY(translationY)
                binding.suggestionsContainer.setTranslationY(translationY)
                binding.destinationRecyclerView.setTranslationY(translationY)
                binding.enhancedPopularBar.setTranslationY(translationY)
                binding.locationEnableBar.setTranslationY(translationY)
                // The corner radius shrinks from 15 dp at collapsed to 0 at expanded for the
                // background and both cards.
                binding.bottomSheetBackground.setRadius(radius)
                binding.enhancedPopularBar.radius = radius
                binding.locationEnableBar.radius = radius
            }
        }

        // Applies the side effects of a settled or dragging state; STATE_SETTLING and other states
        // are ignored.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (_binding != null) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // Collapsed: the map is shown, the booking-list transitions are restored,
                        // any pending address query is cancelled and the destination row becomes
                        // the active one again.
                        EVENT_SHOW_MAP(true, true, false)

                        setupAnimations()

                        binding.deliveryLink.visibility = if (SettingsController.hasBookingPointURL()) View.VISIBLE else View.GONE
                        binding.whereContainer.setClickable(true)
                        AddressController.cancelQueryAddressText()

                        highlightAddress(DROP_OFF)

                        // Pickup follows GPS again when there is no pickup or the existing pickup
                        // came from GPS; a manually chosen pickup leaves the flag as it was.
                        if (BookingController.hasPickup() && BookingController.pickup!!.isGPS) {
                            AddressController.pickupFromGPS = true
                        } else if (!BookingController.hasPickup()) {
                            AddressController.pickupFromGPS = true
                        }

                        // The burger title is sent only while visible so a sheet settling behind
                        // another screen does not change that screen's action bar.
                        if (isVisible)
                            EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BURGER)

                        clearBottomSheet()
                    }
                    // Expanded: the map is hidden, transitions switch to the expanded set, and GPS
                    // stops overriding the pickup while the user edits.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        EVENT_SHOW_MAP(false, true, false)

                        expandedTransitions()

                        binding.whereContainer.isClickable = false
                        EVENT_SET_ACTION_BAR_TITLE(false)

                        AddressController.pickupFromGPS = false

                        // The via hint is offered only here, where the add-via icon is on screen.
                        showViaHighlightUI()
                    }
                    // Dragging: map shown, keyboard hidden and GPS pickup switched off; the burger
                    // title and clearBottomSheet wait for STATE_COLLAPSED.
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        EVENT_SHOW_MAP(true, true, false)
                        binding.deliveryLink.visibility = if (SettingsController.hasBookingPointURL()) View.VISIBLE else View.GONE

                        binding.hideKeyboard()
                        EVENT_SET_ACTION_BAR_TITLE()
                        AddressController.pickupFromGPS = false
                    }
                }
            }
        }
    }

    /**
     * Last peek height that updateFooterHeight animated towards; -1 makes the first target always
     * differ, and it stops the same target from restarting the peek animation.
     */
    var oldPeak: Int = -1

    /**
     * Drives the address list from the text of whichever field is active; any non-empty text puts
     * the adapter into search mode.
     */
    private fun onQueryTextChange(search: String) {
        addressAdapter!!.setSearching(search.isNotEmpty())

        // Queries start at three characters: "ab" clears results and cancels a pending query,
        // "abc" queries for the current stageType.
        if (search.length < 3) {
            addressAdapter!!.clearSearchResults()
            AddressController.cancelQueryAddressText()
        } else {
            AddressController.queryAddressText(search, stageType)
        }
    }

    /**
     * Unlike the first-layout listener this one is not removed when it runs, so the pin is
     * repositioned on every global layout until onDestroyView removes it.
     */
    private val setOnMapGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { onMapLayoutChanged(this) }

    /**
     * Repositions the set-on-map pin relative to the root through updateSetOnMapTranslation, only
     * while the view exists and is visible.
     */
    private fun onSetOnMapGlobalLayout() {
        if (_binding != null && isVisible) {
            val view = binding.root
            val setOnMapView = binding.locationPinLayout
            updateSetOnMapTranslation(view, setOnMapView)
        }
    }

    /**
     * Writes text into a field without triggering onQueryTextChange: the watcher is detached, the
     * text set, and the watcher reattached; with no watcher the text is written directly.
     */
    private fun setText(editText: EditText, textWatcher: TextWatcher?, text: String?) {
        if (textWatcher != null) {
            editText.removeTextChangedListener(textWatcher)
            editText.setText(text)
            editText.addTextChangedListener(textWatcher)
        } else {
            editText.setText(text)
        }
    }

    /**
     * Fills one suggestion row from an address or from a non-address value, swapping the loading
     * placeholders for the real icon and text.
     */
    private fun setSuggestedAddresses(addressItem: Any?, itemBinding: AddressSearchListItemBinding) {
        itemBinding.iconCard.visibility = View.VISIBLE
        itemBinding.addressTextView.visibility = View.VISIBLE

        itemBinding.iconCardLoader.visibility = View.GONE
        itemBinding.addressTextViewLoader.visibility = View.GONE
        itemBinding.subAddressTextViewLoader.visibility = View.GONE
        itemBinding.favIcon.visibility = View.GONE

        // Icon precedence is favourite category, then airport, then recent, then a generic point
        // of interest.
        if (addressItem is AppAddress) {
            if (addressItem.isFavourite) {
                when (addressItem.favouriteCategory!!) {
                    FavouriteAddress.Category.Home -> itemBinding.icon.icon?.icon = Icon.aci_home
                    FavouriteAddress.Category.Work -> itemBinding.icon.icon?.icon = Icon.aci_work
                    FavouriteAddress.Category.Custom -> itemBinding.icon.icon?.icon = Icon.aci_favourite_outline
                    else -> {}
                }
            } else if (addressItem.isAirport)
                itemBinding.icon.icon?.icon = Icon.aci_plane
            else if (addressItem.isRecent)
                itemBinding.icon.icon?.icon = Icon.aci_recents
            else
                itemBinding.icon.icon?.icon = Icon.aci_poi

            itemBinding.icon.icon?.colorInt = SettingsController.secondaryDarkenedColour

            // A favourite shows its own name; an empty favourite slot shows the "add favourite"
            // prompt instead of address lines.
            if (addressItem.isFavourite) {
                itemBinding.addressTextView.setText(addressItem.favouriteName)
                if (addressItem.isEmptyFavourite)
                    itemBinding.subAddressTextView.setText(R.string.favourite_add)
                else
                    itemBinding.subAddressTextView.setText(addressItem.addressLines)
            } else {
                itemBinding.addressTextView.setText(addressItem.addressFirstLine)
                itemBinding.subAddressTextView.setText(addressItem.addressSecondLine)
            }

            // The second line is hidden whenever it ends up empty, so rows without sub text keep a
            // single line.
            itemBinding.subAddressTextView.visibility = if (itemBinding.subAddressTextView.length() > 0) View.VISIBLE else View.GONE

            // The click listener is attached only in this AppAddress branch, which is what lets
            // onSuggestedAddressClick cast its argument to AppAddress.
            itemBinding.addressItemView.setOnClickListener { view -> onSuggestedAddressClick(addressItem, view) }
        } else {
            // Any other value, including null or AddressSearchAdapter.GO_TO_FAVOURITES, becomes a
            // "My favourites" row that opens the favourites list.
            itemBinding.icon.icon?.icon = Icon.aci_favourite

            itemBinding.icon.icon?.colorInt = SettingsController.secondaryDarkenedColour

            itemBinding.addressTextView.setText(R.string.my_favourites)
            itemBinding.subAddressTextView.setText(R.string.view_my_favourites)
            itemBinding.addressItemView.setOnClickListener { view -> showFavouritesList(this@CurrentLocationFragment, view) }
        }
    }

    /**
     * Shows the delivery hint once the booking-point URL is configured and the user has not
     * dismissed it; an already showing hint is left alone.
     */
    private fun showBasketHighlightUI() {
        if (basketHighlightView != null && !basketHighlightView!!.isShowing && SettingsController.hasBookingPointURL() && !PreferencesController.isDeliveryHintDismissed) {
            basketHighlightView!!.show()
        }
    }

    /**
     * Prompts for a rating of the latest completed booking only when no delivery hint is on
     * screen, rating is enabled, the booking can be rated, has no vendor rating yet, has vehicle
     * details and has not been prompted before, and the delivery hint is either not used or
     * already dismissed.
     */
    private fun showRatingDialog() {
        if ((basketHighlightView == null || !basketHighlightView!!.isShowing) && completedBooking != null && SettingsController.isRatingEnabled && completedBooking!!.canRate() && completedBooking!!.vendorRating == 0 &&
                completedBooking!!.hasVehicleDetails() && !PreferencesController.loadBookingRatingPrompted(completedBooking!!.bookingId)
                && (!SettingsController.hasBookingPointURL() || PreferencesController.isDeliveryHintDismissed)) {
            if (completedBooking!!.hasVehicleDetails())
                // Posted to the current thread's Handler so the dialog opens after the current
                // call stack, such as the footer setup or a hint dismissal, has finished.
                Handler().post({ PresentationController.showRateBookingDialog(completedBooking) })
        }
    }

    /**
     * Shows the add-via hint when vias are allowed and the hint was never dismissed.
     */
    private fun showViaHighlightUI() {
        if (viaHighlightView != null && !viaHighlightView!!.isShowing && SettingsController.isCanAddVias && !PreferencesController.isViaHintDismissed) {
            viaHighlightView!!.show()
        }
    }

    /**
     * Syncs both address fields and the "welcome to" bar with the booking; fields with no address
     * are emptied through setText so the search does not react.
     */
    private fun updateAddressUI() {
        if (_binding != null) {
            if (BookingController.hasPickup()) {
                // The welcome bar appears only for a GPS pickup that has meeting points, and stays
                // hidden while the delivery hint is showing so the two do not overlap.
                if (BookingController.pickup!!.hasMeetingPoints() && BookingController.pickup!!.isGPS && !(basketHighlightView != null && basketHighlightView!!.isShowing)) {
                    binding.enhancedPopularBar.setCardBackgroundColor(SettingsController.primaryColour)
                    binding.enhancedPopularBar.visibility = View.VISIBLE

                    binding.popularTitle.setText(getString(R.string.welcome_to, BookingController.pickup!!.addressName))

                    binding.popularIcon.icon?.colorInt = SettingsController.primaryContrastColour
                    binding.popularTitle.setTextColor(SettingsController.primaryContrastColour)
                    binding.popularMessage.setTextColor(SettingsController.primaryContrastColour)

                    if (BookingController.pickup!!.isAirport)
                        binding.popularIcon.icon?.icon = Icon.aci_airport
                    else
                        binding.popularIcon.icon?.icon = Icon.aci_poi
                } else {
                    binding.enhancedPopularBar.visibility = View.GONE
                }

                // Pickup text is rewritten even when the bar is hidden, so a field edited while
                // the sheet was open shows the stored address again.
                setText(binding.addPickup.editAddress, textWatcher, BookingController.pickup!!.addressText)
            } else {
                setText(binding.addPickup.editAddress, textWatcher, "")
                binding.enhancedPopularBar.visibility = View.GONE
            }

            if (BookingController.hasDestination())
                setText(binding.addDestination.editAddress, textWatcher, BookingController.destination!!.addressText)
            else
                setText(binding.addDestination.editAddress, textWatcher, "")

            // The bar and field contents change the footer height, so sizing is requested
            // afterwards.
            changeFooterHeight()
        }
    }

    /**
     * Shows a card for the latest active booking with its pickup date and time, and a second card
     * behind it when more than one booking is active.
     */
    private fun updateBookingNotificationUI() {
        if (_binding != null) {
            val activeBookingCount = BookingListController.activeBookingCount

            if (activeBookingCount > 0) {
                val latestActiveBooking = BookingListController.latestActiveBooking!!

                // A booking without a UTC pickup date is not shown at all.
                if (latestActiveBooking.utcPickupDate != null) {
                    binding.latestBookingContainer.visibility = View.VISIBLE

                    if (latestActiveBooking.isFlight())
                        binding.latestBookingIcon.icon?.icon = Icon.aci_plane
                    else
                        binding.latestBookingIcon.icon?.icon = Icon.aci_calendar_tick

                    // isToday means within 24 hours either side of now, not the same calendar day:
                    // at 20:00 a pickup at 09:00 the next day is 13 hours away and counts.
                    val bookingTime = latestActiveBooking.utcPickupDate_2?.timeInMillis
                    val nowTime = Calendar.getInstance().getTimeInMillis()
                    val isToday = bookingTime != null && TimeUnit.MILLISECONDS.toDays(Math.abs(bookingTime - nowTime)) < 1

                    var pickupTime: Calendar? = null

                    // A flight booking with a pickup message and a pickup within that window shows
                    // "ready to" / "go" instead of a time; other flight and non-flight bookings
                    // show the formatted pickup date and time, or empty text when pickupDate_2 is
                    // null.
                    if (latestActiveBooking.isFlight() && BookingListController.showBookingConfirmation(latestActiveBooking)) {
                        if (latestActiveBooking.pickupMessage != null && latestActiveBooking.pickupMessage!!.isNotEmpty() && isToday) {
                            binding.latestBookingDateText.setText(R.string.ready_to)
                            binding.latestBookingTimeText.setText(R.string.go)
                        } else {
                            pickupTime = latestActiveBooking.pickupDate_2
                            binding.latestBookingDateText.setText(if (pickupTime != null) pickupTime.bookingDateFormat() else null)
                            binding.latestBookingTimeText.setText(if (pickupTime != null) pickupTime.bookingTimeFormat() else null)
                        }
                    } else {
                        pickupTime = latestActiveBooking.pickupDate_2
                        binding.latestBookingDateText.setText(if (pickupTime != null) pickupTime.bookingDateFormat() else null)
                        binding.latestBookingTimeText.setText(if (pickupTime != null) pickupTime.bookingTimeFormat() else null)
                    }

                    // With two or more active bookings the stacked background card appears, and
                    // tapping the button then opens the booking list instead of a single booking.
                    if (activeBookingCount > 1)
                        binding.backgroundBookingCard.visibility = View.VISIBLE
                    else
                        binding.backgroundBookingCard.visibility = View.GONE
                } else {
                    binding.latestBookingContainer.visibility = View.GONE
                }
            } else {
                binding.latestBookingContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Without location permission the root gets a 75% white background and the enable-location bar
     * appears; with permission both are cleared.
     */
    private fun updateLocationBarUI() {
        if (!PermissionsController.hasModulePermission(PermissionsController.Modules.Location)) {
            binding.root.setBackgroundResource(R.color.white_transparent75)
            binding.locationEnableBar.visibility = View.VISIBLE
        } else {
            binding.root.setBackgroundResource(R.color.transparent)
            binding.locationEnableBar.visibility = View.GONE
        }

        changeFooterHeight()
    }

    private fun updateMyLocationUI() {
        // The my-location button is shown only when the map is not already following the user and
        // location permission is granted.
        if (!LocationController.isCentreOnMe && PermissionsController.hasModulePermission(PermissionsController.Modules.Location)) binding.myLocation.show() else binding.myLocation.hide()
    }

    /**
     * Picks the greeting and the two suggestion rows while no booking is present; with a booking
     * nothing here changes.
     */
    private fun updateRecentUI() {
        if (!BookingController.hasBooking()) {
            val recentAddresses = AddressController.getRecentAddressesForLocation()

            // True when there is no pickup, or the pickup is not the Home (respectively Work)
            // favourite, so a favourite the user is already at is not suggested as a destination.
            val pickup_not_home = if (BookingController.hasPickup()) BookingController.pickup!!.favouriteCategory != FavouriteAddress.Category.Home else true
            val pickup_not_work = if (BookingController.hasPickup()) BookingController.pickup!!.favouriteCategory != FavouriteAddress.Category.Work else true

            // Returning users get the plain greeting and first-time users the "_first" variant;
            // both pick morning before 12:00, afternoon before 17:00 and evening otherwise, so
            // 16:59 is afternoon and 17:00 evening.
            if (recentAddresses.isNotEmpty()) {
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12) {
                    binding.todIcon.icon?.icon = Icon.aci_morning
                    binding.greeting.setText(Html.fromHtml(getString(R.string.good_morning, ProfileController.firstName)))
                } else if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 17) {
                    binding.todIcon.icon?.icon = Icon.aci_afternoon
                    binding.greeting.setText(Html.fromHtml(getString(R.string.good_afternoon, ProfileController.firstName)))
                } else {
                    binding.todIcon.icon?.icon = Icon.aci_evening
                    binding.greeting.setText(Html.fromHtml(getString(R.string.good_evening, ProfileController.firstName)))
                }

                // With two recent addresses both rows are recent; with one, the second row is
                // Home, then Work, then the favourites link, skipping a favourite equal to the
                // pickup; for example a Home pickup and one recent gives recent[0] plus Work.
                if (recentAddresses.size > 1) {
                    suggestionAddress1 = recentAddresses[0]
                    suggestionAddress2 = recentAddresses[1]
                } else if (pickup_not_home) {
                    suggestionAddress1 = recentAddresses[0]
                    suggestionAddress2 = AddressController.getHomeFavourites()
                } else if (pickup_not_work) {
                    suggestionAddress1 = recentAddresses[0]
                    suggestionAddress2 = AddressController.getWorkFavourites()
                } else {
                    suggestionAddress1 = recentAddresses[0]
                    suggestionAddress2 = AddressSearchAdapter.GO_TO_FAVOURITES
                }
            } else {
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12) {
                    binding.todIcon.icon?.icon = Icon.aci_morning
                    binding.greeting.setText(Html.fromHtml(getString(R.string.good_morning_first, ProfileController.firstName)))
                } else if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 17) {
                    binding.todIcon.icon?.icon = Icon.aci_afternoon
                    binding.greeting.setText(Html.fromHtml(getString(R.string.good_afternoon_first, ProfileController.firstName)))
                } else {
                    binding.todIcon.icon?.icon = Icon.aci_evening
                    binding.greeting.setText(Html.fromHtml(getString(R.string.good_evening_first, ProfileController.firstName)))
                }

                // With no recent addresses Home and Work are offered, or whichever is not the
                // pickup paired with the favourites link.
                if (pickup_not_home && pickup_not_work) {
                    suggestionAddress1 = AddressController.getHomeFavourites()
                    suggestionAddress2 = AddressController.getWorkFavourites()
                } else if (pickup_not_home) {
                    suggestionAddress1 = AddressController.getHomeFavourites()
                    suggestionAddress2 = AddressSearchAdapter.GO_TO_FAVOURITES
                } else if (pickup_not_work) {
                    suggestionAddress1 = AddressController.getWorkFavourites()
                    suggestionAddress2 = AddressSearchAdapter.GO_TO_FAVOURITES
                }
            }

            // The second row is filled only for a non-null value, so it keeps its previous
            // contents otherwise.
            setSuggestedAddresses(suggestionAddress1, binding.suggestion1)

            if (suggestionAddress2 != null)
                setSuggestedAddresses(suggestionAddress2, binding.suggestion2)

            changeFooterHeight()
        }
    }

    /**
     * Refreshes every section in a fixed order; the last three also request footer sizing, which
     * changeFooterHeight merges into one run.
     */
    private fun updateUI() {
        updateBookingNotificationUI()
        updateLocationBarUI()
        updateMyLocationUI()
        updateRecentUI()
        updateAddressUI()
    }

    /**
     * Reacts to an address being set for either stage; a manually chosen pickup or destination
     * either finishes the booking step or moves focus to the other field.
     */
    @Subscribe
    fun handleAddressSet(event: EVENT_ADDRESS_SET) {
        if (_binding != null) {
            // A non-GPS pickup: when resumed with a booking, go on to the booking screen; with no
            // booking, open the sheet and switch to the destination field. When not resumed with a
            // booking, nothing happens.
            if (event.stageType == PICKUP && BookingController.hasPickup() && !BookingController.pickup!!.isGPS) {
                if (isResumed && BookingController.hasBooking()) {
                    updateUI()
                    goToBookingFragment()
                } else if (!BookingController.hasBooking()) {
                    updateUI()

                    if (bottomSheetBehavior!!.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
                    }

                    binding.hideKeyboard()
                    binding.addPickup.editAddress.clearFocus()

                    highlightAddress(DROP_OFF)

                    // Re-runs the search with whatever is already in the destination field so the
                    // list matches the newly active field.
                    onQueryTextChange(binding.addDestination.editAddress.getText().toString())
                }
            } else if (event.stageType == PICKUP && BookingController.hasPickup() && bottomSheetBehavior!!.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                // A GPS pickup while collapsed only refreshes the pickup text and the bar without
                // moving focus or opening the sheet.
                setText(binding.addPickup.editAddress, textWatcher, BookingController.pickup!!.addressText)
                updateAddressUI()
            } else if (event.stageType != PICKUP && BookingController.hasDestination() && !BookingController.destination!!.isGPS) {
                // Mirror of the pickup case for a non-GPS destination, moving focus to the pickup
                // field.
                if (isResumed && BookingController.hasBooking()) {
                    updateUI()
                    goToBookingFragment()
                } else if (!BookingController.hasBooking()) {
                    updateUI()

                    if (bottomSheetBehavior!!.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
                    }

                    binding.hideKeyboard()
                    binding.addDestination.editAddress.clearFocus()

                    highlightAddress(PICKUP)

                    onQueryTextChange(binding.addPickup.editAddress.getText().toString())
                }
            }
        }
    }

    /**
     * Hands over to the next step once both ends are set; GPS is switched off first so it cannot
     * replace the chosen pickup.
     */
    private fun goToBookingFragment() {
        _binding.hideKeyboard()

        AddressController.pickupFromGPS = false
        PresentationController.destinationSelected()
    }

    @Subscribe
    fun handleAutocompleteAvailable(event: EVENT_AUTOCOMPLETE_AVAILABLE) {
        // The adapter is null after onDestroyView, so results arriving later are dropped.
        if (addressAdapter != null)
            addressAdapter!!.setAutocompleteAddressList(event.addresses)
    }

    /**
     * Refreshes the booking card and, when on screen, rechecks whether the latest completed
     * booking should be rated.
     */
    @Subscribe
    fun handleBookingListUpdated(event: EVENT_UI_BOOKING_LIST_UPDATED?) {
        updateBookingNotificationUI()

        if (_binding != null && isVisible) {
            completedBooking = BookingListController.latestCompletedBooking
            showRatingDialog()
        }
    }

    /**
     * Defaults to null so onViewCreated can apply the current insets directly without an event.
     */
    @Subscribe
    fun handleEventInset(event: EVENT_INSETS? = null) {
        if (_binding != null) {
            if (PresentationController.hasInsets) {
                val insets = PresentationController.insets.systemWindowInsetTop
                // The top frame gets the status-bar inset as top padding and keeps its bottom
                // padding, which updateFooterHeight controls.
                binding.currentLocationTopFrame.updatePadding(0, insets, 0, binding.currentLocationTopFrame.paddingBottom)
                // The result list is padded by the inset plus 22 dp at the bottom; a 24 px inset
                // at density 2 gives 24 + 44 = 68 px.
                binding.destinationRecyclerView.setPadding(0, 0, 0, (insets + UiUtility.getDPToPixels(22)).toInt())
            }
        }
    }

    /**
     * Custom address search results replace the adapter's list when the view still exists.
     */
    @Subscribe
    fun handleGetAddressByQueryResponse(event: EVENT_GET_ADDRESS_BY_QUERY_RESPONSE) {
        if (addressAdapter != null)
            addressAdapter!!.setCustomAddressList(event.addresses)
    }

    /**
     * Favourite changes refresh both the adapter and the suggestion rows, which may show Home or
     * Work.
     */
    @Subscribe
    fun handleGetFavouriteAddressesResponse(event: EVENT_GET_FAVOURITE_ADDRESSES_RESPONSE?) {
        if (addressAdapter != null)
            addressAdapter!!.addressManagerUpdated()

        if (_binding != null)
            updateRecentUI()
    }

    /**
     * A map drag by the user stops the map following the current location and brings back the
     * my-location button; moves from code leave following on.
     */
    @Subscribe
    fun handleMapMoving(event: EVENT_MAP_MOVE) {
        if (_binding != null) {
            if (event.isGesture)
                LocationController.isCentreOnMe = false

            updateMyLocationUI()
        }
    }

    /**
     * Moves the map to each new location only while following the user.
     */
    @Subscribe
    fun handleNewLocation(event: EVENT_NEW_LOCATION) {
        if (_binding != null && LocationController.isCentreOnMe)
            EVENT_MOVE_MAP_POSITION(LocationController.getCurrentLatLng())
    }

    /**
     * For the location module this takes the current position as a GPS pickup, starts following
     * it, moves the map there and hides the enable-location bar once permission is present.
     */
    @Subscribe
    fun handlePermissionActionRequest(event: EVENT_PERMISSION_ACTION_REQUEST) {
        if (event.moduleId == PermissionsController.Modules.Location) {
            AddressController.requestAddress(LocationController.getCurrentLatLng(), PICKUP, true)
            AddressController.pickupFromGPS = true
            LocationController.isCentreOnMe = true
            EVENT_MOVE_MAP_POSITION(LocationController.getCurrentLatLng())

            updateLocationBarUI()
        }
    }

    /**
     * Recent address lists feed both the adapter and the suggestion rows.
     */
    @Subscribe
    fun handleRecentAddressesAvailable(event: EVENT_RECENT_ADDRESSES?) {
        if (addressAdapter != null)
            addressAdapter!!.addressManagerUpdated()

        if (_binding != null)
            updateRecentUI()
    }

    /**
     * Same refresh as the general recent list, for recents tied to the current location.
     */
    @Subscribe
    fun handleRecentAddressesForLocationAvailable(event: EVENT_RECENT_ADDRESSES_FOR_LOCATION?) {
        if (addressAdapter != null)
            addressAdapter!!.addressManagerUpdated()

        if (_binding != null)
            updateRecentUI()
    }

    /**
     * Reveals the footer: the peek drops to 0, the loading animation starts, the booking card
     * slides in, hints and the rating dialog are offered, and sizing is enabled 250 ms later.
     */
    @Subscribe
    fun handleShowFooter(event: EVENT_SHOW_FOOTER?) {
        if (_binding != null) {
            if (bottomSheetBehavior != null)
                bottomSheetBehavior!!.setPeekHeight(0)

            // Read here so showRatingDialog below can see the latest completed booking.
            completedBooking = BookingListController.latestCompletedBooking

            binding.loadingAnim.playAnimation()
            // Replaces the gradient colours of one layer of the loading animation on every frame
            // with shades of the primary colour from getLoadingGradientColours.
            binding.loadingAnim.addValueCallback(KeyPath("Shape Layer 5", "Group 1", "Gradient Stroke 1"), LottieProperty.GRADIENT_COLOR,
                    SimpleLottieValueCallback<Array<Int>> { frameInfo -> getLoadingGradientColours(frameInfo) })
            binding.loadingAnim.setVisibility(View.VISIBLE)

            // The booking card animation runs only when there is an active booking with a pickup
            // date, the same condition updateBookingNotificationUI uses to show the card, and the
            // card contents are filled when the animation starts.
            if (BookingListController.activeBookingCount > 0 && BookingListController.latestActiveBooking!!.utcPickupDate != null) {
                val animation = AnimationUtils.loadAnimation(context, R.anim.bookings_animation)
                animation.setAnimationListener(object : AnimationListener() {
                    override fun onAnimationStart(animation: Animation) {
                        updateBookingNotificationUI()
                    }
                })

                binding.latestBookingContainer.startAnimation(animation)
            }

            // Lets the entry animations start before updateFooterHeight is allowed to change the
            // peek height.
            footerHeight.postDelayed({ markFooterShown(this) }, 250)

            showBasketHighlightUI()
            showRatingDialog()

            // The loading animation fades out after three seconds.
            footerHeight.postDelayed({ hideLoadingAnimation(this) }, 3000)

            updateUI()

            // Reports to the platform that the first screen is fully drawn.
            requireActivity().reportFullyDrawn()
        }
    }

    /**
     * Back collapses an open sheet and resets it as a collapse would; on the collapsed sheet it
     * sends the task to the background instead of finishing the activity.
     */
    override fun onBackKeyPressed() {
        if (isVisible) {
            binding.hideKeyboard()

            if (bottomSheetBehavior!!.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
                binding.deliveryLink.visibility = if (SettingsController.hasBookingPointURL()) View.VISIBLE else View.GONE

                bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
                EVENT_SHOW_MAP(true, true, false)
                EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BURGER)

                clearBottomSheet()
            } else {
                requireActivity().moveTaskToBack(true)
            }
        }
    }

    /**
     * Routes taps by comparing the view with each registered control; a tap after onDestroyView is
     * ignored.
     */
    override fun onClick(view: View?) {
        if (_binding != null) {
            // The pickup edit icon opens the picker for the pickup with GPS switched off; the
            // destination edit icon opens it for the drop-off.
            if (view === binding.addPickup.editIcon) {
                binding.hideKeyboard()
                AddressController.pickupFromGPS = false
                StageLocationPickerFragment.show(PICKUP, FRAGMENT_TAG, true)
            } else if (view === binding.addDestination.editIcon) {
                binding.hideKeyboard()
                StageLocationPickerFragment.show(DROP_OFF, FRAGMENT_TAG, true)
            } else if (view === binding.locationPinLayout) {
                binding.hideKeyboard()
                AddressController.pickupFromGPS = false
                StageLocationPickerFragment.show(stageType, FRAGMENT_TAG)
            } else if (view === binding.addDestination.addViaIcon) {
                binding.hideKeyboard()
                AddressController.pickupFromGPS = false
                AddViaFragment.show(BookingController.pickup, BookingController.via1, BookingController.via2, BookingController.destination)
            } else if (view === binding.locationEnableBtn || view === binding.locationEnable) {
                // Both the enable bar and its button request location permission.
                PermissionsController.checkModulePermission(PermissionsController.Modules.Location, true)
            } else if (view === binding.whereContainer) {
                // Tapping the collapsed bar makes the destination active and expands the sheet,
                // which then triggers the expanded state side effects.
                highlightAddress(DROP_OFF)
                EVENT_SET_ACTION_BAR_TITLE()
                bottomSheetBehavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
            } else if (view === binding.myLocationIcon) {
                LocationController.isCentreOnMe = true
                EVENT_MOVE_MAP_POSITION(LocationController.getCurrentLatLng())
            } else if (view === binding.latestBookingButton) {
                binding.hideKeyboard()

                // The background card's visibility stands for "more than one active booking": one
                // booking opens directly, several open the list.
                if (binding.backgroundBookingCard.getVisibility() == View.GONE)
                    PresentationController.showBookingScreen(BookingListController.latestActiveBooking, FRAGMENT_TAG)
                else
                    BookingListFragment.show()
            } else if (view === binding.deliveryLinkIcon) {
                PresentationController.showDeliveryScreen()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; the fragment manager adds the returned
        // root.
        _binding = CurrentLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Detaches everything bound to the old view before clearing _binding: the pending query, the
     * map-pin listener and the text watcher on both fields.
     */
    override fun onDestroyView() {
        AddressController.cancelQueryAddressText()

        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(setOnMapGlobalLayoutListener)
        binding.addDestination.editAddress.removeTextChangedListener(textWatcher)
        binding.addPickup.editAddress.removeTextChangedListener(textWatcher)

        // Cleared before super so handlers, animators and posted runnables that check _binding
        // stop touching views from here on.
        _binding = null

        textWatcher = null
        basketHighlightView = null
        viaHighlightView = null

        // Removing the callback stops slides of the old sheet from reaching a fragment without a
        // view.
        if (bottomSheetBehavior != null)
            bottomSheetBehavior!!.removeBottomSheetCallback(bottomSheetCallback)
        addressAdapter = null
        bottomSheetBehavior = null

        super.onDestroyView()
    }

    /**
     * Keeps the stacked background card as wide as latestBookingButton; a width of 320 becomes the
     * card width only when it differs, so layouts already in step cause no further layout request.
     */
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
        oldRight: Int, oldBottom: Int
    ) {
        if (_binding != null) {
            val layoutParams = binding.backgroundBookingCard.getLayoutParams()

            if (layoutParams.width != right - left) {
                layoutParams.width = right - left
                binding.backgroundBookingCard.setLayoutParams(layoutParams)
            }
        }
    }

    /**
     * Re-syncs location, focus, title and layout listeners each time the fragment returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()

        // Without a pickup the current location is looked up as a GPS pickup; with a GPS pickup it
        // is refreshed, and a manual pickup is kept.
        if (!BookingController.hasPickup()) {
            AddressController.pickupFromGPS = true

            // getBestLatLng is used to position the map, while getCurrentLatLng is the point
            // looked up as the address.
            if (LocationController.isCentreOnMe)
                EVENT_MOVE_MAP_POSITION(LocationController.getBestLatLng())

            AddressController.requestAddress(LocationController.getCurrentLatLng(), PICKUP, true)
        } else {
            if (LocationController.isCentreOnMe)
                EVENT_MOVE_MAP_POSITION(LocationController.getBestLatLng())

            if (BookingController.pickup!!.isGPS)
                AddressController.requestAddress(LocationController.getCurrentLatLng(), PICKUP, true)
        }

        // Uses the flags saved last time: a pickup that appeared since then without a destination
        // focuses the destination, and a destination that appeared without a pickup focuses the
        // pickup.
        if (BookingController.isCleared() || (!hadPickup && BookingController.hasPickup() && !BookingController.hasDestination())) {
            highlightAddress(DROP_OFF)
        } else if (!hadDestination && BookingController.hasDestination() && !BookingController.hasPickup()) {
            highlightAddress(PICKUP)
        }

        // The delivery link shows only on the collapsed sheet and only when a booking-point URL
        // exists; the expanded sheet hides it and uses the plain title.
        if (bottomSheetBehavior!!.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            binding.deliveryLink.visibility = if (SettingsController.hasBookingPointURL()) View.VISIBLE else View.GONE
            EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BURGER)
        } else {
            binding.deliveryLink.visibility = View.INVISIBLE
            EVENT_SET_ACTION_BAR_TITLE(false)
        }

        updateUI()

        // With both ends already chosen the screen moves straight on to the booking step.
        if (BookingController.hasPickup() && BookingController.hasDestination()) {
            goToBookingFragment()
        }

        EVENT_SHOW_DRAWER()

        // Both layout listeners are added on each resume; the first one removes itself after
        // running once while visible.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(firstGlobalLayoutListener)
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(setOnMapGlobalLayoutListener)

        EVENT_CURRENT_LOCATION_READY()

        // If the map is already shown but the footer never was, the footer setup runs now.
        if (PresentationController.getMapShown() && !showFooter) {
            handleShowFooter(null)
        }
    }

    /**
     * Saves the active stage and whether a pickup and a destination existed, read back in
     * onViewCreated for onResume's focus choice.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putSerializable(STAGE_TYPE, stageType)
        outState.putBoolean(HAD_PICKUP, BookingController.hasPickup())
        outState.putBoolean(HAD_DESTINATION, BookingController.hasDestination())
    }

    /**
     * Requests the booking list each time the fragment starts and shows the current cached state
     * straight away.
     */
    override fun onStart() {
        super.onStart()

        BookingListController.sendGetAppBookingList(false)
        updateBookingNotificationUI()
    }

    /**
     * Builds the view once: restores saved flags, colours and configures both address rows, wires
     * listeners, builds the adapter and hints, then centres the map on the user.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restoring here, before highlightAddress below, means a recreated view reopens on the
        // field that was active.
        if (savedInstanceState != null) {
            // A saved null stage is kept as null and treated as destination by highlightAddress.
            stageType = savedInstanceState.getSerializable(STAGE_TYPE) as StageType?
            hadPickup = savedInstanceState.getBoolean(HAD_PICKUP)
            hadDestination = savedInstanceState.getBoolean(HAD_DESTINATION)
        }

        // Applies insets already known without waiting for an EVENT_INSETS.
        handleEventInset()

        // The selected box backgrounds are tinted with the secondary colour through SRC_IN so only
        // the drawable's opaque pixels take the colour.
        val pickupBackground = binding.addPickup.selectedBox.getBackground()
        pickupBackground.setColorFilter(
                PorterDuffColorFilter(
                        SettingsController.secondaryColour,
                        PorterDuff.Mode.SRC_IN))
        binding.addPickup.selectedBox.setBackground(pickupBackground)
        binding.addPickup.selected.setColour(SettingsController.secondaryColour)

        val destinationBackground = binding.addDestination.selectedBox.getBackground()
        destinationBackground.setColorFilter(
                PorterDuffColorFilter(
                        SettingsController.secondaryColour,
                        PorterDuff.Mode.SRC_IN))
        binding.addDestination.selectedBox.setBackground(destinationBackground)
        binding.addDestination.selected.setColour(SettingsController.secondaryColour)

        // Both rows share one item layout; move, dotted line and divider are hidden here, and the
        // add-via icon shows only on the destination row when vias are allowed.
        binding.addPickup.moveIcon.visibility = View.GONE
        binding.addPickup.addViaIcon.visibility = View.GONE

        binding.addDestination.moveIcon.visibility = View.GONE
        binding.addDestination.dottedLine.visibility = View.GONE
        binding.addDestination.addViaIcon.visibility = if (SettingsController.isCanAddVias) View.VISIBLE else View.GONE
        binding.addDestination.div.visibility = View.GONE

        binding.addPickup.editAddress.hint = getString(R.string.where_are_you)
        binding.addDestination.editAddress.hint = getString(R.string.where_are_we_going)

        // With address editing allowed only the pickup edit icon shows at first; highlightAddress
        // later shows the destination icon when a destination exists.
        if (SettingsController.isAllowAddressEdit) {
            binding.addDestination.editIcon.visibility = View.GONE
            binding.addPickup.editIcon.visibility = View.VISIBLE
        } else {
            binding.addDestination.editIcon.visibility = View.GONE
            binding.addPickup.editIcon.visibility = View.GONE
        }

        binding.addPickup.title.setText(R.string.pickup_title)
        binding.addDestination.title.setText(R.string.dropoff_title)

        binding.addDestination.addViaIcon.setOnClickListener(this)

        binding.setOnMapCard.setCardBackgroundColor(
                SettingsController.secondaryDarkenedColour)
        binding.locationPinText.setTextColor(SettingsController.secondaryDarkenedColour)

        // Clipping is turned off so views translated by the slide callback or hint bubbles can
        // draw outside their parents.
        binding.bottomSheetLayout.setClipChildren(false)
        binding.footer.setClipChildren(false)

        binding.latestBookingButton.addOnLayoutChangeListener(this)
        binding.latestBookingButton.setOnClickListener(this)

        binding.deliveryLinkIcon.icon?.colorInt = SettingsController.secondaryDarkenedColour

        // Forwards adapter actions using the adapter's current stageType, so a result picked while
        // the pickup field is active is confirmed as the pickup.
        class ClickListener() : AddressSearchAdapter.ClickListener {
            /**
             * Safe calls are used because the adapter may already be null when a click arrives
             * after onDestroyView.
             */
            override fun onAddAddress(address: AppAddress) {
                AddressController.handleAddressConfirm(address, addressAdapter?.stageType)
            }

            override fun onAddFavourite(favouriteCategory: FavouriteAddress.Category?) {
                AddFavouriteAddressFragment.show(favouriteCategory, null, FRAGMENT_TAG)
            }

            override fun onShowFavouritesList() {
                FavouritesListFragment.show(true, addressAdapter?.stageType, FRAGMENT_TAG)
            }

            override fun sendLookUp(autocompleteAddress: AutocompleteAddress) {
                AddressController.sendGooglePlacesLookup(autocompleteAddress, addressAdapter?.stageType)
            }
        }

        // Must exist before highlightAddress and clearBottomSheet, which dereference it with
        // non-null assertions.
        addressAdapter = AddressSearchAdapter(true, true, ClickListener())

        // Runs before the text watcher exists, so setText writes directly and no search is
        // triggered.
        highlightAddress(stageType)

        binding.destinationRecyclerView.setLayoutManager(LinearLayoutManager(context))
        binding.destinationRecyclerView.setAdapter(addressAdapter)
        // Item animations are turned off and any scroll state change hides the keyboard.
        binding.destinationRecyclerView.setItemAnimator(null)
        binding.destinationRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                binding.hideKeyboard()
            }
        })

        binding.locationEnable.setOnClickListener(this)
        binding.locationEnableBtn.setOnClickListener(this)

        // The behaviour comes from the bottom sheet layout's own layout params, and the callback
        // added here is removed in onDestroyView.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheetLayout)
        bottomSheetBehavior!!.addBottomSheetCallback(bottomSheetCallback)

        binding.locationPinLayout.setOnClickListener(this)
        binding.whereContainer.setOnClickListener(this)

        // Focus and editor actions go through companion functions that receive this fragment
        // explicitly.
        binding.addPickup.editAddress.onFocusChangeListener = View.OnFocusChangeListener({ view, hasFocus -> onPickupFocusChange(this@CurrentLocationFragment, view, hasFocus) })
        binding.addDestination.editAddress.onFocusChangeListener = View.OnFocusChangeListener({ view, hasFocus -> onDestinationFocusChange(this@CurrentLocationFragment, view, hasFocus) })
        binding.addPickup.editAddress.setOnEditorActionListener(
                TextView.OnEditorActionListener({ v, actionId, event -> onPickupEditorAction(this@CurrentLocationFragment, v, actionId, event) }))
        binding.addDestination.editAddress.setOnEditorActionListener(
                TextView.OnEditorActionListener({ v, actionId, event -> onDestinationEditorAction(this@CurrentLocationFragment, v, actionId, event) }))

        // Both fields share this watcher; each edit reruns onQueryTextChange with the whole
        // current text of the field being edited.
        textWatcher = object : TextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                onQueryTextChange(s.toString())
            }
        }

        // Attached after the initial text was written so that text does not start a query.
        binding.addDestination.editAddress.addTextChangedListener(textWatcher)
        binding.addPickup.editAddress.addTextChangedListener(textWatcher)

        // The keyboard shows a search action, which the editor action handlers consume to hide the
        // keyboard.
        binding.addPickup.editAddress.imeOptions = EditorInfo.IME_ACTION_SEARCH
        binding.addDestination.editAddress.imeOptions = EditorInfo.IME_ACTION_SEARCH

        binding.myLocationIcon.setOnClickListener(this)

        // The delivery hint points at the delivery link; tapping its target dismisses it
        // permanently and opens the delivery screen.
        basketHighlightView = HighlightView.Builder(requireActivity())
                .setParentView(binding.highlightParent)
                .setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.delivery_layout, null))
                .setTargetView(binding.deliveryLink)
                .setTargetListener {
                    // Marking the hint dismissed and refreshing the address UI lets the welcome
                    // bar reappear, since updateAddressUI hides it while this hint shows.
                    PreferencesController.isDeliveryHintDismissed = true
                    updateAddressUI()
                    PresentationController.showDeliveryScreen()
                }
                .setDismissListener {
                    // After dismissal the rating dialog is checked again because showRatingDialog
                    // waits while the delivery hint is showing or undismissed.
                    PreferencesController.isDeliveryHintDismissed = true
                    updateAddressUI()
                    showRatingDialog()
                }
                .build()

        // The via hint points at the add-via icon from below with a smaller pulse, and any
        // interaction marks it dismissed for good.
        viaHighlightView = HighlightView.Builder(requireActivity())
                .setParentView(binding.highlightParent)
                .setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.via_layout, null))
                .setTargetView(binding.addDestination.addViaIcon)
                .setAboveTarget(false)
                .setMinPulseSize(0.8f)
                .setTargetListener { PreferencesController.isViaHintDismissed = true }
                .setDismissListener { PreferencesController.isViaHintDismissed = true }
                .build()

        binding.deliveryLinkIcon.setOnClickListener(this)

        // The list starts in its loading state until results or recent addresses arrive.
        addressAdapter!!.startLoading()

        // A new view starts with GPS driving the pickup and the map following the user at the
        // current position in CURRENT_LOCATION mode.
        AddressController.pickupFromGPS = true
        LocationController.isCentreOnMe = true
        EVENT_MOVE_MAP_POSITION(LocationController.getCurrentLatLng())
        EVENT_MAP_CONFIG(MapViewModel.STATE.CURRENT_LOCATION)
        EVENT_SHOW_NAVIGATION_FAB(true)
        // Vehicle specification is reset each time this view is created.
        BookingController.resetVehicleSpecification()
        setUpEditAddressAction()

        // Peek starts at 0; updateFooterHeight raises it once the footer is shown.
        if (bottomSheetBehavior != null)
            bottomSheetBehavior!!.setPeekHeight(0)
    }

    /**
     * Edit icon clicks go through onClick, which tells the pickup and destination icons apart.
     */
    private fun setUpEditAddressAction() {
        binding.addDestination.editIcon.setOnClickListener(this)
        binding.addPickup.editIcon.setOnClickListener(this)
    }

    /**
     * Transitions for the collapsed sheet: the booking card slides in from the top after a 350 ms
     * delay, and on exit slides up while the footer slides down.
     */
    override fun setupAnimations() {
        // bookings list
        val enter: TransitionSet = TransitionSet()
        run {
            val slideInRight: Transition = Slide(Gravity.TOP)
            // The delay lets other entering content move first; the exit has no delay.
            slideInRight.startDelay = 350
            slideInRight.setDuration(350)
            slideInRight.addTarget(R.id.latestBookingContainer)
            slideInRight.interpolator = DecelerateInterpolator()
            enter.addTransition(slideInRight)
        }

        // Overwrites the expanded set from expandedTransitions, so the transitions used depend on
        // the last state the sheet settled in.
        enterTransition = enter
        reenterTransition = enter

        val exit: TransitionSet = TransitionSet()
        run {
            val slideOut: Transition = Slide(Gravity.TOP)
            slideOut.setDuration(350)
            slideOut.addTarget(R.id.latestBookingContainer)
            slideOut.interpolator = AccelerateInterpolator()
            exit.addTransition(slideOut)

            // The footer leaves through the bottom edge while the booking card leaves through the
            // top.
            val footerSlide: Transition = Slide(Gravity.BOTTOM)
            footerSlide.setDuration(350)
            footerSlide.addTarget(R.id.footer)
            footerSlide.interpolator = AccelerateInterpolator()
            exit.addTransition(footerSlide)
        }

        exitTransition = exit
        returnTransition = exit
    }

    companion object {
        /**
         * Used as this fragment's tag and passed to other screens as the tag of the screen that
         * opened them.
         */
        const val FRAGMENT_TAG = "CurrentLocationFragment"
        /**
         * Keys for the saved state bundle written in onSaveInstanceState.
         */
        private const val STAGE_TYPE = "STAGE_TYPE"
        private const val HAD_PICKUP = "HAD_PICKUP"
        private const val HAD_DESTINATION = "HAD_DESTINATION"

        private fun onMapLayoutChanged(currentLocation: CurrentLocationFragment) {
            currentLocation.onSetOnMapGlobalLayout()
        }

        /**
         * Shows a new instance under FRAGMENT_TAG through PresentationController.
         */
        fun show() {
            PresentationController.show(CurrentLocationFragment(), FRAGMENT_TAG)
        }

        /**
         * Opens favourites for the stage active at tap time rather than when the row was built.
         */
        private fun showFavouritesList(instance: CurrentLocationFragment, view: View?) {
            FavouritesListFragment.show(true, instance.stageType, FRAGMENT_TAG)
        }

        /**
         * On focus the destination becomes active; if the field still holds the stored destination
         * the search is run with "" so the list shows its default content instead of searching
         * that address.
         */
        private fun onDestinationFocusChange(instance: CurrentLocationFragment, view: View?, hasFocus: Boolean) {
            if (instance._binding != null) {
                if (hasFocus) {
                    instance.highlightAddress(DROP_OFF)

                    if (BookingController.hasDestination() && instance.binding.addDestination.editAddress.getText().toString() == BookingController.destination!!.addressText) {
                        instance.onQueryTextChange("")
                    } else {
                        instance.onQueryTextChange(instance.binding.addDestination.editAddress.getText().toString())
                    }
                }
            }
        }

        /**
         * Mirror for the pickup field: text equal to the stored pickup, such as a GPS address,
         * searches for "" and so leaves search mode.
         */
        private fun onPickupFocusChange(instance: CurrentLocationFragment, view: View?, hasFocus: Boolean) {
            if (instance._binding != null) {
                if (hasFocus) {
                    instance.highlightAddress(PICKUP)

                    if (BookingController.hasPickup() && instance.binding.addPickup.editAddress.getText().toString() == BookingController.pickup!!.addressText) {
                        instance.onQueryTextChange("")
                    } else {
                        instance.onQueryTextChange(instance.binding.addPickup.editAddress.getText().toString())
                    }
                }
            }
        }

        /**
         * Consumes only the search action, hiding the keyboard; results already come from the
         * watcher, and other actions go to the default handling.
         */
        private fun onPickupEditorAction(instance: CurrentLocationFragment, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            var handled = false

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                instance.binding.hideKeyboard()
                handled = true
            }

            return handled
        }

        /**
         * Sizes the footer: sets the sheet's peek height to the base padding and gives the top
         * frame enough bottom padding to clear the footer and popup, then sends new map padding.
         */
        private fun updateFooterHeight(instance: CurrentLocationFragment) {
            if (instance._binding != null) {
                // Nothing happens while hidden or before markFooterShown, so early sizing requests
                // are dropped until the footer is marked shown.
                if (instance.isVisible && instance.showFooter) {
                    val margin = 0
                    // Peek height target; the map padding adds destination_screen_map_padding to
                    // it.
                    val padding = instance.resources.getDimensionPixelSize(R.dimen.destination_screen_base_padding_two)

                    val layoutParams = instance.binding.bottomSheetBackground.getLayoutParams() as RelativeLayout.LayoutParams
                    layoutParams.bottomMargin = -UiUtility.getDPToPixels(15).toInt()

                    val mapPadding = instance.resources.getDimensionPixelSize(
                            R.dimen.destination_screen_map_padding) +
                            padding
                    // Top frame bottom padding is the button padding plus the peek, plus the popup
                    // height minus 20 dp when the popup has been measured; an unmeasured popup
                    // (height 0) adds nothing.
                    val topPadding = instance.resources.getDimensionPixelSize(
                            R.dimen.destination_screen_btn_padding) +
                            padding +
                            if (instance.binding.popupLayout.getHeight() != 0) instance.binding.popupLayout.getHeight() - UiUtility.getDPToPixels(20).toInt() else 0

                    // Work is done only when the peek or the padding differs from the target, so
                    // repeated calls with unchanged sizes return without animating.
                    if (instance.bottomSheetBehavior!!.getPeekHeight() != padding || instance.binding.currentLocationTopFrame.getPaddingBottom() != topPadding) {
                        instance.binding.footer.setVisibility(View.VISIBLE)
                        instance.binding.currentLocationTopFrame.setVisibility(View.VISIBLE)

                        // When expanded, the footer fades in over 250 ms and the peek and padding
                        // jump to their targets.
                        if (instance.bottomSheetBehavior!!.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                            // Alpha goes from 0 to 1 through updateFooterAlpha on each frame.
                            val fadeIn = ValueAnimator.ofFloat(0f, 1f)
                            fadeIn.addUpdateListener { animation -> updateFooterAlpha(instance, animation) }
                            fadeIn.setDuration(250)
                            fadeIn.start()

                            instance.bottomSheetBehavior!!.setPeekHeight(padding)
                            instance.binding.currentLocationTopFrame.updatePadding(0, instance.binding.currentLocationTopFrame.paddingTop, 0, topPadding)
                        } else if (instance.oldPeak != padding) {
                            // When not expanded the peek animates to the target over 350 ms;
                            // recording the target first stops a second call from starting the
                            // same animation.
                            instance.oldPeak = padding
                            // Starts from the current peek; with topPadding 300, target 100 and an
                            // animated peek of 40 the frame's bottom padding is 300 - 100 + 40 =
                            // 240, reaching 300 at the end.
                            val anim = ValueAnimator.ofInt(instance.bottomSheetBehavior!!.getPeekHeight(), padding)
                            anim.addUpdateListener { animation ->
                                if (instance._binding != null) {
                                    // The animator was built with ofInt, so the animated value is
                                    // an Int.
                                    val peekHeight = animation.animatedValue as Int
                                    val paddingTop = instance.binding.currentLocationTopFrame.paddingTop
                                    instance.bottomSheetBehavior!!.setPeekHeight(peekHeight)
                                    // keep the top frame's bottom padding in step with the animated peek height
                                    instance.binding.currentLocationTopFrame.updatePadding(0, paddingTop, 0, topPadding - padding + peekHeight)
                                }
                            }
                            anim.addListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    if (instance._binding != null) {
                                        val layoutParams = instance.binding.sizeContainer.getLayoutParams()
                                        // After the peek animation the greeting is hidden if the
                                        // size container is MATCH_PARENT and shown for any other
                                        // height.
                                        instance.binding.greetingContainer.setVisibility(if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) View.GONE else View.VISIBLE)
                                    }
                                }
                            })
                            anim.setDuration(350)
                            anim.start()
                        }

                        // Map padding is 46 dp at the top and mapPadding at the bottom, sent only
                        // when this call changed something.
                        EVENT_UI_UPDATE_MAP_PADDING(margin, UiUtility.getDPToPixels(46).toInt(), margin, mapPadding)
                    }
                }
            }
        }

        /**
         * Same as the pickup handler: the search action hides the keyboard and reports the event
         * as handled.
         */
        private fun onDestinationEditorAction(instance: CurrentLocationFragment, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
            var handled = false

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                instance.binding.hideKeyboard()
                handled = true
            }

            return handled
        }

        /**
         * Confirms a tapped suggestion as the drop-off whatever field is active, or opens the
         * add-favourite screen for an empty favourite slot with that slot's category.
         */
        private fun onSuggestedAddressClick(selectedAddress: Any?, view: View?) {
            // Only rows built from an AppAddress register this handler, so the cast holds for
            // every call.
            val appAddress = selectedAddress as AppAddress

            if (appAddress.isEmptyFavourite) {
                AddFavouriteAddressFragment.show(appAddress.favouriteCategory, null, FRAGMENT_TAG)
            } else {
                AddressController.handleAddressConfirm(appAddress, DROP_OFF)
            }
        }

        /**
         * Fades the loading animation from fully opaque to transparent over one second, then makes
         * it INVISIBLE so it keeps its space.
         */
        private fun hideLoadingAnimation(instance: CurrentLocationFragment) {
            if (instance._binding != null) {
                val fadeOut = ObjectAnimator.ofFloat(
                        instance.binding.loadingAnim, View.ALPHA, 1f,
                        0f)
                fadeOut.duration = 1000
                // The end listener checks _binding again because the view may be destroyed during
                // the fade.
                fadeOut.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (instance._binding != null)
                            instance.binding.loadingAnim.visibility = View.INVISIBLE
                    }
                })
                fadeOut.start()
            }
        }

        /**
         * Enables footer sizing and schedules it straight away.
         */
        private fun markFooterShown(instance: CurrentLocationFragment) {
            instance.showFooter = true
            instance.changeFooterHeight()
        }

        /**
         * Forwards the first global layout to the fragment's own handler.
         */
        private fun onFirstGlobalLayout2(instance: CurrentLocationFragment) {
            instance.onFirstGlobalLayout()
        }

        /**
         * Applies the fade-in value to the footer; the animator was created with ofFloat, so the
         * value is a Float.
         */
        private fun updateFooterAlpha(instance: CurrentLocationFragment, updatedAnimation: ValueAnimator) {
            if (instance._binding != null) {
                instance.binding.footer.setAlpha(updatedAnimation.animatedValue as Float)
            }
        }

        /**
         * Returns the primary colour at nine alpha levels from 60 to 224, with the first three
         * repeated at the end, read afresh each frame so a changed primary colour shows up
         * immediately.
         */
        private fun getLoadingGradientColours(frameInfo: LottieFrameInfo<Array<Int>>?): Array<Int> {
            val primaryColour = SettingsController.primaryColour

            return arrayOf(
                ColorUtils.setAlphaComponent(primaryColour, 124),
                ColorUtils.setAlphaComponent(primaryColour, 174),
                ColorUtils.setAlphaComponent(primaryColour, 224),
                ColorUtils.setAlphaComponent(primaryColour, 142),
                ColorUtils.setAlphaComponent(primaryColour, 60),
                ColorUtils.setAlphaComponent(primaryColour, 92),
                ColorUtils.setAlphaComponent(primaryColour, 124),
                ColorUtils.setAlphaComponent(primaryColour, 174),
                ColorUtils.setAlphaComponent(primaryColour, 224),
            )
        }
    }
}
