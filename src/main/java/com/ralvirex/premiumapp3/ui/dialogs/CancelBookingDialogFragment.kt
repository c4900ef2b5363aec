/*
 * Asks the user to confirm cancelling a booking and sends the cancellation. setupAttributes uses
 * the event only for its bookingId and fetches the booking from BookingListController. If the
 * event or the lookup is null, it reports an exception to Crashlytics and returns false. Otherwise
 * it picks one of three message sets: a dispatched booking gets a fee or no-fee warning, a
 * pre-booking more than thirty minutes away gets no warning, and any other booking gets a second
 * warning. Confirm sends the cancel request and closes the dialog; the cancel button or a root tap
 * only closes it.
 */
package com.ralvirex.premiumapp3.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.FragmentCancelBookingDialogBinding
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.feeddata.BookingStatus
import com.ralvirex.premiumapp3.services.BookingListController
import com.ralvirex.premiumapp3.services.SettingsController
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.Serializable
import java.util.Calendar

class CancelBookingDialogFragment : CustomDialogFragment<FragmentCancelBookingDialogBinding>(),
    View.OnClickListener {
    /** The booking object we're displaying the dialog for  */
    private var _booking: BookingContent? = null

    override fun onClick(v: View?) {
        _binding?.apply {
            when (v) {
                confirmButton -> {
                    _booking?.let {
                        BookingListController.sendCancelBooking(it.bookingId)
                    }
                    hideDialog()
                }

                root, cancelButton -> hideDialog()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View { // Inflate the layout for this fragment
        _binding = FragmentCancelBookingDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    /** The event is the BookingContent of the booking we want to cancel  */
    override fun setupAttributes(event: Serializable?): Boolean {
        if (event == null) {
            FirebaseCrashlytics.getInstance()
                .recordException(Exception("CancelBookingDialogFragment: event was null"))
            return false
        }

        // Status, price and pickup date below come from the controller's copy, not from the object
        // that was passed in.
        _booking = BookingListController.getBooking((event as BookingContent).bookingId)

        // Copied to a local val so Kotlin can smart-cast it to non-null; the var property cannot
        // be smart-cast.
        val booking = _booking
        if (booking == null) {
            FirebaseCrashlytics.getInstance()
                .recordException(Exception("CancelBookingDialogFragment: Booking was null"))
            return false
        }

        // Listeners are attached only after both null checks pass, so onClick always has a
        // booking.
        binding.cancelButton.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
        binding.root.setOnClickListener(this)

        // Cutoff for the pre-book branch. At 10:00, a pickup at 10:31 skips the warning, while a
        // pickup at exactly 10:30 falls through to the last branch.
        val thirtyMinutesFromNow = Calendar.getInstance()
        thirtyMinutesFromNow.add(Calendar.MINUTE, 30)

        // Dispatched is checked first, so a dispatched pre-booking still shows the dispatch
        // warning.
        if (booking.bookingStatus === BookingStatus.Dispatched) {
            binding.cancelButton.setText(R.string.booking_details_cancellation_no)
            binding.confirmButton.setText(R.string.booking_details_cancellation_yes)
            binding.warningText.setText(R.string.cancel_dispatch_title)
            binding.warningText.visibility = View.VISIBLE
            binding.bottomWarningTextView.visibility = View.VISIBLE
            val displayPrice = booking.displayPrice
            // A missing displayPrice or charge counts as 0.0, which selects the no-fee text.
            val cancellationCharge = displayPrice?.cancellationCharge ?: 0.0
            // The fee text needs both the flag and a positive charge. A charge of 5.0 is shown
            // formatted in booking.currency.
            if (booking.canChargeCancellationFee && cancellationCharge > 0.0) {
                val cancelFeeWarningText = resources.getString(
                    R.string.cancel_fee_warning,
                    SettingsController.getCurrencyFormattedString(
                        booking.currency,
                        cancellationCharge
                    )
                )
                binding.bottomWarningTextView.text = cancelFeeWarningText
            } else {
                binding.bottomWarningTextView.setText(R.string.cancel_no_fee_warning)
            }
        } else if (booking.isPreBook && (booking.utcPickupDate_2?.after(
                thirtyMinutesFromNow
            ) == true)
        ) {
            binding.warningText.visibility = View.GONE
            binding.bottomWarningTextView.visibility = View.GONE
            binding.cancelButton.setText(R.string.booking_details_cancellation_no)
            binding.confirmButton.setText(R.string.booking_details_cancellation_yes)
        } else {
            binding.warningText.visibility = View.VISIBLE
            binding.warningText.setText(R.string.cancel_second_message)
            binding.bottomWarningTextView.visibility = View.GONE
            binding.cancelButton.setText(R.string.cancel_no)
            binding.confirmButton.setText(R.string.cancel_yes)
        }

        return true
    }

    override fun getFragmentTag() = FRAGMENT_TAG

    companion object {
        const val FRAGMENT_TAG = "CancelBookingDialogFragment"
    }
}
