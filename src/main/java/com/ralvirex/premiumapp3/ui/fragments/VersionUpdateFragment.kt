package com.ralvirex.premiumapp3.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.transition.Fade
import com.ralvirex.premiumapp3.databinding.VersionUpdateScreenBinding
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController

/** A newer version is required: the store listing, or dismiss. */
class VersionUpdateFragment : BaseFragment<VersionUpdateScreenBinding>() {
    companion object {
        const val FRAGMENT_TAG = "VersionUpdateFragment"

        fun show() {
            PresentationController.show(VersionUpdateFragment(), FRAGMENT_TAG)
        }
    }

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun setupAnimations() {
        enterTransition = Fade()
        exitTransition = Fade()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = VersionUpdateScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.versionUpdateBtn.setCardBackgroundColor(SettingsController.primaryColourStateList)
        binding.versionUpdateBtn.setOnClickListener { PresentationController.showStoreListing() }
        binding.versionUpdateDismiss.setOnClickListener { PresentationController.popBackStack() }
    }

    override fun onStart() {
        super.onStart()
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.NONE)
        EVENT_SHOW_MAP(false)
    }

    // The update is required: back does not leave
    override fun onBackKeyPressed() {}
}
