/*
 * Displays a profile screen with a header (name and image) above a bottom-sheet footer of editable
 * rows (names, email, phone, password, delete). Each row and image click is forwarded to
 * UserProfileViewModel, and LiveData observers write its text, image, padding and visibility
 * values back into the binding. The view model is created lazily, given this fragment's
 * parameters, and first touched in onCreateView, before onViewCreated wires the sheet, clicks and
 * observers. After the first layout pass the sheet's peek height is sized to the space below the
 * header, and sheet movement switches the navigation button on or off.
 */
package com.ralvirex.premiumapp3.ui.fragments.userprofile

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.UserProfileBinding
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.UiUtility
import com.ralvirex.premiumapp3.viewmodels.userprofile.UserProfileViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView

class UserProfileFragment : BaseFragment<UserProfileBinding>() {

    companion object {
        const val FRAGMENT_TAG = "UserProfileFragment"
        /**
         * Passes FRAGMENT_TAG, the same value getFragmentTag returns, to the view model's
         * companion show.
         */
        fun show() = UserProfileViewModel.show(FRAGMENT_TAG)
    }

    /**
     * Stays null until onViewCreated, so the layout listener's !! depends on that method having
     * run first.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<MaterialCardView>? = null

    /**
     * ViewModelProvider can hand back an already retained instance, so setParameters runs again on
     * it whenever this fragment first reads the property.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(UserProfileViewModel::class.java).apply {
            setParameters(this@UserProfileFragment.parameters)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = UserProfileBinding.inflate(inflater, container, false)

        // This first access also creates the view model, which then receives this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // BottomSheetBehavior.from throws unless profileFooter's layout params carry a
        // BottomSheetBehavior, as a CoordinatorLayout child does; isFitToContents makes the
        // expanded state match the content height.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.profileFooter).apply {
            addBottomSheetCallback(bottomSheetCallback)
            isFitToContents = true
        }

        // Measured heights are zero before layout, so the peek height can only be computed once a
        // global layout pass has run.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The view may already be destroyed when the pass arrives, and binding would fail
                // then.
                if (_binding != null) {
                    // Removed first so the footer requestLayout below does not run this listener
                    // again.
                    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // The footer sheet peeks up to just below the header
                    val headerHeight = binding.profileHeader.measuredHeight
                    // For example, a 2000 px root, a 600 px header and 15 dp at density 3 (45 px)
                    // give a 1355 px peek height; toInt truncates any fraction.
                    val peekHeight =
                        (binding.root.measuredHeight - headerHeight - UiUtility.getDPToPixels(15)).toInt()

                    bottomSheetBehavior!!.peekHeight = peekHeight

                    // A footer shorter than the peek height would leave a gap under the collapsed
                    // sheet, so it is stretched to that height.
                    if (binding.profileFooter.measuredHeight < peekHeight) {
                        binding.profileFooter.layoutParams.let {
                            it.height = peekHeight
                            binding.profileFooter.layoutParams = it
                            binding.profileFooter.requestLayout()
                        }
                    }
                }
            }
        })

        setUpOnClicks()
        setUpObservers()
    }

    private fun setUpOnClicks() {
        binding.firstName.setOnClickListener { viewModel.onFirstNameClicked() }
        binding.lastName.setOnClickListener { viewModel.onLastNameClicked() }
        binding.email.setOnClickListener { viewModel.onEmailClicked() }
        binding.phone.setOnClickListener { viewModel.onPhoneClicked() }
        binding.password.setOnClickListener { viewModel.onPasswordClicked() }
        binding.deleteProfile.setOnClickListener { viewModel.onDeleteProfileClicked() }

        binding.profileInfoImageBlank.setOnClickListener { viewModel.onProfileInfoImageBlankClicked() }
        binding.profileInfoImage.setOnClickListener { viewModel.onProfileInfoImageClicked() }
    }

    /**
     * On enter and reenter the profileInfo slides in from the top and the footer fades in, each
     * delayed 350 ms and lasting 350 ms with deceleration; exit and return reuse the same targets
     * with no delay and acceleration.
     */
    override fun setupAnimations() {
        TransitionSet().apply {
            addTransition(
                Slide(Gravity.TOP).apply {
                    addTarget(R.id.profileInfo)
                    startDelay = 350
                    duration = 350
                    interpolator = DecelerateInterpolator()
                }
            )
            addTransition(
                Fade().apply {
                    addTarget(R.id.profileFooter)
                    startDelay = 350
                    duration = 350
                    interpolator = DecelerateInterpolator()
                }
            )
        }.let {
            enterTransition = it
            reenterTransition = it
        }

        TransitionSet().apply {
            addTransition(
                Slide(Gravity.TOP).apply {
                    addTarget(R.id.profileInfo)
                    duration = 350
                    interpolator = AccelerateInterpolator()
                }
            )
            addTransition(
                Fade().apply {
                    addTarget(R.id.profileFooter)
                    duration = 350
                    interpolator = AccelerateInterpolator()
                }
            )
        }.let {
            exitTransition = it
            returnTransition = it
        }
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        // Any settled state brings the button back, even if a slide had hidden it.
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            viewModel.showNavigationButton(true)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // While the sheet's top is above the full name's y position, the button is hidden.
            if (bottomSheet.y < binding.profileFullName.y) {
                viewModel.showNavigationButton(false)
            } else {
                viewModel.showNavigationButton(true)
            }
        }
    }

    private fun setUpObservers() {
        // Only the top padding is set, and it comes from the view model.
        viewModel.topPaddingLiveData.observe(viewLifecycleOwner) { binding.root.setPadding(0, it, 0, 0) }
        viewModel.profileImageLiveData.observe(viewLifecycleOwner) {
            // The image can arrive after the view is gone, so an observer without a binding does
            // nothing.
            if (_binding == null) return@observe

            binding.profileInfoImage.setImageDrawable(it)
            // INVISIBLE rather than GONE keeps the swapped image's space, so the header layout
            // does not shift.
            binding.profileInfoImageBlank.visibility = View.INVISIBLE
            binding.profileInfoImageContainer.visibility = View.VISIBLE
        }
        viewModel.showBlankProfileImageLiveData.observe(viewLifecycleOwner) {
            binding.profileInfoImageBlank.visibility = View.VISIBLE
            binding.profileInfoImageContainer.visibility = View.INVISIBLE
        }

        viewModel.fullNameLiveData.observe(viewLifecycleOwner) { binding.profileFullName.text = it }
        viewModel.firstNameLiveData.observe(viewLifecycleOwner) { binding.firstName.text = it }
        viewModel.lastNameLiveData.observe(viewLifecycleOwner) { binding.lastName.text = it }
        viewModel.emailLiveData.observe(viewLifecycleOwner) { binding.email.text = it }
        viewModel.phoneNumberLiveData.observe(viewLifecycleOwner) { binding.phone.text = it }
        // isVisible false sets GONE, so the delete row also gives up its space.
        viewModel.canDeleteAccountLiveData.observe(viewLifecycleOwner) { binding.deleteProfile.isVisible = it }
    }

    override fun getFragmentTag(): String {
        return FRAGMENT_TAG
    }

}
