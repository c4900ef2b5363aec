package com.ralvirex.premiumapp3.ui.fragments.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.AddCardPaypalRegisterBinding
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.ui.controls.PopUpFab
import com.ralvirex.premiumapp3.ui.fragments.AddAccountFragment
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.AnimationUtility.setupRegisterAnimations
import com.ralvirex.premiumapp3.viewmodels.AddPayPalRegisterCardViewModel

/** Sign-up's add-payment step where the site's card provider is PayPal: a card, a PayPal account or an account, or skip. */
class AddPayPalRegisterCardFragment : BaseFragment<AddCardPaypalRegisterBinding>(), PopUpFab.Listener {
    companion object {
        const val FRAGMENT_TAG = "AddPayPalRegisterCardFragment"

        fun show() = PresentationController.show(AddPayPalRegisterCardFragment(), FRAGMENT_TAG)

        @JvmStatic
        fun applyTint(fragment: AddPayPalRegisterCardFragment, colour: Int) {
            fragment._binding?.addPayPalCardSkip?.setTextColor(colour)
        }

        @JvmStatic
        fun setButtonEnabled(fragment: AddPayPalRegisterCardFragment, isEnabled: Boolean) {
            fragment._binding?.addPayPalCardSkip?.isEnabled = isEnabled
        }

        @JvmStatic
        fun onSuccess(fragment: AddPayPalRegisterCardFragment, unit: Unit) {
            if (fragment.isResumed) ProfileImageFragment.show()
        }

        @JvmStatic
        fun onFailure(fragment: AddPayPalRegisterCardFragment, unit: Unit) {
            fragment._binding?.popUpFab?.updateFab()
        }
    }

    private val viewModel: AddPayPalRegisterCardViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel() }

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun setupAnimations() {
        setupRegisterAnimations(this, R.id.addPayPalCardTitle, R.id.addPayPalCardDescription, R.id.pop_up_fab, R.id.addPayPalCardSkip)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AddCardPaypalRegisterBinding.inflate(inflater, container, false)
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.primaryColourLiveData.observe(viewLifecycleOwner, AddPayPalRegisterCardObserver(this, 0))
        viewModel.buttonEnabledLiveData.observe(viewLifecycleOwner, AddPayPalRegisterCardObserver(this, 1))
        viewModel.successLiveData.observe(viewLifecycleOwner, AddPayPalRegisterCardObserver(this, 2))
        viewModel.failureLiveData.observe(viewLifecycleOwner, AddPayPalRegisterCardObserver(this, 3))
        viewModel.topPaddingLiveData.observe(viewLifecycleOwner) { binding.root.setPadding(0, it, 0, 0) }
        binding.addPayPalCardSkip.setOnClickListener { ProfileImageFragment.show() }
        binding.popUpFab.listener = this
        binding.popUpFab.updateFab()
    }

    override fun onStart() {
        super.onStart()
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.NONE)
        EVENT_SHOW_MAP(false)
    }

    override fun addCardClicked() = AddCardFragment.show(true, false)

    override fun addPayPalClicked() = AddPayPalAccountFragment.show()

    override fun addAccountClicked() = AddAccountFragment.show()
}
