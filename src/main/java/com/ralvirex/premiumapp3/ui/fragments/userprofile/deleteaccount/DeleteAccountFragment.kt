/*
 * Shows the first account-deletion screen, whose delete, cancel and privacy controls each forward
 * to DeleteAccountViewModel. The view model is obtained lazily with the fragment's parameters and
 * attached to the lifecycle when the view is inflated. onViewCreated then wires the click
 * listeners and observes only the top padding and keyboard-hide signals. All decisions, including
 * what the back key does, are left to the view model, and the fragment only renders.
 */
package com.ralvirex.premiumapp3.ui.fragments.userprofile.deleteaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.DeleteAccountBinding
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.AnimationUtility
import com.ralvirex.premiumapp3.utils.hideKeyboard as hideKeyboardUi
import com.ralvirex.premiumapp3.viewmodels.userprofile.deleteaccount.DeleteAccountViewModel
import kotlin.LazyThreadSafetyMode

class DeleteAccountFragment : BaseFragment<DeleteAccountBinding>(), View.OnClickListener {
    override fun getFragmentTag() = FRAGMENT_TAG

    /**
     * Lazy without locking because it is first used on the main thread. The also block runs once
     * per fragment instance and hands that instance's parameters to the view model, which
     * ViewModelProvider may return already retained.
     */
    private val viewModel: DeleteAccountViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(DeleteAccountViewModel::class.java).also { it.parameters = parameters }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DeleteAccountBinding.inflate(inflater, container, false)
        // Adding the view model as a lifecycle observer also triggers its lazy creation before any
        // listener or observer touches it.
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and observers are wired only after super.onViewCreated, once the binding
        // created in onCreateView is available.
        setupListeners()
        setupObservers()
    }

    private fun setupListeners() {
        binding.apply {
            deleteAccount.setOnClickListener(this@DeleteAccountFragment)
            cancelAccount.setOnClickListener(this@DeleteAccountFragment)
            privacy.setOnClickListener(this@DeleteAccountFragment)
        }
    }

    private fun setupObservers() {
        viewModel.apply {
            // Observers use viewLifecycleOwner, so they end with the view and are added again each
            // time the view is recreated.
            topPaddingLiveData.observe(viewLifecycleOwner, ::setTopPadding)
            hideKeyboardLiveData.observe(viewLifecycleOwner, ::hideKeyboard)
        }
    }

    private fun hideKeyboard(unit: Unit) {
        binding.hideKeyboardUi()
    }

    /**
     * The view model receives the current visibility and supplies the back-key result returned to
     * BaseFragment.
     */
    override fun onBackKeyPressed() = viewModel.onBackClicked(isVisible)

    override fun onClick(v: View?) {
        // _binding is null after the view is destroyed, and then the click is dropped. Clicked
        // views are compared by identity with the three bound controls.
        _binding?.apply {
            when (v) {
                deleteAccount -> viewModel.onDeleteAccountClicked()
                cancelAccount -> viewModel.onCancelClicked()
                privacy -> viewModel.onPrivacyPolicyClicked()
            }
        }
    }

    private fun setTopPadding(topPadding: Int) {
        binding.apply {
            root.setPadding(0, topPadding, 0, 0)
        }
    }

    /**
     * Hands the ids of this screen's views to AnimationUtility, which sets up their animations for
     * this fragment.
     */
    override fun setupAnimations() {
        AnimationUtility.setupRegisterAnimations(
            this,
            R.id.deleteAccountBackground,
            R.id.deleteAccount,
            R.id.cancelAccount,
            R.id.cancelTextTitle,
            R.id.deleteAccountTopText,
            R.id.accountDeletionSecondTitle,
            R.id.privacy,
            R.id.accountDeletionSecondTextBottom,
            R.id.accountDeletionThreeTitle,
            R.id.accountDeletionThreeText
        )
    }

    companion object {
        const val FRAGMENT_TAG = "DeleteAccountFragment"

        /**
         * Opens this screen by passing only its tag to the view model's companion show.
         */
        fun show() {
            DeleteAccountViewModel.show(FRAGMENT_TAG)
        }
    }
}
