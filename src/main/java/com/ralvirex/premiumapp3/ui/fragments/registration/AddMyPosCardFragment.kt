package com.ralvirex.premiumapp3.ui.fragments.registration

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isVisible
import androidx.transition.Slide
import com.ralvirex.premiumapp3.databinding.AddMyPosCardBinding
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_HIDE_TOAST
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.wallets.MyPosController
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.viewmodels.registration.AddMyPosCardViewModel

/** Shown while myPOS's own card form stores the card and the server saves its token; its button opens the form again. */
class AddMyPosCardFragment : BaseFragment<AddMyPosCardBinding>() {
    companion object {
        const val FRAGMENT_TAG = "AddMyPosCardFragment"

        fun show() = PresentationController.show(AddMyPosCardFragment(), FRAGMENT_TAG)

        @JvmStatic
        fun applyTint(fragment: AddMyPosCardFragment, colour: Int) {
            fragment._binding?.addMyPosCardProgress?.indeterminateTintList = ColorStateList.valueOf(colour)
        }

        @JvmStatic
        fun applyButtonColour(fragment: AddMyPosCardFragment, colours: ColorStateList) {
            fragment._binding?.addMyPosCardBtn?.setCardBackgroundColor(colours)
        }

        @JvmStatic
        fun applyHeaderTint(fragment: AddMyPosCardFragment, colour: Int) {
            fragment._binding?.addMyPosCardHeader?.setBackgroundColor(colour)
        }

        @JvmStatic
        fun hideKeyboard(fragment: AddMyPosCardFragment, unit: Unit) {
            fragment._binding.hideKeyboard()
        }

        @JvmStatic
        fun setProgressVisible(fragment: AddMyPosCardFragment, isVisible: Boolean) {
            fragment._binding?.addMyPosCardProgress?.isVisible = isVisible
            fragment._binding?.addMyPosCardBtn?.isEnabled = !isVisible
        }
    }

    private val viewModel: AddMyPosCardViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel() }

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun setupAnimations() {
        enterTransition = Slide(Gravity.BOTTOM).setDuration(350).setInterpolator(DecelerateInterpolator())
        returnTransition = enterTransition
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AddMyPosCardBinding.inflate(inflater, container, false)
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.primaryColourLiveData.observe(viewLifecycleOwner, AddMyPosCardObserver(this, 0))
        viewModel.primaryColourStateListLiveData.observe(viewLifecycleOwner, AddMyPosCardObserver(this, 1))
        viewModel.primaryDarkenedColourLiveData.observe(viewLifecycleOwner, AddMyPosCardObserver(this, 2))
        viewModel.hideKeyboardLiveData.observe(viewLifecycleOwner, AddMyPosCardObserver(this, 3))
        viewModel.progressVisibleLiveData.observe(viewLifecycleOwner, AddMyPosCardObserver(this, 4))
        viewModel.topPaddingLiveData.observe(viewLifecycleOwner) { binding.root.setPadding(0, it, 0, 0) }
        binding.addMyPosCardBtn.setOnClickListener { EVENT_UI_HIDE_TOAST(true); MyPosController.addCard() }
        shouldHideToast = true   // a failure's toast leaves with the screen
    }

    override fun onStart() {
        super.onStart()
        EVENT_SET_ACTION_BAR_TITLE(navigationMode = EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK)
        EVENT_SHOW_MAP(false)
    }
}
