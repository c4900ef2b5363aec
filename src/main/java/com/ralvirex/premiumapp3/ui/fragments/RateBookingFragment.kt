package com.ralvirex.premiumapp3.ui.fragments

import com.ralvirex.premiumapp3.utils.hideKeyboard
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.RateBookingBinding
import com.ralvirex.premiumapp3.viewmodels.RateBookingViewModel

/** Star rating, the chips of the chosen rating and an optional message for a finished booking. */
class RateBookingFragment : BaseFragment<RateBookingBinding>() {
    companion object {
        const val FRAGMENT_TAG = "RateBookingFragment"

        fun show(bookingId: Int) {
            RateBookingViewModel.show(FRAGMENT_TAG, bookingId)
        }
    }

    private val viewModel: RateBookingViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(RateBookingViewModel::class.java).apply {
            setParameters(this@RateBookingFragment.parameters)
        }
    }

    private val chipsSelected = HashMap<Int, Boolean>()

    override fun getFragmentTag(): String = FRAGMENT_TAG

    override fun setupAnimations() {
        enterTransition = Slide(Gravity.BOTTOM).addTarget(R.id.rateBookingScreen).setDuration(350).setInterpolator(DecelerateInterpolator())
        reenterTransition = enterTransition
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RateBookingBinding.inflate(inflater, container, false)
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            listOf(star1, star2, star3, star4, star5).forEachIndexed { i, star ->
                star.setOnClickListener { viewModel.onRatingClicked(i + 1) }
            }
            confirmBtn.setOnClickListener { viewModel.onConfirmedClicked(messageTxt.text.toString(), chipsSelected) }
            chipCloud.setChipListener { index, selected ->
                chipsSelected[index] = selected
                viewModel.onChipClicked(selected, index)
            }
        }
        with(viewModel) {
            topPaddingLiveData.observe(viewLifecycleOwner) { binding.root.setPadding(0, it, 0, 0) }
            hideKeyboardLiveData.observe(viewLifecycleOwner) { _binding.hideKeyboard() }
            canConfirmLiveData.observe(viewLifecycleOwner) { binding.confirmBtn.isEnabled = it }
            ratingSetLiveData.observe(viewLifecycleOwner) { showRating(it) }
            showMessageLiveData.observe(viewLifecycleOwner) { binding.messageCard.visibility = if (it) View.VISIBLE else View.GONE }
            primaryColourStateListLiveData.observe(viewLifecycleOwner) { binding.confirmBtn.setCardBackgroundColor(it) }
            primaryContrastColourLiveData.observe(viewLifecycleOwner) { binding.confirmBtnText.setTextColor(it) }
            thankYouDialogConfirmLiveData.observe(viewLifecycleOwner) { onBackKeyPressed() }
        }
    }

    private fun showRating(rating: RateBookingViewModel.Rating) {
        with(binding) {
            listOf(star1Cover, star2Cover, star3Cover, star4Cover, star5Cover).forEachIndexed { i, cover ->
                cover.visibility = if (i < rating.rating) View.GONE else View.VISIBLE
            }
            ratingNameTxt.text = rating.ratingName
            ratingDescriptionTxt.text = rating.ratingDescription
            chipsSelected.clear()
            chipCloud.removeAllViews()
            rating.ratingChips?.forEach { chipCloud.addChip(it) }
            if (!rating.ratingChips.isNullOrEmpty()) chipCloud.addChip(getString(R.string.rate_booking_message_chip))
            confirmBtn.isEnabled = rating.rating > 0
            messageCard.visibility = if (rating.ratingChips.isNullOrEmpty() && rating.rating > 0) View.VISIBLE else View.GONE
        }
    }

    override fun onBackKeyPressed() {
        viewModel.onBackKeyPressed(isVisible)
    }
}
