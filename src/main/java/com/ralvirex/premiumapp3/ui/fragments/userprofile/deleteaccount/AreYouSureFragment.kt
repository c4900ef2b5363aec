/*
 * Shows the final confirmation step of account deletion. It displays the reward points and the
 * saved-location count that AreYouSureViewModel supplies, and it forwards each of its three
 * buttons to that view model. The view model is created lazily with the fragment's parameters and
 * attached to the lifecycle in onCreateView. onViewCreated then wires the clicks and LiveData
 * observers, so the binding must already exist. The view model pushes padding, texts, keyboard
 * hiding, dialog display and errors through LiveData, and the fragment only renders them.
 */
package com.ralvirex.premiumapp3.ui.fragments.userprofile.deleteaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.AreYouSureBinding
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_TOAST
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.AnimationUtility
import com.ralvirex.premiumapp3.utils.hideKeyboard as hideKeyboardUi
import com.ralvirex.premiumapp3.viewmodels.userprofile.deleteaccount.AreYouSureViewModel
import kotlin.LazyThreadSafetyMode

class AreYouSureFragment : BaseFragment<AreYouSureBinding>(), View.OnClickListener {
    override fun getFragmentTag() = FRAGMENT_TAG

    /**
     * Lazy without locking, since it is first touched on the main thread from onCreateView. The
     * also block runs once per fragment instance, so a view model that ViewModelProvider retains
     * gets this instance's parameters each time.
     */
    private val viewModel: AreYouSureViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(AreYouSureViewModel::class.java).also { it.parameters = parameters }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AreYouSureBinding.inflate(inflater, container, false)
        // Forces the lazy view model into existence and lets it receive this fragment's lifecycle
        // callbacks, which requires it to be a LifecycleObserver.
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            deleteAccountButton.setOnClickListener(this@AreYouSureFragment)
            areYouSureCancel.setOnClickListener(this@AreYouSureFragment)
            dialogConfirmDeleteAccount.setOnClickListener(this@AreYouSureFragment)
        }

        setupObservers()
    }

    /**
     * The view model receives the current visibility and decides how the back key is handled, and
     * its result goes straight back to BaseFragment.
     */
    override fun onBackKeyPressed() = viewModel.onBackClicked(isVisible)

    override fun onClick(v: View?) {
        // Uses _binding so a click arriving after the view is destroyed does nothing. Views are
        // matched by identity against the bound controls, and any other view is ignored.
        _binding?.apply {
            when (v) {
                deleteAccountButton -> viewModel.onDeleteAccountClicked()
                areYouSureCancel -> viewModel.onCancelClicked()
                dialogConfirmDeleteAccount -> viewModel.onDialogConfirmPressed()
            }
        }
    }

    private fun setupObservers() {
        viewModel.apply {
            // Each observer is bound to viewLifecycleOwner, so it stops when the view is destroyed
            // and is registered again on the next onViewCreated.
            displayErrorLiveData.observe(viewLifecycleOwner, ::showErrorToast)
            topPaddingLiveData.observe(viewLifecycleOwner, ::setTopPadding)
            hideKeyboardLiveData.observe(viewLifecycleOwner, ::hideKeyboard)
            favouriteLocationsLiveData.observe(viewLifecycleOwner, ::setSavedLocationsText)
            onConfirmNeededLiveData.observe(viewLifecycleOwner, ::showDialog)
            rewardPointsLiveData.observe(viewLifecycleOwner, ::setRewardPointsText)
        }
    }

    /**
     * The Unit parameter only exists so this method can observe a LiveData that carries no value.
     */
    private fun hideKeyboard(unit: Unit) {
        binding.hideKeyboardUi()
    }

    private fun setRewardPointsText(rewardPoints: CharSequence) {
        binding.rewardPointsLeft.text = rewardPoints
    }

    private fun setSavedLocationsText(savedLocations: Int) {
        // The count is passed as the format argument of the string resource.
        binding.savedLocations.text =
            getString(R.string.are_you_sure_locations_text, savedLocations)
    }

    private fun showDialog(show: Boolean) {
        binding.apply {
            dialog.visibility = View.VISIBLE
        }
    }

    private fun setTopPadding(topPadding: Int) {
        binding.apply {
            root.setPadding(0, topPadding, 0, 0)
        }
    }

    /**
     * Hides the confirmation dialog before raising the toast event, so the dialog does not stay
     * open behind the error.
     */
    private fun showErrorToast(message: String) {
        binding.apply {
            dialog.visibility = View.GONE
        }
        EVENT_UI_SHOW_TOAST(getString(R.string.account_deletion_title), message)
    }

    override fun setupAnimations() {
        AnimationUtility.setupRegisterAnimations(
            this,
            R.id.areYouSureBackground,
            R.id.areYouSureTitleHolder,
            R.id.areYouSureText,
            R.id.deleteAccountButton,
            R.id.areYouSureCancel,
            R.id.rewards,
            R.id.favLoc
        )
    }

    companion object {
        const val FRAGMENT_TAG = "AreYouSureFragment"

        /**
         * Opens this screen through the view model's companion, passing this fragment's tag
         * together with the given reason and password.
         */
        fun show(reason: String, password: String) {
            AreYouSureViewModel.show(FRAGMENT_TAG, reason, password)
        }
    }
}
