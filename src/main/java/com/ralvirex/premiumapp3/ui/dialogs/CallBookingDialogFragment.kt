/*
 * Shows the ways to phone about one booking and dials the chosen number. setupAttributes runs
 * after onCreateView has filled _binding. It stores the BookingContent event, shows each call row
 * only when its number exists and suits the booking, and registers this fragment as the click
 * listener. onClick maps the tapped row to a number, hands it to PresentationController and closes
 * the dialog. A tap on the root only closes it.
 */
package com.ralvirex.premiumapp3.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ralvirex.premiumapp3.databinding.FragmentCallBookingDialogBinding
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController

import java.io.Serializable

class CallBookingDialogFragment : CustomDialogFragment<FragmentCallBookingDialogBinding>(),
    View.OnClickListener {
    /**
     * Assigned only in setupAttributes, which is also where the listeners are attached, so onClick
     * never reads it unassigned.
     */
    private lateinit var booking: BookingContent

    private fun callTelephoneNumber(telephoneNumber: String?) {
        PresentationController.callTelephoneNumber(telephoneNumber)
        hideDialog()
    }

    override fun onClick(v: View?) {
        _binding?.apply {
            when (v) {
                callDriverLayout -> {
                    callTelephoneNumber(booking.driverTelephoneNumber)
                }

                callOfficeLayout -> {
                    callTelephoneNumber(SettingsController.taxiServiceTelephoneNumber)
                }

                // Both vendor rows dial the same vendorPhone; isMultiCompany or isIgo decides
                // which row is shown.
                callMultiLayout, callIgoLayout -> {
                    callTelephoneNumber(booking.vendorPhone)
                }

                root -> hideDialog()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCallBookingDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupAttributes(event: Serializable?): Boolean {
        if (event == null) return false
        // A non-null event that is not a BookingContent throws ClassCastException here.
        booking = event as BookingContent

        binding.mainHolder.visibility = View.VISIBLE
        binding.callDriverLayout.visibility =
            if (booking.isCurrent && !booking.driverTelephoneNumber.isNullOrEmpty()) View.VISIBLE else View.GONE
        binding.callOfficeLayout.visibility =
            if (!SettingsController.taxiServiceTelephoneNumber.isNullOrEmpty()) View.VISIBLE else View.GONE
        // The multi-company row is hidden when the vendor number equals the office number. For
        // example, if both are the same number, only the office row appears.
        binding.callMultiLayout.visibility =
            if (booking.isMultiCompany && !booking.vendorPhone.isNullOrEmpty() && booking.vendorPhone != SettingsController.taxiServiceTelephoneNumber) View.VISIBLE else View.GONE
        binding.callIgoLayout.visibility =
            if (booking.isIgo && !booking.vendorPhone.isNullOrEmpty()) View.VISIBLE else View.GONE
        // Both vendor labels get the name even when their rows are hidden.
        binding.callMultiTxt.text = booking.vendorName
        binding.callIgoTxt.text = booking.vendorName

        binding.callDriverLayout.setOnClickListener(this)
        binding.callOfficeLayout.setOnClickListener(this)
        binding.callMultiLayout.setOnClickListener(this)
        binding.callIgoLayout.setOnClickListener(this)
        binding.root.setOnClickListener(this)
        return true
    }

    override fun getFragmentTag() = FRAGMENT_TAG

    companion object {
        const val FRAGMENT_TAG = "CallBookingDialogFragment"
    }
}
