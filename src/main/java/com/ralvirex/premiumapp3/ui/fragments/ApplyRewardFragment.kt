/*
 * Runs the loyalty reward step of a booking. A progress view shows first, then one of three
 * sub-screens (valid balance, invalid balance or load error) is revealed once a loyalty card
 * transaction event arrives. Tapping apply starts a loyalty check whose response event records the
 * result in BookingController and pops back to "BookingFragment". Tapping try again fades the
 * error screen out and fetches the transactions again. Animator and event callbacks can run after
 * the view is gone, so they check _binding first. backAnimationSetup must be rerun whenever a
 * sub-screen's visibility changes, because the exit and return transitions target only the views
 * that were visible when it last ran.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.core.animation.doOnStart
import androidx.core.content.res.ResourcesCompat
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionSet

import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.ApplyRewardBinding
import com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_ERROR
import com.ralvirex.premiumapp3.events.EVENT_GET_LOYALTY_CARD_TRANSACTIONS_SUCCESS
import com.ralvirex.premiumapp3.events.EVENT_INSETS
import com.ralvirex.premiumapp3.events.EVENT_PROGRESS_VIEW
import com.ralvirex.premiumapp3.events.EVENT_SEARCH_LOYALTY_RESPONSE
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.events.EVENT_UI_SHOW_MESSAGE_DIALOG
import com.ralvirex.premiumapp3.services.BookingController
import com.ralvirex.premiumapp3.services.ImageController
import com.ralvirex.premiumapp3.services.LoyaltyController
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.ui.dialogs.CustomMessageDialogFragment
import com.ralvirex.premiumapp3.utils.CustomTypefaceSpan
import com.ralvirex.premiumapp3.utils.FormatUtility
import com.ralvirex.premiumapp3.utils.PaymentUtility
import com.ralvirex.premiumapp3.utils.ScaleAndFade

import org.greenrobot.eventbus.Subscribe

/**
 * Implements View.OnClickListener so that one onClick serves both the apply button and the
 * try-again button, which updateUI registers with this instance.
 */
class ApplyRewardFragment : BaseFragment<ApplyRewardBinding>(), View.OnClickListener {

    /**
     * Fades the error screen from alpha 1 to 0 over 350 ms with deceleration, while the progress
     * view fades from 0 to 1 on the same values. When it ends, it requests the transactions again
     * and rebuilds the back transitions.
     */
    private fun animateErrorViewsOut() {
        // The listeners below hold this captured binding, so each callback checks _binding to skip
        // its work if the view was destroyed while the animation ran.
        val apply_reward = binding
        val loyaltyErrorView =
            apply_reward.applyRewardErrorScreen.root
        val animator = ValueAnimator.ofFloat(
            1f,
            0f
        )
        val decelerateInterpolator =
            DecelerateInterpolator()
        val durationMS: Long =
            350
        animator.interpolator = decelerateInterpolator
        animator.duration = durationMS
        animator.addUpdateListener { animation ->
            apply_reward.applyRewardErrorScreen.root.alpha =
                animation.animatedValue as Float
            // the progress view fades in while the error screen fades out
            apply_reward.applyRewardProgress.alpha =
                1 - animation.animatedValue as Float
        }
        // The progress view is made visible as the animation starts so that its fade-in can be
        // seen; the update listener sets its alpha on every frame.
        animator.doOnStart {
            if (_binding != null) {
                apply_reward.applyRewardProgress.visibility = View.VISIBLE
            }
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // The error screen is set to GONE before backAnimationSetup runs, so the rebuilt
            // transition targets only the still-visible progress view. The fetch result comes back
            // as an event that reaches one of the two transaction handlers.
            override fun onAnimationEnd(animation: Animator) {
                if (_binding != null) {
                    loyaltyErrorView.visibility =
                        View.GONE
                    LoyaltyController.getLoyaltyCardTransactions()
                    backAnimationSetup()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * Reveals a sub-screen by playing two animators together: the title slides from startingY to 0
     * with deceleration, while the screen fades in with acceleration after a 100 ms delay and
     * progress fades out in step. The set's 350 ms duration is applied to both children and the
     * delay is kept, so the title ends at 350 ms and the fade at about 450 ms. When
     * backAnimationSetup runs at the title's end, progress is still visible and is included as a
     * fade target. Example: a 60 px title at y 40 gets startingY -100 from the callers, so it
     * starts just above the top edge.
     */
    private fun animateScreenIn(
        startingY: Float,
        title: View,
        screen: View,
        progress: View,
        doOnEnd: () -> Unit = {}
    ) {
        val screenInAlphaAnimator = ValueAnimator.ofFloat(
            0f,
            1f
        )
        val accelerateInterpolator = AccelerateInterpolator()
        val startDelay: Long =
            100
        screenInAlphaAnimator.interpolator =
            accelerateInterpolator
        screenInAlphaAnimator.startDelay = startDelay
        screenInAlphaAnimator.addUpdateListener { animation ->
            screen.alpha = animation.animatedValue as Float
            progress.alpha = 1 - animation.animatedValue as Float
        }
        screenInAlphaAnimator.doOnStart {
            if (_binding != null) {
                screen.visibility = View.VISIBLE
            }
        }
        screenInAlphaAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {

                // Progress is hidden and doOnEnd runs only once the fade has finished, so a
                // callback such as re-enabling a button waits for the screen to be fully shown.
                if (_binding != null) {
                    progress.visibility = View.GONE
                    doOnEnd()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        val screenInTitleAnimator = ValueAnimator.ofFloat(
            startingY,
            0f
        )
        val decelerateInterpolator = DecelerateInterpolator()
        screenInTitleAnimator.interpolator =
            decelerateInterpolator
        screenInTitleAnimator.addUpdateListener { animation ->
            title.translationY = animation.animatedValue as Float
        }
        // Places the title at its start offset on the first frame, so it does not flash at its
        // resting position.
        screenInTitleAnimator.doOnStart {
            if (_binding != null) {
                title.translationY = startingY
            }
        }
        screenInTitleAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if (_binding != null) {
                    backAnimationSetup()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        val titleTranslateAndFade = AnimatorSet()
        titleTranslateAndFade.duration = 350
        titleTranslateAndFade.playTogether(
            screenInTitleAnimator,
            screenInAlphaAnimator
        )
        titleTranslateAndFade.start()
    }

    /**
     * Shows the waiting progress, marks the loyalty popup, passes null to
     * handlePromotionCodeChange when a promo code is present, and then starts the loyalty check.
     * The answer arrives as EVENT_SEARCH_LOYALTY_RESPONSE in handleOfferEvent, which also
     * dismisses this progress.
     */
    private fun applyRewardOnClick() {
        EVENT_PROGRESS_VIEW(
            EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_SHOW
        )
        val controller = BookingController
        controller.setLoyaltyPoppedUp()
        if (controller.hasPromoCode()) controller.handlePromotionCodeChange(null)
        LoyaltyController.checkLoyalty()
    }

    /**
     * Builds one 350 ms accelerating set of ScaleAndFade plus a slide toward the top. Each visible
     * sub-screen's title is added to the slide and its other views to the fade. The same set is
     * used for both exit and return, so leaving or popping this fragment animates only what was on
     * screen when this last ran.
     */
    internal fun backAnimationSetup() {
        val fade: Transition = ScaleAndFade()
        val slideToTop: Transition =
            Slide(Gravity.TOP)
        val duration: Long = 350
        val interpolator = AccelerateInterpolator()
        val exitTransitionSet =
            TransitionSet()
        exitTransitionSet.duration = duration
        exitTransitionSet.interpolator = interpolator
        exitTransitionSet.addTransition(fade)
        exitTransitionSet.addTransition(slideToTop)
        // Only the views of the sub-screens that are currently VISIBLE are added, so the result
        // depends on when this is called relative to the visibility changes in the animators.
        if (binding.validBalanceScreen.root.visibility == View.VISIBLE) {
            slideToTop.addTarget(R.id.validBalanceTitle)
            fade.addTarget(R.id.validBalanceDescription)
            fade.addTarget(R.id.validBalanceStars)
            fade.addTarget(R.id.validBalanceStars)
            fade.addTarget(R.id.validBalanceCard)
            fade.addTarget(R.id.validBalanceApply)
        }
        if (binding.invalidBalanceScreen.root.visibility == View.VISIBLE) {
            slideToTop.addTarget(R.id.invalidBalanceTitle)
            fade.addTarget(R.id.invalidBalanceDescription)
            fade.addTarget(R.id.invalidBalanceStars)
            fade.addTarget(R.id.invalidBalanceCard)
            fade.addTarget(R.id.invalidBalanceCard)
        }
        if (binding.applyRewardErrorScreen.root.visibility == View.VISIBLE) {
            slideToTop.addTarget(R.id.applyRewardErrorTitle)
            fade.addTarget(R.id.applyRewardErrorLoad)
            fade.addTarget(R.id.applyRewardErrorPlease)
            fade.addTarget(R.id.applyRewardErrorTryAgain)
            fade.addTarget(R.id.applyRewardErrorGiftStars)
            fade.addTarget(R.id.applyRewardErrorGiftImage)
            fade.addTarget(R.id.applyRewardErrorLine)
        }
        // Progress is a fade target only while it is visible; animateScreenIn calls this before
        // hiding progress, so there progress is included.
        if (binding.applyRewardProgress.visibility == View.VISIBLE) fade.addTarget(R.id.applyRewardProgress)
        exitTransition = exitTransitionSet
        returnTransition = exitTransitionSet
    }

    /**
     * Disables the button so repeated taps cannot start several fades and fetches; the error
     * handler's doOnEnd makes it clickable again once the error screen is shown anew.
     */
    private fun tryAgainOnClick() {
        binding.applyRewardErrorScreen.applyRewardErrorTryAgain.isClickable = false
        animateErrorViewsOut()
    }

    /**
     * Styles all three sub-screens before any of them is shown. The star drawable is turned into
     * one gradient bitmap that is shared by three image views, the gift and line icons get their
     * own gradient variants, and colours come from SettingsController. The apply and try-again
     * buttons are wired to onClick, and the progress animation is started.
     */
    private fun updateUI() {
        val controller = ImageController
        val icon_stars = controller.getBitmapFromDrawableResource(
            requireContext(),
            R.drawable.ic_gift_stars
        )
        val prepared_icon = controller.addRewardsGradient(
            icon_stars,
            ImageController.RewardGraphic.STARS
        )
        val apply_reward_binding = binding
        apply_reward_binding.invalidBalanceScreen.invalidBalanceStars.setImageBitmap(prepared_icon)
        val valid_screen_binding = apply_reward_binding.validBalanceScreen
        // The gradient drawable is given the button's own radius so that its corners match the
        // button's shape.
        valid_screen_binding.validBalanceApply.background =
            controller.getRewardsGradientDrawable(valid_screen_binding.validBalanceApply.radius)
        valid_screen_binding.validBalanceStars.setImageBitmap(prepared_icon)
        valid_screen_binding.validBalanceApply.setOnClickListener(this)
        valid_screen_binding.validBalanceApplyTxt.setTextColor(SettingsController.loyaltyContrastColour)
        val error_screen_binding = apply_reward_binding.applyRewardErrorScreen
        error_screen_binding.applyRewardErrorTryAgain.setTextColor(
            ColorStateList.valueOf(
                SettingsController.loyaltyColour2
            )
        )
        error_screen_binding.applyRewardErrorTryAgain.setOnClickListener(this)
        error_screen_binding.applyRewardErrorGiftStars.setImageBitmap(prepared_icon)
        val icon_gift = controller.getBitmapFromDrawableResource(
            requireContext(),
            R.drawable.ic_gift
        )
        val prepared_icon_gift = controller.addRewardsGradient(
            icon_gift,
            ImageController.RewardGraphic.GIFT
        )
        error_screen_binding.applyRewardErrorGiftImage.setImageBitmap(prepared_icon_gift)
        val icon_gradient = controller.getBitmapFromDrawableResource(
            requireContext(),
            R.drawable.ic_rewards_line
        )
        val prepared_icon_gradient = controller.addRewardsGradient(
            icon_gradient,
            ImageController.RewardGraphic.LINE
        )
        error_screen_binding.applyRewardErrorLine.setImageBitmap(prepared_icon_gradient)
        error_screen_binding.applyRewardErrorLine.background =
            controller.getRewardsGradientDrawable(0f)
        // Progress starts animating here; it stays visible until animateScreenIn or a fade-out
        // hides it.
        binding.applyRewardProgress.start()
    }

    /**
     * The parameter defaults to null so onViewCreated can call this directly. Only the top padding
     * is set, from the system window inset, and only when a view exists and PresentationController
     * reports insets.
     */
    @Subscribe
    fun handleEventInset(eventInsets: EVENT_INSETS? = null) {
        if (_binding != null && PresentationController.hasInsets) {
            binding.root.setPadding(
                0,
                PresentationController.insets.systemWindowInsetTop,
                0,
                0
            )
        }
    }

    /**
     * Reveals the error screen with its title starting one title height above its own y. The
     * try-again button becomes clickable again only after the fade finishes.
     */
    @Subscribe
    fun handleGetLoyaltyCardFromTransactionsError(getLoyaltyCardTransactionsError: EVENT_GET_LOYALTY_CARD_TRANSACTIONS_ERROR) {
        val error_binding = binding.applyRewardErrorScreen
        val error_height: Float =
            error_binding.applyRewardErrorTitle.height.toFloat()
        val titleTranslateY = -(error_height + error_binding.applyRewardErrorTitle.y)
            .toFloat()
        animateScreenIn(
            titleTranslateY,
            error_binding.applyRewardErrorTitle,
            error_binding.root,
            binding.applyRewardProgress
        ) {
            error_binding.applyRewardErrorTryAgain.isClickable = true
        }
    }

    /**
     * Chooses which screen to reveal. Because && binds tighter than ||, the valid screen is shown
     * when below-quote use is allowed and the balance is above 0, or whenever
     * isLoyaltyBalanceGreaterThanQuote returns true. Example: allowed with a balance of 0 goes to
     * the invalid screen unless that second call returns true.
     */
    @Subscribe
    fun handleGetLoyaltyCardFromTransactionsSuccess(getLoyaltyCardTransactionsSuccess: EVENT_GET_LOYALTY_CARD_TRANSACTIONS_SUCCESS) {
        val balance = LoyaltyController.getBalance()

        val controller = SettingsController
        val isLoyaltyBelowQuoteAllowed = controller.allowLoyaltyBelowQuote()

        if (isLoyaltyBelowQuoteAllowed && balance > 0 || BookingController.isLoyaltyBalanceGreaterThanQuote()) {
            val valid_screen = binding.validBalanceScreen
            // The valid screen shows the overall balance from LoyaltyController, formatted in the
            // default currency.
            valid_screen.validBalanceValue.setText(
                PaymentUtility.getFormattedPrice(
                    controller.defaultCurrency,
                    balance
                )
            )
            val valid_screen_title_height =
                valid_screen.validBalanceTitle.height.toFloat()
            val valid_screen_title_translate_y =
                -(valid_screen_title_height + valid_screen.validBalanceTitle.y)
                    .toFloat()
            animateScreenIn(
                valid_screen_title_translate_y,
                valid_screen.validBalanceTitle,
                valid_screen.root,
                binding.applyRewardProgress
            )
        } else {
            // The !! operators make a missing reward scheme, or any of its three values, throw a
            // NullPointerException before the invalid screen is filled in.
            val rewardBalance: Double?
            val rewardThreshold: Double?
            val rewardPerUnit: Double?
            rewardBalance =
                getLoyaltyCardTransactionsSuccess.payload.loyaltyRewardScheme!!.rewardBalance!!
            rewardThreshold =
                getLoyaltyCardTransactionsSuccess.payload.loyaltyRewardScheme!!.rewardThreshold!!
            rewardPerUnit =
                getLoyaltyCardTransactionsSuccess.payload.loyaltyRewardScheme!!.rewardPerUnit!!

            // Fills the invalid screen in one of four ways. If below-quote use is not allowed, it
            // shows the total balance with the journey description. If threshold equals per-unit,
            // it shows a zero price and an empty description. A cash scheme shows the reward
            // balance and the threshold as prices. Any other scheme shows them as point counts.
            if (!isLoyaltyBelowQuoteAllowed) {
                val invalid_screen = binding.invalidBalanceScreen
                invalid_screen.invalidBalanceValue.setText(
                    PaymentUtility.getFormattedPrice(
                        controller.defaultCurrency,
                        balance
                    )
                )
                invalid_screen.invalidBalanceDescription.setText(getString(R.string.apply_reward_journey_balance_description))
            } else if (rewardThreshold == rewardPerUnit) {
                val invalid_screen = binding.invalidBalanceScreen
                invalid_screen.invalidBalanceValue.setText(
                    PaymentUtility.getFormattedPrice(
                        controller.defaultCurrency,
                        0.0
                    )
                )
                invalid_screen.invalidBalanceDescription.setText("")
            } else {
                if (getLoyaltyCardTransactionsSuccess.payload.loyaltyRewardScheme!!
                        .isCashScheme()
                ) {
                    val invalid_screen = binding.invalidBalanceScreen
                    invalid_screen.invalidBalanceValue.setText(
                        PaymentUtility.getFormattedPrice(
                            controller.defaultCurrency, rewardBalance
                        )
                    )
                    invalid_screen.invalidBalanceDescription.setText(
                        getString(
                            R.string.apply_reward_invalid_balance_description,
                            PaymentUtility.getFormattedPrice(
                                controller.defaultCurrency,
                                rewardThreshold
                            )
                        )
                    )
                } else {
                    // The resource is chosen by value: exactly 1.0 uses reward_any_pt and any
                    // other value uses reward_any_pts, with the formatted number passed in as the
                    // argument.
                    val reward_balance = FormatUtility.getDecimalFormat().format(rewardBalance)
                    val invalid_balance_value = getString(
                        if (rewardBalance == 1.0) R.string.reward_any_pt else R.string.reward_any_pts,
                        reward_balance
                    )

                    val rewards_text = SpannableString(invalid_balance_value)
                    // The spans start one character after the number, on the assumption that the
                    // number leads the text and is followed by one separator. For example, with
                    // "120" inside "120 pts" (7 chars), indexes 4 to 7 get the custom font at half
                    // size. The length check skips the spans when the text is no longer than the
                    // number.
                    if (reward_balance.length < invalid_balance_value.length) {
                        val rewards_custom_typeface = Typeface.create(
                            ResourcesCompat.getFont(
                                requireContext(),
                                R.font.ralvirex
                            ), Typeface.NORMAL
                        )
                        rewards_text.setSpan(
                            CustomTypefaceSpan(rewards_custom_typeface),
                            reward_balance.length + 1,
                            invalid_balance_value.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        rewards_text.setSpan(
                            RelativeSizeSpan(0.5f),
                            reward_balance.length + 1,
                            invalid_balance_value.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // The threshold uses reward_one_pt for exactly 1.0, a different resource from
                    // the one used for the balance, and reward_any_pts otherwise.
                    val reward_threshold = getString(
                        if (rewardThreshold == 1.0) R.string.reward_one_pt else R.string.reward_any_pts,
                        FormatUtility.getDecimalFormat().format(rewardThreshold)
                    )

                    val invalid_screen = binding.invalidBalanceScreen
                    invalid_screen.invalidBalanceValue.setText(rewards_text)
                    invalid_screen.invalidBalanceDescription.setText(
                        getString(
                            R.string.apply_reward_invalid_balance_description,
                            reward_threshold
                        )
                    )
                }
            }

            // Whichever of the four cases filled it in, the invalid screen is revealed with the
            // same title slide as the other screens.
            val invalid_screen = binding.invalidBalanceScreen
            val invalid_screen_title_height =
                invalid_screen.invalidBalanceTitle.height.toFloat()
            val invalid_screen_title_translate_y =
                -(invalid_screen_title_height + invalid_screen.invalidBalanceTitle.y).toFloat()
            animateScreenIn(
                invalid_screen_title_translate_y,
                invalid_screen.invalidBalanceTitle,
                invalid_screen.root,
                binding.applyRewardProgress
            )
        }
    }

    /**
     * Handles the result of the check started in applyRewardOnClick. It first dismisses the
     * waiting progress, then records success or failure in BookingController.isUseLoyalty. Success
     * shows the applied dialog and failure a one-button message dialog. In both cases the back
     * stack is popped to "BookingFragment" only while this fragment is visible.
     */
    @Subscribe
    fun handleOfferEvent(event: EVENT_SEARCH_LOYALTY_RESPONSE) {
        EVENT_PROGRESS_VIEW(EVENT_PROGRESS_VIEW.Status.PROGRESS_WAITING_DISMISS)
        if (event.isSuccess()) {
            BookingController.isUseLoyalty = true
            PresentationController.showRewardAppliedDialogFragment()
            if (isVisible) PresentationController.popBackStack(
                "BookingFragment"
            )
        } else {
            BookingController.isUseLoyalty = false
            EVENT_UI_SHOW_MESSAGE_DIALOG(
                R.string.loyalty_failed_title,
                R.string.loyalty_failed_message,
                R.string.loyalty_failed_ok,
                R.string.empty,
                CustomMessageDialogFragment.DialogStyle.ONE_BUTTON
            )

            if (this.isVisible) PresentationController.popBackStack(
                "BookingFragment"
            )
        }
    }

    /**
     * Works on a local copy of _binding so it is smart-cast to non-null, which means taps arriving
     * after the view is destroyed are ignored. Buttons are matched by reference.
     */
    override fun onClick(view: View) {
        val binding = _binding
        if (null != binding) {
            if (view == binding.validBalanceScreen.validBalanceApply) {
                applyRewardOnClick()
            } else if (view == binding.applyRewardErrorScreen.applyRewardErrorTryAgain) {
                tryAgainOnClick()
            }
        }
    }

    override fun getFragmentTag(): String =
        FRAGMENT_TAG

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // _binding is stored here and is the value the null checks elsewhere test; binding.root
        // becomes the fragment's view.
        _binding = ApplyRewardBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order matters. Insets and styling are applied, and progress is started, before any data
     * request. If loyalty is already in use, no transactions are fetched and the remove-reward
     * dialog is shown instead, so no sub-screen is revealed along that path.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleEventInset()
        updateUI()
        if (!BookingController.isUseLoyalty) {
            LoyaltyController.getLoyaltyCardTransactions()
        } else {
            PresentationController.showRemoveRewardDialogFragment()
        }
        EVENT_SET_ACTION_BAR_TITLE(
            false,
            EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK
        )
        EVENT_SHOW_MAP(false)
    }

    /**
     * Entry and re-entry scale-and-fade only the progress view, over 350 ms with deceleration;
     * addTarget returns the same transition it was called on, so progress is that ScaleAndFade.
     */
    override fun setupAnimations() {
        val scaleAndFade = ScaleAndFade()
        val progress = scaleAndFade.addTarget(R.id.applyRewardProgress)
        val duration_ms: Long = 350
        val decelerate_interpolator = DecelerateInterpolator()
        progress.duration = duration_ms
        progress.interpolator = decelerate_interpolator
        enterTransition = progress
        reenterTransition = progress
    }

    companion object {

        const val FRAGMENT_TAG = "ApplyRewardFragment"

        /**
         * Always shows a new instance under FRAGMENT_TAG, the same tag that getFragmentTag
         * returns.
         */
        fun show() {
            PresentationController.show(
                ApplyRewardFragment(),
                FRAGMENT_TAG
            )
        }
    }
}
