/*
 * Screen where the user types a name for a favourite and confirms it. Text edits and confirm
 * actions, from the card tap or the keyboard's Done key, go to AddFavouriteNameViewModel. The view
 * model drives the screen back through LiveData: the confirm card's enabled state and colour, the
 * icon tint, the top padding and hiding the keyboard. It is created lazily, given this fragment's
 * parameters, and registered as a lifecycle observer in onCreateView. The observers are then
 * attached in onViewCreated.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import androidx.annotation.ColorInt
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.FavouriteNameBinding
import com.ralvirex.premiumapp3.utils.TextWatcher
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.viewmodels.AddFavouriteNameViewModel
import com.mikepenz.iconics.utils.colorInt

class AddFavouriteNameFragment : BaseFragment<FavouriteNameBinding>(),
    View.OnClickListener {

    companion object {
        const val FRAGMENT_TAG = "AddFavouriteNameFragment"

        /**
         * Forwards this fragment's tag and the caller's popToTag to the view model's companion.
         */
        fun show(popToTag: String) = AddFavouriteNameViewModel.show(FRAGMENT_TAG, popToTag)
    }

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first read must stay on one thread; here
     * that read is lifecycle.addObserver in onCreateView. setParameters runs on that first read in
     * each fragment instance, so a view model returned again by ViewModelProvider also receives
     * the new fragment's parameters.
     */
    private val viewModel: AddFavouriteNameViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(AddFavouriteNameViewModel::class.java).apply {
            setParameters(this@AddFavouriteNameFragment.parameters)
        }
    }

    override fun onBackKeyPressed() {
        // isVisible is passed along so the view model can tell whether the back press came while
        // this screen is shown.
        viewModel.onBackClicked(isVisible)
    }

    private fun setEnableConfirm(enabled: Boolean) {
        binding.favouriteNameConfirm.isEnabled = enabled
    }

    private fun setConfirmColour(color: ColorStateList?) {
        binding.favouriteNameConfirm.setCardBackgroundColor(color)
        // The card is marked selected on every colour update, whatever colour arrives.
        binding.favouriteNameConfirm.isSelected = true
    }

    private fun tintIcon(@ColorInt iconTint: Int) {
        binding.favouriteNameConfirmIcon.icon?.colorInt = iconTint
    }

    private fun applyTopPadding(topPadding: Int) {
        binding.root.setPadding(0, topPadding, 0, 0)
    }

    /**
     * The Unit parameter only lets this method be used as an Observer reference for
     * hideKeyboardLiveData.
     */
    private fun dismissKeyboard(unit: Unit) {
        _binding.hideKeyboard()
    }

    private fun setUpObservers() {
        viewModel.apply {
            // Observers are tied to viewLifecycleOwner, so they are removed when the view is
            // destroyed and are not stacked when it is recreated.
            enableConfirmLiveData.observe(viewLifecycleOwner, this@AddFavouriteNameFragment::setEnableConfirm)
            topPaddingLiveData.observe(viewLifecycleOwner, this@AddFavouriteNameFragment::applyTopPadding)
            primaryColourStateListLiveData.observe(viewLifecycleOwner, this@AddFavouriteNameFragment::setConfirmColour)
            primaryContrastColourLiveData.observe(viewLifecycleOwner, this@AddFavouriteNameFragment::tintIcon)
            hideKeyboardLiveData.observe(viewLifecycleOwner, this@AddFavouriteNameFragment::dismissKeyboard)
        }
    }

    override fun getFragmentTag() = FRAGMENT_TAG

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FavouriteNameBinding.inflate(inflater, container, false)
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.favouriteName.apply {
            setCustomTextWatcher(object : TextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    viewModel.onTextChanged(s.toString())
                }
            })
            setCustomEditorAction { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        // Done takes the same confirm path as tapping the card. Returning true
                        // consumes the action; any other action returns false and is left to
                        // default handling.
                        viewModel.onFavoriteConfirmedClicked(binding.favouriteName.text)
                        true
                    }
                    else -> false
                }
            }
        }
        binding.favouriteNameConfirm.setOnClickListener(this)
        setUpObservers()
    }

    /**
     * Enter and reenter share one set, and so do exit and return. Enter slides wait 350 ms and
     * then run 350 ms with deceleration, ending 700 ms in. Exit slides start at once, accelerate
     * and end at 350 ms.
     */
    override fun setupAnimations() {
        TransitionSet().apply {
            Slide(Gravity.TOP).apply {
                addTarget(R.id.nameTitle)
                addTarget(R.id.favouriteName)
                setStartDelay(350)
                setDuration(350)
                setInterpolator(DecelerateInterpolator())
            }.also(this::addTransition)

            Slide(Gravity.BOTTOM).apply {
                addTarget(R.id.favouriteNameConfirm)
                setStartDelay(350)
                setDuration(350)
                setInterpolator(DecelerateInterpolator())
            }.also(this::addTransition)
        }.also { viewEnterTransition ->
            enterTransition = viewEnterTransition
            reenterTransition = viewEnterTransition
        }

        TransitionSet().apply {
            Slide(Gravity.TOP).apply {
                addTarget(R.id.nameTitle)
                addTarget(R.id.favouriteName)
                setDuration(350)
                setInterpolator(AccelerateInterpolator())
            }.also(this::addTransition)

            Slide(Gravity.BOTTOM).apply {
                addTarget(R.id.favouriteNameConfirm)
                setDuration(350)
                setInterpolator(AccelerateInterpolator())
            }.also(this::addTransition)
        }.also { viewExitTransition ->
            exitTransition = viewExitTransition
            returnTransition = viewExitTransition
        }
    }

    override fun onClick(view: View?) {
        // Reading _binding rather than binding lets a click that arrives after the view is gone do
        // nothing.
        _binding?.let {
            if (view == it.favouriteNameConfirm) {
                viewModel.onFavoriteConfirmedClicked(it.favouriteName.text)
            }
        }
    }
}
