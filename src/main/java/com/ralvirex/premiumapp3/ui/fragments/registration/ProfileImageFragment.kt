/*
 * Registration screen for choosing a profile image, where the view model does the picking and the
 * fragment renders its results. Four views share one click handler that turns add or change into a
 * pick request, confirm into confirmation and skip into skipping. Confirm starts disabled and is
 * enabled only when the image stream emits. At that point the prompt texts give way to
 * confirmation texts and the add button is swapped for a change button. Colour streams tint the
 * confirm card, its icon and the placeholder image, and a padding stream sets the top inset.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.ralvirex.premiumapp3.databinding.ProfileImageBinding
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.AnimationUtility.setupRegisterAnimations
import com.ralvirex.premiumapp3.utils.toGone
import com.ralvirex.premiumapp3.utils.toVisible
import com.ralvirex.premiumapp3.viewmodels.registration.ProfileImageViewModel
import com.ralvirex.premiumapp3.R
import com.mikepenz.iconics.utils.colorInt

class ProfileImageFragment : BaseFragment<ProfileImageBinding>(), View.OnClickListener {

    override fun getFragmentTag() = FRAGMENT_TAG

    /**
     * Same lazy, lock-free creation as on the other registration screens, with setParameters rerun
     * on a retained view model.
     */
    private val viewModel: ProfileImageViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[ProfileImageViewModel::class.java].apply {
            setParameters(this@ProfileImageFragment.parameters)
        }
    }

    // 60% opacity
    private val alphaProfileImage: Int = 153

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ProfileImageBinding.inflate(inflater, container, false)
        // Creates the view model on first access and lets it follow the fragment's lifecycle.
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpObservers()
        binding.apply {
            profileAddImage.setOnClickListener(this@ProfileImageFragment)
            profileChangeImage.setOnClickListener(this@ProfileImageFragment)
            profileSkip.setOnClickListener(this@ProfileImageFragment)
            profileImageConfirm.setOnClickListener(this@ProfileImageFragment)
            // Confirm stays unusable until imageShown enables it.
            profileImageConfirm.isEnabled = false
        }
    }

    override fun onBackKeyPressed() {
        viewModel.onBackClicked(isVisible, requireActivity())
    }

    override fun setupAnimations() {
        setupRegisterAnimations(this, R.id.profileBackground, R.id.profileTitle, R.id.profileDescription, R.id.profileImageLayout, R.id.profileConfirmContainer)
    }

    private fun setUpObservers() {
        viewModel.apply {
            primaryColourStateListLiveData.observe(viewLifecycleOwner, ::confirmColourChanged)
            primaryContrastColourLiveData.observe(viewLifecycleOwner, ::confirmIconTintChanged)
            tertiaryDarkenedColourLiveData.observe(viewLifecycleOwner, ::imageTintChanged)
            topPaddingLiveData.observe(viewLifecycleOwner, ::topPaddingChanged)
            imageLiveData.observe(viewLifecycleOwner, ::imageShown)
        }
    }

    override fun onClick(v: View?) {
        // With no binding held, a click is ignored, and views not listed fall through the when
        // without action.
        _binding?.apply {
            when (v) {
                // Add and change both start the same pick flow, so the view model decides what
                // replacing an image means.
                profileChangeImage, profileAddImage,
                    -> viewModel.addImageClicked()
                profileImageConfirm -> viewModel.confirmClicked()
                profileSkip -> viewModel.confirmSkipped()
            }
        }
    }

    private fun confirmColourChanged(primaryColourStateListEvent: ColorStateList?) {
        binding.profileImageConfirm.setCardBackgroundColor(primaryColourStateListEvent)
        binding.profileImageConfirm.isSelected = true
    }

    private fun confirmIconTintChanged(primaryContrastColourEvent: Int) {
        binding.profileImageConfirmIcon.icon?.colorInt = primaryContrastColourEvent
    }

    private fun imageTintChanged(tertiaryDarkenedColourEvent: Int) {
        // Mutates the image's current drawable in place. SRC_IN keeps its shape but replaces its
        // colours with the tint, and alpha 153 of 255 gives 0.6 opacity. That same drawable object
        // is then also set as the background.
        binding.profileImage.drawable.apply {
            colorFilter = PorterDuffColorFilter(tertiaryDarkenedColourEvent, PorterDuff.Mode.SRC_IN)
            alpha = alphaProfileImage
        }.also { binding.profileImage.background = it }
    }

    private fun topPaddingChanged(topPaddingEvent: Int) {
        binding.root.apply { setPadding(0, topPaddingEvent, 0, 0)  }
    }

    private fun imageShown(imageEvent: Bitmap?) {
        // Every emission, whatever its value, moves the screen to the chosen-image state and
        // enables confirm.
        binding.apply {
            profileTitle.toGone()
            profileDescription.toGone()
            thumbsUp.toVisible()
            lookingGood.toVisible()
            profileImage.setImageBitmap(imageEvent)
            profileAddImage.toGone()
            profileChangeImage.toVisible()
            profileImageConfirm.isEnabled = true
        }
    }

    companion object {

        const val FRAGMENT_TAG = "ProfileImageFragment"

        /**
         * Unlike the name screen, this takes no input bundle and passes only the fragment tag.
         */
        fun show() {
            ProfileImageViewModel.show(fragmentTag = FRAGMENT_TAG)
        }
    }
}
