/*
 * Shows a prompt asking the user to rate a booking, with the driver's photo, an optional loyalty
 * reward line and five stars that animate one after another. setupAttributes receives the booking
 * as a Serializable, stores it, fills in the views, starts the star chain and wires the click
 * handlers. A driver photo that is not yet available is requested from ImageController, and
 * onBitmapLoaded, an EventBus subscriber, fills it in when the load event arrives while the dialog
 * is still showing. hideDialog and onClick dereference the stored booking with !!, so they rely on
 * setupAttributes having stored one first; every close path goes through hideDialog.
 */
package com.ralvirex.premiumapp3.ui.dialogs

import android.animation.Animator
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.FragmentRateBookingDialogBinding
import com.ralvirex.premiumapp3.events.EVENT_DRIVER_BITMAP_LOADED
import com.ralvirex.premiumapp3.feeddata.BookingContent
import com.ralvirex.premiumapp3.services.ImageController
import com.ralvirex.premiumapp3.services.PreferencesController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.RateBookingFragment
import com.ralvirex.premiumapp3.utils.AnimatorListener
import com.ralvirex.premiumapp3.utils.FormatUtility
import com.ralvirex.premiumapp3.utils.PaymentUtility
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe

class RateBookingDialogFragment : CustomDialogFragment<FragmentRateBookingDialogBinding>(),
    View.OnClickListener {

    /**
     * Assigned only in setupAttributes and stays null until then.
     */
    private var booking: BookingContent? = null

    private fun startAnimation() {
        // A Handler built with no arguments uses the current thread's Looper, so the star chain
        // starts on a later turn of the message loop rather than inside setupAttributes.
        Handler().post { runStartAnimation() }
    }

    override fun hideDialog() {
        // Marks this booking's rating prompt as handled whichever control closed the dialog;
        // throws NullPointerException if no booking was ever stored.
        PreferencesController.saveBookingRatingPrompted(booking!!.bookingId)
        super.hideDialog()
    }

    @Subscribe
    fun onBitmapLoaded(event: EVENT_DRIVER_BITMAP_LOADED?) {
        // The event can arrive after the dialog has closed, so it is ignored unless the dialog is
        // showing.
        if (isShowing()) {
            // Matches the check in setupAttributes: only bookings with a call sign had a download
            // requested.
            if (booking?.vehicleDetails?.vehicleCallSign != null) {
                // The bitmap is fetched again from ImageController rather than taken from the
                // event; if it is still null, the loading view stays visible.
                val bitmap = ImageController.getDriverBitmap(booking!!)
                if (bitmap != null) {
                    binding.driverImageLoading.visibility = View.GONE
                    binding.driverImage.visibility = View.VISIBLE
                    binding.driverImage.setImageBitmap(bitmap)
                }
            }
        }
    }

    // Plays the five star animations one after another
    private fun runStartAnimation() {
        // The view may already be destroyed by the time the posted runnable runs.
        if (_binding == null) return

        // Each listener starts the next star when its own animation ends, which gives the order
        // star1 to star5; the _binding checks stop the chain if the view goes away partway
        // through.
        binding.star1.addAnimatorListener(object : AnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                if (_binding != null) binding.star2.playAnimation()
            }
        })
        binding.star2.addAnimatorListener(object : AnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                if (_binding != null) binding.star3.playAnimation()
            }
        })
        binding.star3.addAnimatorListener(object : AnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                if (_binding != null) binding.star4.playAnimation()
            }
        })
        binding.star4.addAnimatorListener(object : AnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                if (_binding != null) binding.star5.playAnimation()
            }
        })

        // Only the first star is started directly; the listeners above play the rest.
        binding.star1.playAnimation()
    }

    override fun getFragmentTag(): String {
        return FRAGMENT_TAG
    }

    override fun onClick(v: View?) {
        if (_binding == null) return

        if (v == binding.confirmButton) {
            // Opens the full rating screen for the same booking id; hideDialog then records the
            // prompt as handled.
            RateBookingFragment.show(booking!!.bookingId)
            hideDialog()
        } else if (v == binding.close || v == binding.root) {
            hideDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRateBookingDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupAttributes(event: Serializable?): Boolean {
        if (event != null) {
            // Throws ClassCastException if the payload is not a BookingContent.
            booking = event as BookingContent
        } else {
            // Without a booking nothing is bound, no listeners are set and the stars do not start.
            return false
        }

        with(binding) {
            if (booking != null) {
                // The rewards row is shown only when loyalty is enabled and the reward is strictly
                // positive; otherwise it keeps its layout visibility.
                if (SettingsController.isLoyaltyEnabled && booking!!.loyaltyReward > 0.0) {
                    rateBookingDialogRewardsContainer.visibility = View.VISIBLE
                    rateBookingDialogGift.imageTintList = ColorStateList.valueOf(SettingsController.loyaltyColour2)

                    // Cash schemes show the reward as a price in the default currency; point
                    // schemes use the singular string for exactly 1.0 and otherwise the plural
                    // string with the decimal-formatted amount, for example 2.5.
                    val reward = if (booking!!.isLoyaltySchemeCash) {
                        PaymentUtility.getFormattedPrice(SettingsController.defaultCurrency, booking!!.loyaltyReward)
                    } else {
                        if (booking!!.loyaltyReward == 1.0)
                            getString(R.string.reward_one_pt)
                        else
                            getString(
                                R.string.reward_any_pts,
                                FormatUtility.getDecimalFormat().format(booking!!.loyaltyReward)
                            )
                    }
                    // Html.fromHtml renders markup in the string resource instead of showing the
                    // tags as text.
                    rateBookingDialogRewardTxt.text = Html.fromHtml(
                        getString(R.string.reward_you_have_accumulated, reward)
                    )
                }

                val vehicleDetails = booking!!.vehicleDetails
                val vehicleCallSign = vehicleDetails?.vehicleCallSign
                // Without a call sign, no image is set and no download is made.
                if (vehicleCallSign != null) {
                    val bitmap = ImageController.getDriverBitmap(booking!!)
                    if (bitmap != null) {
                        binding.driverImageLoading.visibility = View.GONE
                        binding.driverImage.visibility = View.VISIBLE
                        binding.driverImage.setImageBitmap(bitmap)
                    } else {
                        // onBitmapLoaded shows the image once the driver-bitmap event is posted.
                        ImageController.downloadDriverImage(
                            booking!!.bookingId,
                            vehicleCallSign
                        )
                    }
                }
                binding.mainHolder.visibility = View.VISIBLE

                binding.titleTextView.text = getString(
                    R.string.how_did_do,
                    booking!!.vehicleDetails?.driverForename
                )
            }

            startAnimation()

            confirmButton.setOnClickListener(this@RateBookingDialogFragment)
            close.setOnClickListener(this@RateBookingDialogFragment)
            root.setOnClickListener(this@RateBookingDialogFragment)
        }

        return true
    }

    companion object {
        const val FRAGMENT_TAG = "RateBookingDialogFragment"
    }
}
