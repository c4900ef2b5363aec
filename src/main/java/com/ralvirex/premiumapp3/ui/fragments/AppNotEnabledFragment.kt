package com.ralvirex.premiumapp3.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.transition.Fade
import com.ralvirex.premiumapp3.databinding.AppNotEnabledScreenBinding
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.services.PresentationController

/** The app is not enabled for this company: a message and nothing else. */
class AppNotEnabledFragment : BaseFragment<AppNotEnabledScreenBinding>() {
    companion object {
        const val FRAGMENT_TAG = "AppNotEnabledFragment"

        fun show() {
            PresentationController.show(AppNotEnabledFragment(), FRAGMENT_TAG)
        }
    }

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun setupAnimations() {
        enterTransition = Fade()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AppNotEnabledScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.NONE)
        EVENT_SHOW_MAP(false)
    }

    override fun onBackKeyPressed() {}
}
