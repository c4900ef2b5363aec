package com.ralvirex.premiumapp3.ui.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.transition.Slide
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.AddPaymentScreenBinding
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController

/** Choice of a payment method to add: a card, or a personal account where accounts are allowed. */
class AddPaymentFragment : BaseFragment<AddPaymentScreenBinding>() {
    companion object {
        const val FRAGMENT_TAG = "AddPaymentFragment"
        private const val START_SCAN = "START_SCAN"
        private const val CARD_REQUIRED = "CARD_REQUIRED"

        fun show(startScan: Boolean, isCardRequired: Boolean) {
            val bundle = Bundle()
            bundle.putBoolean(START_SCAN, startScan)
            bundle.putBoolean(CARD_REQUIRED, isCardRequired)
            PresentationController.show(AddPaymentFragment(), FRAGMENT_TAG, bundle)
        }
    }

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun setupAnimations() {
        enterTransition = Slide(Gravity.BOTTOM).setDuration(350).setInterpolator(DecelerateInterpolator())
        returnTransition = enterTransition
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AddPaymentScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.addPaymentCard.setCardBackgroundColor(SettingsController.primaryColourStateList)
        binding.addPaymentCard.setOnClickListener {
            PresentationController.showAddCardFragment(false, parameters.getBoolean(CARD_REQUIRED))
        }
        binding.addPaymentAccount.visibility = if (BookingController.allowAccount()) View.VISIBLE else View.GONE
        binding.addPaymentAccount.setOnClickListener { AddAccountFragment.show() }
        if (PresentationController.hasInsets) binding.root.setPadding(0, PresentationController.insets.systemWindowInsetTop, 0, 0)
        // A card scan starts straight away: go on to the card screen
        if (savedInstanceState == null && parameters.getBoolean(START_SCAN)) binding.addPaymentCard.performClick()
    }

    override fun onStart() {
        super.onStart()
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
    }
}
