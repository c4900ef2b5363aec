package com.ralvirex.premiumapp3.ui.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.transition.Slide
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.PlaceBookingScreenBinding
import com.ralvirex.premiumapp3.events.EVENT_BOOKING_CANCELLATION_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_INSETS
import com.ralvirex.premiumapp3.events.EVENT_PLACE_BOOKING_STATE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.services.BookingListController
import com.ralvirex.premiumapp3.services.PlaceBookingController
import com.ralvirex.premiumapp3.services.PlaceBookingController.BookingState
import com.ralvirex.premiumapp3.services.PresentationController
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The booking being placed: what PlaceBookingController is doing, the 3-D Secure page, and cancel. */
class PlaceBookingFragment : BaseFragment<PlaceBookingScreenBinding>() {
    companion object {
        const val FRAGMENT_TAG = "PlaceBookingFragment"

        fun show() {
            PresentationController.show(PlaceBookingFragment(), FRAGMENT_TAG)
        }
    }

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun setupAnimations() {
        enterTransition = Slide(Gravity.BOTTOM).addTarget(R.id.bottomSheet).setDuration(350).setInterpolator(DecelerateInterpolator())
        reenterTransition = enterTransition
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PlaceBookingScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.loadingText.setFactory { TextView(requireContext()) }
        binding.placeBookingScreenCancelBtn.setOnClickListener { cancel() }
        handleEventInset()
        handleState()
    }

    override fun onStart() {
        super.onStart()
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.NONE)
        EVENT_SHOW_MAP(true)
    }

    // Nothing to go back to while a booking is being placed
    override fun onBackKeyPressed() {}

    private fun cancel() {
        val bookingId = PlaceBookingController.bookingId
        if (bookingId > 0) BookingListController.sendCancelBooking(bookingId)
        else {
            PlaceBookingController.clear()
            PresentationController.popBackStack(BookingFragment.FRAGMENT_TAG)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleState(event: EVENT_PLACE_BOOKING_STATE? = null) {
        if (_binding == null) return
        with(binding) {
            val state = PlaceBookingController.state
            webLayout.visibility = if (state == BookingState.ThreeDSecurePage) View.VISIBLE else View.GONE
            placeBookingScreenDeferredLayout.visibility = if (PlaceBookingController.showDeferredWarning) View.VISIBLE else View.GONE
            when (state) {
                BookingState.ThreeDSecurePage ->
                    PlaceBookingController.threeDSecureURL?.let { wv3DSecurePage.postUrl(it, PlaceBookingController.threeDSecurePostData) }
                BookingState.FoundDriver, BookingState.ConfirmingBooking ->
                    BookingListController.getBooking(PlaceBookingController.bookingId)?.let {
                        PresentationController.showBookingScreen(it, CurrentLocationFragment.FRAGMENT_TAG)
                    }
                BookingState.BookingCancelled, BookingState.BookingStopped, BookingState.NoBooking,
                BookingState.FailedTransaction, BookingState.CantBookAtm, BookingState.DuplicateBooking ->
                    if (isVisible) PresentationController.popBackStack(BookingFragment.FRAGMENT_TAG)
                else -> loadingText.setCurrentText(getString(R.string.place_booking_searching))
            }
        }
    }

    @Subscribe
    fun handleEventInset(eventInsets: EVENT_INSETS? = null) {
        if (_binding != null && PresentationController.hasInsets)
            binding.root.setPadding(0, PresentationController.insets.systemWindowInsetTop, 0, 0)
    }

    @Subscribe
    fun handleBookingCancellation(event: EVENT_BOOKING_CANCELLATION_RESPONSE) {
        PlaceBookingController.clear()
        if (isVisible) PresentationController.popBackStack(BookingFragment.FRAGMENT_TAG)
    }
}
