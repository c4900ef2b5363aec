package com.ralvirex.premiumapp3.ui.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.transition.Slide
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.BookingConfirmationBinding
import com.ralvirex.premiumapp3.events.EVENT_BOOKING_CANCELLATION_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_CAP_VEHICLE_SPECIFICATIONS_ERROR
import com.ralvirex.premiumapp3.events.EVENT_CAP_VEHICLE_SPECIFICATIONS_SUCCESS
import com.ralvirex.premiumapp3.events.EVENT_CHECK_BOOKING_STATUS_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_GET_GOOGLE_ROUTE_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_ERROR
import com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_SUCCESS
import com.ralvirex.premiumapp3.events.EVENT_INSETS
import com.ralvirex.premiumapp3.events.EVENT_PAYMENT_METHODS_UPDATED
import com.ralvirex.premiumapp3.events.EVENT_RELEASE_BOOKING_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_USER_EVENT_MESSAGE
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.services.BookingListController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.utils.bookingDateFormat
import com.ralvirex.premiumapp3.utils.bookingTimeFormat
import org.greenrobot.eventbus.Subscribe

/** A booking the company has confirmed: its stages and details, cancel, and a new booking. */
class BookingConfirmationFragment : BaseFragment<BookingConfirmationBinding>() {
    companion object {
        const val FRAGMENT_TAG = "BookingConfirmationFragment"
        private const val BOOKING_ID = "BOOKING_ID"
        private const val POP_TO_TAG = "POP_TO_TAG"

        fun show(bookingId: Int, popToTag: String) {
            val bundle = Bundle()
            bundle.putInt(BOOKING_ID, bookingId)
            bundle.putString(POP_TO_TAG, popToTag)
            PresentationController.show(BookingConfirmationFragment(), FRAGMENT_TAG, bundle)
        }
    }

    private val booking: BookingContent?
        get() = BookingListController.getBooking(parameters.getInt(BOOKING_ID))

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun setupAnimations() {
        enterTransition = Slide(Gravity.BOTTOM).addTarget(R.id.bookingConfirmationCard).setDuration(350).setInterpolator(DecelerateInterpolator())
        reenterTransition = enterTransition
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BookingConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cancel.setOnClickListener { booking?.let { PresentationController.showCancelBookingDialog(it) } }
        binding.callTaxiBtn.setOnClickListener { booking?.let { PresentationController.showCallBookingDialog(it) } }
        binding.newBookingBtn.setOnClickListener { PresentationController.popToHomeFragment() }
        binding.readyButton.setOnClickListener { booking?.let { BookingListController.sendBookingReleaseRequest(it.bookingId) } }
        handleEventInset()
        bindBooking()
    }

    override fun onStart() {
        super.onStart()
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
    }

    override fun onBackKeyPressed() {
        if (isVisible) PresentationController.popBackStack(parameters.getString(POP_TO_TAG) ?: FRAGMENT_TAG)
    }

    private fun bindBooking() {
        val booking = booking ?: return
        if (_binding == null) return
        with(binding) {
            bookingRefValue.text = booking.bookingReference ?: booking.jobNumber.toString()
            txtVendor.text = booking.vendorName
            bindStage(pickupBox, R.string.pickup_title, booking.fromAddress)
            bindStage(via1Box, R.string.via_title, booking.via1Address)
            bindStage(via2Box, R.string.via_title, booking.via2Address)
            bindStage(destinationBox, R.string.dropoff_title, booking.toAddress)
            bindDetail(dateDetail, R.string.booking_detail_date, booking.pickupDate_2?.bookingDateFormat())
            bindDetail(timeDetail, R.string.booking_detail_time, booking.pickupDate_2?.bookingTimeFormat())
            bindDetail(vehicleDetail, R.string.booking_detail_vehicle, booking.vehicleSpecification_2.name)
            bindDetail(paymentDetail, R.string.booking_detail_payment, booking.cardLastFour ?: booking.paymentAccount)
            bindDetail(costDetail, R.string.booking_detail_cost, booking.formattedPreAuthPrice)
            bindDetail(promoDetail, R.string.booking_detail_promo, null)
            bookingConfirmationPayAtEndLayout.visibility = if (booking.isPayAtEnd) View.VISIBLE else View.GONE
            bookingConfirmationDeferredLayout.visibility = if (booking.showDeferredWarning) View.VISIBLE else View.GONE
            readyButton.visibility = if (booking.isPreBook) View.GONE else View.VISIBLE
        }
    }

    @Subscribe
    fun handleEventInset(eventInsets: EVENT_INSETS? = null) {
        if (_binding != null && PresentationController.hasInsets)
            binding.root.setPadding(0, PresentationController.insets.systemWindowInsetTop, 0, 0)
    }

    @Subscribe
    fun handleGoogleRouteResponse(event: EVENT_GET_GOOGLE_ROUTE_RESPONSE) {}

    @Subscribe
    fun handlePaymentMethodsUpdated(event: EVENT_PAYMENT_METHODS_UPDATED) = bindBooking()

    @Subscribe
    fun handleBookingCancellation(event: EVENT_BOOKING_CANCELLATION_RESPONSE) {
        if (booking?.isCancelled != false && isVisible) PresentationController.popToHomeFragment()
    }

    // Released for dispatch: the booking goes on to its details screen, its status brought up to date
    @Subscribe
    fun handleReleaseBookingResponse(event: EVENT_RELEASE_BOOKING_RESPONSE) {
        booking?.let {
            BookingListController.sendCheckBookingStatus(it.bookingId)
            BookingDetailsFragment.show(it.bookingId, parameters.getString(POP_TO_TAG) ?: FRAGMENT_TAG)
        }
    }

    @Subscribe
    fun handleUserEventMessage(event: EVENT_UI_USER_EVENT_MESSAGE) = bindBooking()

    @Subscribe
    fun checkBookingStatus(event: EVENT_CHECK_BOOKING_STATUS_RESPONSE) = bindBooking()

    @Subscribe
    fun handleGetCapVehicleSpecificationsSuccess(event: EVENT_CAP_VEHICLE_SPECIFICATIONS_SUCCESS) = bindBooking()

    @Subscribe
    fun handleGetCapVehicleSpecificationsError(event: EVENT_CAP_VEHICLE_SPECIFICATIONS_ERROR) {}

    @Subscribe
    fun handleGetLoyaltyTransactionsSuccess(event: EVENT_GET_LOYALTY_CARD_TRANSACTIONS_SUCCESS) = bindBooking()

    @Subscribe
    fun handleGetLoyaltyTransactionsError(event: EVENT_GET_LOYALTY_CARD_TRANSACTIONS_ERROR) {}
}
