package com.ralvirex.premiumapp3.ui.fragments.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.ForgotEmailDisplayBinding
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.AnimationUtility

// Shows the e-mail of the account found by its telephone number, with a way back to log in
class ForgotEmailDisplayFragment : BaseFragment<ForgotEmailDisplayBinding>() {

    override fun getFragmentTag() = FRAGMENT_TAG

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ForgotEmailDisplayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (PresentationController.hasInsets) {
            binding.root.setPadding(0, PresentationController.insets.systemWindowInsetTop, 0, 0)
        }

        binding.forgotEmailDisplayEmail.text = parameters.getString(PARAM_EMAIL)
        binding.forgotEmailDisplayLogin.setCardBackgroundColor(SettingsController.primaryColourStateList)
        binding.forgotEmailDisplayLogin.isSelected = true
        binding.forgotEmailDisplayLoginIcon.setTextColor(SettingsController.primaryContrastColour)
        binding.forgotEmailDisplayLogin.setOnClickListener { onBackKeyPressed() }

        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
    }

    override fun onBackKeyPressed() {
        if (isVisible) {
            PresentationController.popBackStack(parameters.getString(POP_TO_TAG)!!)
        }
    }

    override fun setupAnimations() {
        AnimationUtility.setupRegisterAnimations(
            this,
            R.id.forgotEmailDisplayBackground,
            R.id.forgotEmailDisplayTitle,
            R.id.forgotEmailDisplayDescription,
            R.id.forgotEmailDisplayEmail,
            R.id.forgotEmailDisplayLogin
        )
    }

    companion object {
        const val FRAGMENT_TAG = "ForgotEmailDisplayFragment"
        private const val PARAM_EMAIL = "email"
        private const val POP_TO_TAG = "POP_TO_TAG"

        fun show(email: String, popToTag: String) {
            val args = Bundle()
            args.putString(PARAM_EMAIL, email)
            args.putString(POP_TO_TAG, popToTag)
            PresentationController.show(ForgotEmailDisplayFragment(), FRAGMENT_TAG, args)
        }
    }
}
