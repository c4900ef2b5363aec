package com.ralvirex.premiumapp3.ui.fragments.registration

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isVisible
import androidx.transition.Slide
import com.ralvirex.premiumapp3.databinding.AddPaypalAccountBinding
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.ui.controls.PayPalWebView
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.viewmodels.registration.AddPayPalAccountViewModel

/** Links a PayPal account: PayPal's approval page in the app's web view, then the account saved. */
class AddPayPalAccountFragment : BaseFragment<AddPaypalAccountBinding>(), PayPalWebView.Listener {
    companion object {
        const val FRAGMENT_TAG = "AddPayPalAccountFragment"

        fun show() = PresentationController.show(AddPayPalAccountFragment(), FRAGMENT_TAG)

        @JvmStatic
        fun setLoading(fragment: AddPayPalAccountFragment, isLoading: Boolean) {
            fragment._binding?.addPayPalAccountProgress?.isVisible = isLoading
        }

        @JvmStatic
        fun openUrls(fragment: AddPayPalAccountFragment, urls: AddPayPalAccountViewModel.Urls) {
            fragment._binding?.payPalWebView?.run {
                isVisible = true
                authorize(urls.approveUrl, urls.returnUrl, urls.cancelUrl)
            }
        }

        @JvmStatic
        fun applyTint(fragment: AddPayPalAccountFragment, colour: Int) {
            fragment._binding?.addPayPalAccountBtn?.setCardBackgroundColor(colour)
        }

        @JvmStatic
        fun onCloseRequested(fragment: AddPayPalAccountFragment, unit: Unit) {
            if (fragment.isAdded) PresentationController.popBackStack()
        }

        @JvmStatic
        fun setButtonEnabled(fragment: AddPayPalAccountFragment, isEnabled: Boolean) {
            fragment._binding?.addPayPalAccountBtn?.isEnabled = isEnabled
        }
    }

    private val viewModel: AddPayPalAccountViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel() }

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun setupAnimations() {
        enterTransition = Slide(Gravity.BOTTOM).setDuration(350).setInterpolator(DecelerateInterpolator())
        returnTransition = enterTransition
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AddPaypalAccountBinding.inflate(inflater, container, false)
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loadingLiveData.observe(viewLifecycleOwner, AddPayPalAccountObserver(this, 0))
        viewModel.urlsLiveData.observe(viewLifecycleOwner, AddPayPalAccountObserver(this, 1))
        viewModel.primaryColourLiveData.observe(viewLifecycleOwner, AddPayPalAccountObserver(this, 2))
        viewModel.closeLiveData.observe(viewLifecycleOwner, AddPayPalAccountObserver(this, 3))
        viewModel.buttonEnabledLiveData.observe(viewLifecycleOwner, AddPayPalAccountObserver(this, 4))
        viewModel.topPaddingLiveData.observe(viewLifecycleOwner) { binding.root.setPadding(0, it, 0, 0) }
        binding.addPayPalAccountBtn.setOnClickListener { viewModel.onAddAccountClicked() }
        binding.payPalWebView.setListener(this)
        shouldHideToast = true   // a failure's toast leaves with the screen
    }

    override fun onStart() {
        super.onStart()
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
    }

    override fun onDestroyView() {
        binding.payPalWebView.setListener(null)
        super.onDestroyView()
    }

    override fun onPayPalApproved() {
        binding.payPalWebView.isVisible = false
        viewModel.onApproved()
    }

    override fun onPayPalCancelled() {
        binding.payPalWebView.isVisible = false
        binding.addPayPalAccountBtn.isEnabled = true
    }
}
