package com.ralvirex.premiumapp3.ui.fragments

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.annotation.StringRes
import androidx.transition.Slide
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.BookingDetailBinding
import com.ralvirex.premiumapp3.databinding.BookingDetailsBinding
import com.ralvirex.premiumapp3.databinding.StageBoxBinding
import com.ralvirex.premiumapp3.events.EVENT_BOOKING_CANCELLATION_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_CAP_VEHICLE_SPECIFICATIONS_ERROR
import com.ralvirex.premiumapp3.events.EVENT_CAP_VEHICLE_SPECIFICATIONS_SUCCESS
import com.ralvirex.premiumapp3.events.EVENT_CHECK_BOOKING_STATUS_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_CLEAR_TAXI_LOCATION
import com.ralvirex.premiumapp3.events.EVENT_DRIVER_BITMAP_LOADED
import com.ralvirex.premiumapp3.events.EVENT_GET_BOOKING_ROUTE_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_GET_CAR_DETAILS_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_GET_CAR_LOCATION
import com.ralvirex.premiumapp3.events.EVENT_GET_GOOGLE_ROUTE_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_ERROR
import com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_SUCCESS
import com.ralvirex.premiumapp3.events.EVENT_GET_POINT_SNAP_TO_ROAD_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_INSETS
import com.ralvirex.premiumapp3.events.EVENT_MAP_CONFIG
import com.ralvirex.premiumapp3.events.EVENT_MAP_MOVE
import com.ralvirex.premiumapp3.events.EVENT_MOVE_TAXI
import com.ralvirex.premiumapp3.events.EVENT_NEW_LOCATION
import com.ralvirex.premiumapp3.events.EVENT_PAYMENT_METHODS_UPDATED
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_TAXI_LOCATION
import com.ralvirex.premiumapp3.events.EVENT_TRACKING_MARKERS
import com.ralvirex.premiumapp3.events.EVENT_UI_USER_EVENT_MESSAGE
import com.ralvirex.premiumapp3.feeddata.BookingAddress
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.services.BookingListController
import com.ralvirex.premiumapp3.services.ImageController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.utils.bookingDateFormat
import com.ralvirex.premiumapp3.utils.bookingTimeFormat
import com.ralvirex.premiumapp3.viewmodels.MapViewModel
import com.google.android.gms.maps.model.LatLng
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.utils.colorInt
import org.greenrobot.eventbus.Subscribe

/** A booking on its way or done: its stages, details, driver and car, with cancel while it can be. */
class BookingDetailsFragment : BaseFragment<BookingDetailsBinding>() {
    companion object {
        const val FRAGMENT_TAG = "BookingDetailsFragment"
        const val BOOKING_ID = "BOOKING_ID"
        const val POP_TO_TAG = "POP_TO_TAG"
        private const val CAR_LOCATION_INTERVAL_MS = 10_000L

        fun show(bookingId: Int, popToTag: String) {
            val bundle = Bundle()
            bundle.putInt(BOOKING_ID, bookingId)
            bundle.putString(POP_TO_TAG, popToTag)
            PresentationController.show(BookingDetailsFragment(), FRAGMENT_TAG, bundle)
        }
    }

    /** Where the booking's car is, for the map's taxi marker. */
    data class TaxiWrapper(val point: LatLng, val heading: Float, val callSign: String?, val duration: Long)

    private val booking: BookingContent?
        get() = BookingListController.getBooking(parameters.getInt(BOOKING_ID))

    private val handler = Handler(Looper.getMainLooper())
    private val carLocationRunnable = object : Runnable {
        override fun run() {
            booking?.takeIf { it.isActive }?.let { BookingListController.sendGetCarLocation(it.bookingId) }
            handler.postDelayed(this, CAR_LOCATION_INTERVAL_MS)
        }
    }

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun setupAnimations() {
        enterTransition = Slide(Gravity.BOTTOM).addTarget(R.id.bottomSheet).setDuration(350).setInterpolator(DecelerateInterpolator())
        reenterTransition = enterTransition
        exitTransition = Slide(Gravity.BOTTOM).addTarget(R.id.bottomSheet).setDuration(350).setInterpolator(AccelerateInterpolator())
        returnTransition = exitTransition
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BookingDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cancel = View.OnClickListener { booking?.let { PresentationController.showCancelBookingDialog(it) } }
        binding.cancel1.setOnClickListener(cancel)
        binding.cancel2.setOnClickListener(cancel)
        val call = View.OnClickListener { booking?.let { PresentationController.showCallBookingDialog(it) } }
        for (icon in listOf(binding.callDriverIcon1, binding.callDriverIcon2)) {
            icon.setOnClickListener(call)
            icon.icon?.icon = FontAwesome.Icon.faw_phone_alt
            icon.icon?.colorInt = Color.DKGRAY
        }
        handleEventInset()
        bindBooking()
    }

    override fun onStart() {
        super.onStart()
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(true)
        EVENT_MAP_CONFIG(MapViewModel.STATE.TRACK_BOOKING)
        booking?.let {
            EVENT_TRACKING_MARKERS(it.fromAddress?.latLong, it.via1Address?.takeIf { _ -> it.hasVia1() }?.latLong,
                it.via2Address?.takeIf { _ -> it.hasVia2() }?.latLong, it.toAddress?.takeIf { _ -> it.hasDestination() }?.latLong, null, it.bookingStage)
            BookingListController.sendGetCarDetails(it.bookingId)
            BookingListController.sendGetBookingRoute(it.bookingId)
        }
        handler.post(carLocationRunnable)
    }

    override fun onStop() {
        handler.removeCallbacks(carLocationRunnable)
        EVENT_CLEAR_TAXI_LOCATION()
        super.onStop()
    }

    override fun onBackKeyPressed() {
        if (isVisible) PresentationController.popBackStack(parameters.getString(POP_TO_TAG) ?: FRAGMENT_TAG)
    }

    private fun bindBooking() {
        val booking = booking ?: return
        if (_binding == null) return
        with(binding) {
            txtJobTitle.text = booking.vehicleSpecification_2.name
            txtJobId.text = booking.bookingReference ?: booking.jobNumber.toString()
            txtJobStatus.text = booking.bookingStatus.name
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
            val cancellable = booking.isUpcoming || booking.isActive
            cancelAction1.visibility = if (cancellable) View.VISIBLE else View.GONE
            cancelAction2.visibility = if (cancellable) View.VISIBLE else View.GONE
            val vehicle = booking.vehicleDetails
            driverName1.text = vehicle?.driverForename
            driverName2.text = vehicle?.driverForename
            val car = listOfNotNull(vehicle?.vehicleColour, vehicle?.vehicleMake, vehicle?.vehicleModel, vehicle?.vehicleRegistrationNumber).joinToString(" ")
            vehicleDetails1.text = car
            vehicleDetails2.text = car
            // The rating the user gave the journey, once rated
            val rating = booking.vendorRating.takeIf { it > 0 }?.toString()
            driverRating1.text = rating
            driverRating2.text = rating
            driverRatingStar1.visibility = if (rating == null) View.GONE else View.VISIBLE
            driverRatingStar2.visibility = driverRatingStar1.visibility
            driverCard1.visibility = if (vehicle == null) View.GONE else View.VISIBLE
            driverCard2.visibility = driverCard1.visibility
            if (vehicle != null) ImageController.getDriverBitmap(booking)?.let {
                driverImage1.setImageBitmap(it)
                driverImage2.setImageBitmap(it)
            }
        }
    }

    @Subscribe
    fun handleEventInset(eventInsets: EVENT_INSETS? = null) {
        if (_binding != null && PresentationController.hasInsets)
            binding.bookingDetailsScreen.setPadding(0, PresentationController.insets.systemWindowInsetTop, 0, 0)
    }

    @Subscribe
    fun handleMapMoving(event: EVENT_MAP_MOVE) {}

    @Subscribe
    fun handlePaymentMethodsUpdated(event: EVENT_PAYMENT_METHODS_UPDATED) = bindBooking()

    @Subscribe
    fun handleUserEventMessage(event: EVENT_UI_USER_EVENT_MESSAGE) = bindBooking()

    @Subscribe
    fun checkBookingStatus(event: EVENT_CHECK_BOOKING_STATUS_RESPONSE) = bindBooking()

    @Subscribe
    fun onBitmapLoaded(event: EVENT_DRIVER_BITMAP_LOADED) = bindBooking()

    @Subscribe
    fun handleGetCarDetails(event: EVENT_GET_CAR_DETAILS_RESPONSE) = bindBooking()

    @Subscribe
    fun handleGetCarLocation(event: EVENT_GET_CAR_LOCATION) {
        if (event.bookingId != parameters.getInt(BOOKING_ID)) return
        EVENT_TAXI_LOCATION(TaxiWrapper(event.vehicleLatLng, event.vehicleHeading, event.vehicleCallSign, CAR_LOCATION_INTERVAL_MS))
    }

    @Subscribe
    fun onNewLocation(event: EVENT_NEW_LOCATION) {}

    @Subscribe
    fun onBookingRouteEvent(event: EVENT_GET_BOOKING_ROUTE_RESPONSE) {}

    @Subscribe
    fun handleSnapToRoad(event: EVENT_GET_POINT_SNAP_TO_ROAD_RESPONSE) {}

    @Subscribe
    fun handleGoogleRouteResponse(event: EVENT_GET_GOOGLE_ROUTE_RESPONSE) {}

    @Subscribe
    fun handleBookingCancellation(event: EVENT_BOOKING_CANCELLATION_RESPONSE) {
        if (booking?.isCancelled != false && isVisible) PresentationController.popBackStack(parameters.getString(POP_TO_TAG) ?: FRAGMENT_TAG)
        else bindBooking()
    }

    @Subscribe
    fun moveTaxi(event: EVENT_MOVE_TAXI) {}

    @Subscribe
    fun handleGetCapVehicleSpecificationsSuccess(event: EVENT_CAP_VEHICLE_SPECIFICATIONS_SUCCESS) = bindBooking()

    @Subscribe
    fun handleGetCapVehicleSpecificationsError(event: EVENT_CAP_VEHICLE_SPECIFICATIONS_ERROR) {}

    @Subscribe
    fun handleGetLoyaltyTransactionsSuccess(event: EVENT_GET_LOYALTY_CARD_TRANSACTIONS_SUCCESS) = bindBooking()

    @Subscribe
    fun handleGetLoyaltyTransactionsError(event: EVENT_GET_LOYALTY_CARD_TRANSACTIONS_ERROR) {}
}

/** One stage row of a booking screen; hidden when the booking has no such stage. */
internal fun bindStage(box: StageBoxBinding, @StringRes title: Int, address: BookingAddress?) {
    val line = address?.addressFirstLine
    box.root.visibility = if (line.isNullOrEmpty()) View.GONE else View.VISIBLE
    box.title.setText(title)
    box.txtAddress.text = line
    box.txtAddress.visibility = View.VISIBLE
    box.editAddress.visibility = View.GONE
    box.editIcon.visibility = View.GONE
    box.addViaIcon.visibility = View.GONE
    box.removeViaIcon.visibility = View.GONE
    box.moveIcon.visibility = View.GONE
}

/** One detail row (date, time, vehicle, payment, cost, promotion); hidden without a value. */
internal fun bindDetail(detail: BookingDetailBinding, @StringRes title: Int, text: CharSequence?) {
    detail.root.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    detail.detailTitle.setText(title)
    detail.detailText.text = text
}
