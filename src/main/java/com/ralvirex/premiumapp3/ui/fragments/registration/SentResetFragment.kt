package com.ralvirex.premiumapp3.ui.fragments.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.SentResetBinding
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.AnimationUtility
import com.mikepenz.iconics.utils.colorInt

// "Reset e-mail sent": the confirm button goes back to the log-in page
class SentResetFragment : BaseFragment<SentResetBinding>() {

    override fun getFragmentTag() = FRAGMENT_TAG

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SentResetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (PresentationController.hasInsets) {
            binding.root.setPadding(0, PresentationController.insets.systemWindowInsetTop, 0, 0)
        }
        binding.sentResetConfirm.setCardBackgroundColor(SettingsController.primaryColourStateList)
        binding.sentResetConfirm.isSelected = true
        binding.sentResetConfirmIcon.icon?.colorInt = SettingsController.primaryContrastColour
        binding.sentResetConfirm.setOnClickListener { onBackKeyPressed() }

        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.NONE)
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
            R.id.sentResetBackground,
            R.id.sentResetTitle,
            R.id.sentResetDescription,
            R.id.sentResetDescription2,
            R.id.sentResetConfirm
        )
    }

    companion object {
        const val FRAGMENT_TAG = "SentResetFragment"
        private const val POP_TO_TAG = "POP_TO_TAG"

        fun show(popToTag: String) {
            val args = Bundle()
            args.putString(POP_TO_TAG, popToTag)
            PresentationController.show(SentResetFragment(), FRAGMENT_TAG, args)
        }
    }
}
