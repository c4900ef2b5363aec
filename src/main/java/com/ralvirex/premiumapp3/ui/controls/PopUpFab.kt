/*
 * Implements an expandable add-payment button. A tap on the main button either fires the listener
 * callback for the one payment type on offer or, when two or more types are on offer, turns its
 * icon 45 degrees and pops in the card, account and PayPal sub-buttons one after another, and a
 * second tap reverses that. Whether a type is on offer is worked out afresh on each check from the
 * switches set by updateFab, the card provider in SettingsController and the payment methods in
 * WalletController. Each setUp call replaces the show or hide animators and the sets that play
 * them, and end listeners keep isSubButtonsVisible in step with the screen. A tap during a running
 * animation rebuilds the opposite animation from the current values, so the menu turns back where
 * it is.
 */
package com.ralvirex.premiumapp3.ui.controls

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.ralvirex.premiumapp3.databinding.PopUpFabBinding
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.services.wallets.WalletController
import com.mikepenz.iconics.utils.colorInt

/**
 * The layout is inflated into this FrameLayout itself, and the view handles the clicks of all four
 * buttons through its own onClick.
 */
class PopUpFab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), View.OnClickListener {

    /**
     * This is a property initializer, so it runs before the init block, which can then reach the
     * views. Passing this with true attaches the inflated layout as a child of this FrameLayout.
     */
    private val binding = PopUpFabBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Host callbacks, one per payment type. They are fired from a sub-button tap or, when only one
     * type is on offer, straight from the main button.
     */
    interface Listener {
        fun addCardClicked()
        fun addPayPalClicked()
        fun addAccountClicked()
    }

    /**
     * Set true only when the slide-up animation ends and never reset, so after that updateFab no
     * longer slides the button.
     */
    private var isAddPaymentBtnVisible = false
    /**
     * True while the sub-buttons are open. The show set's end listener sets it; the hide set's end
     * listener and the myPOS reset in addCardOnClick clear it.
     */
    private var isSubButtonsVisible = false
    /**
     * These animators are rebuilt by setUpShowButtonsSet and setUpHideButtonsSet, and
     * addPaymentOnClick reads them mid-run to reverse direction.
     */
    private var rotateClockwise: ObjectAnimator? = null
    private var rotateAnticlockwise: ObjectAnimator? = null
    private var showAddCard: ValueAnimator? = null
    private var showAddAccount: ValueAnimator? = null
    private var showAddPayPal: ValueAnimator? = null
    private var hideAddCard: ValueAnimator? = null
    private var hideAddAccount: ValueAnimator? = null
    private var hideAddPayPal: ValueAnimator? = null
    /**
     * Must be assigned before any button is tapped, because onClick reads it without a check and
     * reading an unassigned lateinit throws.
     */
    lateinit var listener: Listener
    /**
     * Built once in init. It animates translationY back to 0 after updateFab has pushed the button
     * down by its height.
     */
    private var slideUpAddPaymentBtn: ObjectAnimator? = null

    /**
     * Each subset plays the per-button animators in sequence, and each outer set plays its subset
     * together with the icon rotation. Both are replaced on every setUp call, so values from a
     * running set must be read before a rebuild.
     */
    private var showButtonsSubset = AnimatorSet()
    private var hideButtonsSubset = AnimatorSet()
    private var showButtonsAnimatorSet = AnimatorSet()
    private var hideButtonsAnimatorSet = AnimatorSet()

    /**
     * Milliseconds per sub-button step. With three types the subset lasts 3 × 100 = 300 ms, while
     * the icon turns for 2 × 100 = 200 ms alongside it.
     */
    private val SHOW_HIDE_DURATION = 100L
    /**
     * Host switches stored by updateFab. A type is on offer only when its switch and its
     * SettingsController and WalletController checks all agree.
     */
    private var cardEnabled = true
    private var accountEnabled = true
    private var paypalEnabled = true

    /**
     * The main button takes the primary colours and the card and account buttons the secondary
     * ones; the PayPal button only gets the click listener here.
     */
    init {
        binding.selectPaymentAddPaymentBtn.let {
            it.setCardBackgroundColor(SettingsController.primaryColourStateList)
            it.isSelected = true
            it.isEnabled = true
            it.setOnClickListener(this)
        }
        binding.selectPaymentAddAccountBtn.let {
            it.setCardBackgroundColor(SettingsController.secondaryColourStateList)
            it.isSelected = true
            it.isEnabled = true
            it.setOnClickListener(this)
        }
        binding.selectPaymentAddCardBtn.let {
            it.setCardBackgroundColor(SettingsController.secondaryColourStateList)
            it.isSelected = true
            it.isEnabled = true
            it.setOnClickListener(this)
        }

        binding.selectPaymentAddPayPalBtn.setOnClickListener(this)
        // The ?. skips the tint when the icon view has no icon set.
        binding.selectPaymentAddPaymentIcon.icon?.colorInt = SettingsController.primaryContrastColour
        binding.selectPaymentAddAccountIcon.icon?.colorInt = SettingsController.secondaryContrastColour
        binding.selectPaymentAddCardIcon.icon?.colorInt = SettingsController.secondaryContrastColour

        // All nine nullable animator fields are assigned in these three calls, before the first
        // click or updateFab reads them with !!.
        setUpAddPaymentBtnAnimation()

        // The default arguments describe the two resting states: show starts from hidden (0), and
        // hide starts from fully open (1 and 45 degrees).
        setUpShowButtonsSet()
        setUpHideButtonsSet()
    }

    /**
     * Returning true makes framework transitions move this layout and its children as one unit.
     */
    override fun isTransitionGroup(): Boolean = true

    /**
     * The main button goes through the toggle logic and the card button through addCardOnClick.
     * The account and PayPal buttons go straight to the listener, and any other view is ignored.
     */
    override fun onClick(view: View) {
        if (view == binding.selectPaymentAddPaymentBtn) {
            addPaymentOnClick()
        } else if (view == binding.selectPaymentAddCardBtn) {
            addCardOnClick()
        } else if (view == binding.selectPaymentAddAccountBtn) {
            listener.addAccountClicked()
        } else if (view == binding.selectPaymentAddPayPalBtn) {
            listener.addPayPalClicked()
        }
    }

    /**
     * Reports the card tap first. With a myPOS card provider it then closes the menu at once,
     * without animation: the icon goes back to 0 degrees and all three sub-buttons and labels
     * become INVISIBLE. With other providers the menu stays as it is.
     */
    private fun addCardOnClick() {
        listener.addCardClicked()

        if (SettingsController.creditCardProvider.isMyPOS()) {
            binding.selectPaymentAddPaymentIcon.rotation = 0f
            binding.selectPaymentAddCardBtn.visibility = View.INVISIBLE
            binding.selectPaymentAddAccountBtn.visibility = View.INVISIBLE
            binding.selectPaymentAddPayPalBtn.visibility = View.INVISIBLE
            binding.selectPaymentAddCardLabel.visibility = View.INVISIBLE
            binding.selectPaymentAddAccountLabel.visibility = View.INVISIBLE
            binding.selectPaymentAddPayPalLabel.visibility = View.INVISIBLE

            isSubButtonsVisible = false
        }
    }

    /**
     * Closes an open or opening menu but never opens one: with scrollFix true, addPaymentOnClick
     * skips the opening branch and all single-type callbacks. It does nothing while a close is
     * already running.
     */
    fun scrollFix() {
        if (!hideButtonsAnimatorSet.isRunning) {
            addPaymentOnClick(true)
        }
    }

    /**
     * With two or more types on offer, the tap is handled in four states (closing, opening, open,
     * closed), checked in that order. Otherwise it fires the callback of the single type on offer,
     * if there is one.
     */
    private fun addPaymentOnClick(scrollFix: Boolean = false) {
        if (canAddMultiplePaymentTypes()) {
            when {
                // if add clicked when buttons are closing, start opening / showing buttons
                hideButtonsAnimatorSet.isRunning && !scrollFix -> {
                    // Reads how far the running close has got before cancel() and the rebuild
                    // replace these animators. animatedValue is the current rotation or
                    // scale/alpha, and animatedFraction is the share of each run already played.
                    val rotationValue = rotateAnticlockwise!!.animatedValue as Float
                    val addCardValue = hideAddCard!!.animatedValue as Float
                    val addAccountValue = hideAddAccount!!.animatedValue as Float
                    val addPayPalValue = hideAddPayPal!!.animatedValue as Float
                    val rotateAnimatedFraction = rotateAnticlockwise!!.animatedFraction
                    val cardAnimatedFraction = hideAddCard!!.animatedFraction
                    val accountAnimatedFraction = hideAddAccount!!.animatedFraction
                    val payPalAnimatedFraction = hideAddPayPal!!.animatedFraction

                    // Cancel the running animator, but set up next animation ready
                    hideButtonsAnimatorSet.cancel()
                    // The reverse animation starts from the captured values and lasts as long as
                    // the close has run so far. For example, a card hide at fraction 0.4 gives 0.4
                    // × 100 = 40 ms back to 1, and a rotation at fraction 0.25 gives 2 × 25 = 50
                    // ms back to 45 degrees. A child later in the sequence that had not started
                    // yet has fraction 0 and gets 0 ms.
                    setUpShowButtonsSet(
                        rotationValue,
                        addCardValue,
                        addAccountValue,
                        addPayPalValue,
                        (rotateAnimatedFraction * SHOW_HIDE_DURATION).toLong(),
                        (cardAnimatedFraction * SHOW_HIDE_DURATION).toLong(),
                        (accountAnimatedFraction * SHOW_HIDE_DURATION).toLong(),
                        (payPalAnimatedFraction * SHOW_HIDE_DURATION).toLong()
                    )
                    // Cancelling the hide set also ran its end listener, so isSubButtonsVisible
                    // stays false until this show set ends.
                    showButtonsAnimatorSet.start()
                }

                // if add clicked when buttons are opening, start closing / hiding buttons
                showButtonsAnimatorSet.isRunning -> {
                    // Mirror of the closing branch: the current values of the opening animators
                    // become the start values of the close.
                    val rotationValue = rotateClockwise!!.animatedValue as Float
                    val addCardValue = showAddCard!!.animatedValue as Float
                    val addAccountValue = showAddAccount!!.animatedValue as Float
                    val addPayPalValue = showAddPayPal!!.animatedValue as Float
                    val rotateAnimatedFraction = rotateClockwise!!.animatedFraction
                    val cardAnimatedFraction = showAddCard!!.animatedFraction
                    val accountAnimatedFraction = showAddAccount!!.animatedFraction
                    val payPalAnimatedFraction = showAddPayPal!!.animatedFraction
                    // Cancel also runs the show set's end listener, which marks the sub-buttons
                    // open and clickable; the hide set's start listener then makes them
                    // unclickable again.
                    showButtonsAnimatorSet.cancel()
                    setUpHideButtonsSet(
                        rotationValue,
                        addCardValue,
                        addAccountValue,
                        addPayPalValue,
                        (rotateAnimatedFraction * SHOW_HIDE_DURATION).toLong(),
                        (cardAnimatedFraction * SHOW_HIDE_DURATION).toLong(),
                        (accountAnimatedFraction * SHOW_HIDE_DURATION).toLong(),
                        (payPalAnimatedFraction * SHOW_HIDE_DURATION).toLong()
                    )
                    hideButtonsAnimatorSet.start()
                }

                // if add clicked when buttons are open, start closing them
                isSubButtonsVisible -> {
                    // A close from fully open is rebuilt with the defaults, because the stored
                    // hide animators may still hold start values from an earlier reversal.
                    setUpHideButtonsSet()
                    hideButtonsAnimatorSet.start()
                }

                // if add clicked when buttons are closed, start opening them
                !scrollFix -> {
                    // An open from fully closed is likewise rebuilt with the defaults instead of
                    // reusing values left by a reversal.
                    setUpShowButtonsSet()
                    showButtonsAnimatorSet.start()
                }
            }
        } else {
            // At most one type is on offer here, so at most one branch can match. With none on
            // offer the tap does nothing.
            when {
                !scrollFix && isCreditCardEnabled() -> {
                    // this is a credit card
                    listener.addCardClicked()
                }
                !scrollFix && isPersonalAccountEnabled() -> {
                    // this is an account
                    listener.addAccountClicked()
                }
                !scrollFix && isPayPalEnabled() -> {
                    // this is a paypal
                    listener.addPayPalClicked()
                }
            }
        }
    }

    /**
     * True when at least two of the three types are on offer, for example card and PayPal but no
     * account.
     */
    private fun canAddMultiplePaymentTypes() =
        isCreditCardEnabled() && isPersonalAccountEnabled() ||
                isCreditCardEnabled() && isPayPalEnabled() ||
                isPersonalAccountEnabled() && isPayPalEnabled()

    /**
     * The card type needs its switch, a card provider other than none, and at least one card among
     * the wallet's payment methods. A null method list gives false.
     */
    private fun isCreditCardEnabled(): Boolean {
        return cardEnabled && !SettingsController.creditCardProvider.isNone() && WalletController.getPaymentMethods()?.any { method -> method.isCard() } ?: false
    }

    /**
     * PayPal needs its switch, PayPal as provider, and no PayPal method already in use. An empty
     * method list passes none(), while a null list gives false.
     */
    private fun isPayPalEnabled(): Boolean {
        return paypalEnabled && SettingsController.creditCardProvider.isPayPal() && WalletController.getPaymentMethods()?.none { method -> method.isPayPal() && method.isInUse } ?: false
    }

    /**
     * The account type needs its switch and at least one personal account among the payment
     * methods. A null list gives false.
     */
    private fun isPersonalAccountEnabled(): Boolean {
        return accountEnabled && WalletController.getPaymentMethods()?.any { method -> method.isPersonalAccount() } ?: false
    }

    /**
     * With only the target value 0 given, the animator starts from the button's current
     * translationY, which updateFab has just raised by the button's height.
     */
    private fun setUpAddPaymentBtnAnimation() {
        slideUpAddPaymentBtn = ObjectAnimator.ofFloat(
            binding.selectPaymentAddPaymentBtn,
            View.TRANSLATION_Y,
            0f
        ).apply {
            interpolator = DecelerateInterpolator()
            duration = 350L

            addListener(object : Animator.AnimatorListener {
                // Android also calls onAnimationEnd after a cancel, so the button is made
                // clickable and marked visible in that case too.
                override fun onAnimationEnd(animation: Animator) {
                    // can now click this
                    binding.selectPaymentAddPaymentBtn.isClickable = true
                    isAddPaymentBtnVisible = true
                }

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    /**
     * Builds the close: the icon turns from startRotationValue back to 0 over twice the rotation
     * duration, and each sub-button's scale and alpha fall from its start value to 0.
     */
    private fun setUpHideButtonsSet(
        startRotationValue: Float = 45f,
        startAddCardValue: Float = 1.0f,
        startAddAccountValue: Float = 1.0f,
        startAddPayPalValue: Float = 1.0f,
        hideRotationDuration: Long = SHOW_HIDE_DURATION,
        hideAddCardDuration: Long = SHOW_HIDE_DURATION,
        hideAddAccountDuration: Long = SHOW_HIDE_DURATION,
        hideAddPayPalDuration: Long = SHOW_HIDE_DURATION
    ) {
        rotateAnticlockwise = ObjectAnimator.ofFloat(
            binding.selectPaymentAddPaymentIcon, View.ROTATION,
            startRotationValue, 0f
        ).apply {
            duration = 2 * hideRotationDuration
            interpolator = DecelerateInterpolator()
        }

        hideAddCard = ValueAnimator.ofFloat(startAddCardValue, 0f).apply {
            duration = hideAddCardDuration
            addUpdateListener { updateHideCardFrame(it) }
            // The start value decides, in HideCardListener, whether the button ends up INVISIBLE.
            addListener(HideCardListener(startAddCardValue))
        }

        hideAddAccount = ValueAnimator.ofFloat(startAddAccountValue, 0f).apply {
            duration = hideAddAccountDuration
            addUpdateListener { updateHideAccountFrame(it) }
            addListener(HideAccountListener(startAddAccountValue))
        }

        hideAddPayPal = ValueAnimator.ofFloat(startAddPayPalValue, 0f).apply {
            duration = hideAddPayPalDuration
            addUpdateListener { updateHidePayPalFrame(it) }
            addListener(HidePayPalListener(startAddPayPalValue))
        }

        // Closes in the reverse of the opening order, so the last button shown goes first. Only
        // types on offer are added.
        hideButtonsSubset = AnimatorSet().apply {
            interpolator = AccelerateInterpolator()

            // The when has no else, so with fewer than two types the subset stays empty and only
            // the icon turns.
            when {
                isCreditCardEnabled() && isPersonalAccountEnabled() && isPayPalEnabled() -> playSequentially(
                    hideAddPayPal,
                    hideAddAccount,
                    hideAddCard
                )
                isCreditCardEnabled() && isPersonalAccountEnabled() -> playSequentially(hideAddAccount, hideAddCard)
                isCreditCardEnabled() && isPayPalEnabled() -> playSequentially(hideAddPayPal, hideAddCard)
                isPersonalAccountEnabled() && isPayPalEnabled() -> playSequentially(hideAddPayPal, hideAddAccount)
            }
        }

        // HideButtonsSetListener blocks sub-button clicks when the set starts. The second listener
        // marks the menu closed at the end, which also happens when the set is cancelled to
        // reverse.
        hideButtonsAnimatorSet = AnimatorSet().apply {
            playTogether(rotateAnticlockwise, hideButtonsSubset)
            addListener(HideButtonsSetListener())
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    isSubButtonsVisible = false
                }

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    /**
     * Builds the open, mirroring setUpHideButtonsSet: the icon turns to 45 degrees and the
     * sub-buttons scale and fade up to 1, from the given start values and durations.
     */
    private fun setUpShowButtonsSet(
        startRotationValue: Float = 0f,
        startAddCardValue: Float = 0f,
        startAddAccountValue: Float = 0f,
        startAddPayPalValue: Float = 0f,
        showRotationDuration: Long = SHOW_HIDE_DURATION,
        showAddCardDuration: Long = SHOW_HIDE_DURATION,
        showAddAccountDuration: Long = SHOW_HIDE_DURATION,
        showAddPayPalDuration: Long = SHOW_HIDE_DURATION
    ) {
        // rotate down animation clocwise
        rotateClockwise = ObjectAnimator.ofFloat(
            binding.selectPaymentAddPaymentIcon, View.ROTATION,
            startRotationValue, 45f
        ).apply {
            duration = 2 * showRotationDuration
        }

        // fade in add card button
        showAddCard = ValueAnimator.ofFloat(startAddCardValue, 1f).apply {
            duration = showAddCardDuration
            addUpdateListener { updateShowCardFrame(it) }
            addListener(ShowCardListener(startAddCardValue))
        }

        // fade in add account button
        showAddAccount = ValueAnimator.ofFloat(startAddAccountValue, 1f).apply {
            duration = showAddAccountDuration
            addUpdateListener { updateShowAccountFrame(it) }
            addListener(ShowAccountListener(startAddAccountValue))
        }

        // fade in add paypal button
        showAddPayPal = ValueAnimator.ofFloat(startAddPayPalValue, 1f).apply {
            duration = showAddPayPalDuration
            addUpdateListener { updatePayPalFrame(it) }
            addListener(ShowPayPalListener(startAddPayPalValue))
        }

        // Opens card, then account, then PayPal, only for the types on offer. With fewer than two
        // types the subset stays empty.
        showButtonsSubset = AnimatorSet().apply {
            when {
                isCreditCardEnabled() && isPersonalAccountEnabled() && isPayPalEnabled() -> playSequentially(
                    showAddCard,
                    showAddAccount,
                    showAddPayPal
                )
                isCreditCardEnabled() && isPersonalAccountEnabled() -> playSequentially(showAddCard, showAddAccount)
                isCreditCardEnabled() && isPayPalEnabled() -> playSequentially(showAddCard, showAddPayPal)
                isPersonalAccountEnabled() && isPayPalEnabled() -> playSequentially(showAddAccount, showAddPayPal)
            }
        }

        // combined rotate down and item appearance
        showButtonsAnimatorSet = AnimatorSet().apply {
            interpolator = DecelerateInterpolator()
            playTogether(rotateClockwise, showButtonsSubset)
            addListener(object : Animator.AnimatorListener {
                // This also runs when the set is cancelled to reverse, so the flags briefly mark
                // the menu open until the hide set starts.
                override fun onAnimationEnd(animation: Animator) {
                    // can now click all
                    binding.selectPaymentAddCardBtn.isClickable = true
                    binding.selectPaymentAddAccountBtn.isClickable = true
                    binding.selectPaymentAddPayPalBtn.isClickable = true
                    isSubButtonsVisible = true
                }

                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    /**
     * Stores the three switches and lays out to match them. A type not on offer becomes GONE and
     * takes no space; a type on offer becomes INVISIBLE, keeping its slot until the show animation
     * reveals it. isSubButtonsVisible and the icon rotation are left unchanged.
     */
    fun updateFab(
        cardEnabled: Boolean = true,
        accountEnabled: Boolean = true,
        paypalEnabled: Boolean = true
    ) {
        this.cardEnabled = cardEnabled
        this.accountEnabled = accountEnabled
        this.paypalEnabled = paypalEnabled

        // Read after the switches are stored, since each check includes its own switch.
        val hasAccount = isPersonalAccountEnabled()
        val hasPayPal = isPayPalEnabled()
        val hasCreditCard = isCreditCardEnabled()

        if (!hasAccount) {
            binding.selectPaymentAddAccountBtn.visibility = View.GONE
            binding.selectPaymentAddAccountLabel.visibility = View.GONE
        } else {
            binding.selectPaymentAddAccountBtn.visibility = View.INVISIBLE
            binding.selectPaymentAddAccountLabel.visibility = View.INVISIBLE
        }

        if (!hasPayPal) {
            binding.selectPaymentAddPayPalBtn.visibility = View.GONE
            binding.selectPaymentAddPayPalLabel.visibility = View.GONE
        } else {
            binding.selectPaymentAddPayPalBtn.visibility = View.INVISIBLE
            binding.selectPaymentAddPayPalLabel.visibility = View.INVISIBLE
        }

        if (!hasCreditCard) {
            binding.selectPaymentAddCardBtn.visibility = View.GONE
            binding.selectPaymentAddCardLabel.visibility = View.GONE
        } else {
            binding.selectPaymentAddCardBtn.visibility = View.INVISIBLE
            binding.selectPaymentAddCardLabel.visibility = View.INVISIBLE
        }

        binding.selectPaymentAddPaymentBtn.visibility =
            if (hasAccount || hasPayPal || hasCreditCard) View.VISIBLE else View.GONE

        // The slide runs only once, because isAddPaymentBtnVisible stays true after it ends, and
        // isRunning stops a second updateFab mid-slide from shifting the button again. Raising y
        // by the height raises translationY by the same amount, e.g. 0 → 56 for a 56 px tall
        // button. Before layout the height is 0, so the button does not move.
        if (!isAddPaymentBtnVisible && !slideUpAddPaymentBtn!!.isRunning) {
            // move this button below its place, then slide it up into view
            binding.selectPaymentAddPaymentBtn.y =
                binding.selectPaymentAddPaymentBtn.y + binding.selectPaymentAddPaymentBtn.height
            slideUpAddPaymentBtn!!.start()
        }
    }

    // region Property animation handlers
    private fun updatePayPalFrame(animation: ValueAnimator) {
        // Each frame handler copies one animated value into the X and Y scale and the alpha of a
        // button and its label, so at 0.5 both are drawn at half size and half opacity.
        binding.selectPaymentAddPayPalBtn.scaleX = animation.animatedValue as Float
        binding.selectPaymentAddPayPalLabel.scaleX = animation.animatedValue as Float
        binding.selectPaymentAddPayPalBtn.scaleY = animation.animatedValue as Float
        binding.selectPaymentAddPayPalLabel.scaleY = animation.animatedValue as Float
        binding.selectPaymentAddPayPalBtn.alpha = animation.animatedValue as Float
        binding.selectPaymentAddPayPalLabel.alpha = animation.animatedValue as Float
    }

    /**
     * Used by showAddCard, with the same mapping as the PayPal handler.
     */
    private fun updateShowCardFrame(animation: ValueAnimator) {
        binding.selectPaymentAddCardBtn.scaleX = animation.animatedValue as Float
        binding.selectPaymentAddCardLabel.scaleX = animation.animatedValue as Float
        binding.selectPaymentAddCardBtn.scaleY = animation.animatedValue as Float
        binding.selectPaymentAddCardLabel.scaleY = animation.animatedValue as Float
        binding.selectPaymentAddCardBtn.alpha = animation.animatedValue as Float
        binding.selectPaymentAddCardLabel.alpha = animation.animatedValue as Float
    }

    /**
     * Used by showAddAccount; the order of the property writes makes no difference within a frame.
     */
    private fun updateShowAccountFrame(animation: ValueAnimator) {
        binding.selectPaymentAddAccountBtn.alpha = animation.animatedValue as Float
        binding.selectPaymentAddAccountLabel.alpha = animation.animatedValue as Float
        binding.selectPaymentAddAccountBtn.scaleX = animation.animatedValue as Float
        binding.selectPaymentAddAccountLabel.scaleX = animation.animatedValue as Float
        binding.selectPaymentAddAccountBtn.scaleY = animation.animatedValue as Float
        binding.selectPaymentAddAccountLabel.scaleY = animation.animatedValue as Float
    }

    /**
     * Used by hideAddCard. A hide that starts from 0.6 begins at 60% size and opacity and shrinks
     * to nothing.
     */
    private fun updateHideCardFrame(animation: ValueAnimator) {
        binding.selectPaymentAddCardBtn.alpha = animation.animatedValue as Float
        binding.selectPaymentAddCardLabel.alpha = animation.animatedValue as Float
        binding.selectPaymentAddCardBtn.scaleX = animation.animatedValue as Float
        binding.selectPaymentAddCardLabel.scaleX = animation.animatedValue as Float
        binding.selectPaymentAddCardBtn.scaleY = animation.animatedValue as Float
        binding.selectPaymentAddCardLabel.scaleY = animation.animatedValue as Float
    }

    /**
     * Used by hideAddPayPal, with the same mapping as the show handlers.
     */
    private fun updateHidePayPalFrame(animation: ValueAnimator) {
        binding.selectPaymentAddPayPalBtn.alpha = animation.animatedValue as Float
        binding.selectPaymentAddPayPalLabel.alpha = animation.animatedValue as Float
        binding.selectPaymentAddPayPalBtn.scaleX = animation.animatedValue as Float
        binding.selectPaymentAddPayPalLabel.scaleX = animation.animatedValue as Float
        binding.selectPaymentAddPayPalBtn.scaleY = animation.animatedValue as Float
        binding.selectPaymentAddPayPalLabel.scaleY = animation.animatedValue as Float
    }

    /**
     * Used by hideAddAccount, with the same mapping as the show handlers.
     */
    private fun updateHideAccountFrame(animation: ValueAnimator) {
        binding.selectPaymentAddAccountBtn.alpha = animation.animatedValue as Float
        binding.selectPaymentAddAccountLabel.alpha = animation.animatedValue as Float
        binding.selectPaymentAddAccountBtn.scaleX = animation.animatedValue as Float
        binding.selectPaymentAddAccountLabel.scaleX = animation.animatedValue as Float
        binding.selectPaymentAddAccountBtn.scaleY = animation.animatedValue as Float
        binding.selectPaymentAddAccountLabel.scaleY = animation.animatedValue as Float
    }
    // endregion Property animation handlers

    // region Button visibility listeners
    private inner class ShowCardListener(private val startValue: Float) : AnimatorListenerAdapter() {
        /**
         * Runs when this child starts within the sequence, so later buttons stay hidden until
         * their turn. When a close is being reversed, the views already carry the captured scale
         * and alpha, so only their visibility changes.
         */
        override fun onAnimationStart(animation: Animator) {
            // avoid a flash of the full button when starting from hidden
            if (startValue == 0f) {
                binding.selectPaymentAddCardBtn.alpha = 0f
                binding.selectPaymentAddCardLabel.alpha = 0f
            }
            // VISIBLE is set even when the start value is not 0, which restores a button left
            // INVISIBLE by a cancelled hide.
            binding.selectPaymentAddCardBtn.visibility = View.VISIBLE
            binding.selectPaymentAddCardLabel.visibility = View.VISIBLE
        }
    }

    /**
     * Same rule as ShowCardListener, applied to the account button and label.
     */
    private inner class ShowAccountListener(private val startValue: Float) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            if (startValue == 0f) {
                binding.selectPaymentAddAccountBtn.alpha = 0f
                binding.selectPaymentAddAccountLabel.alpha = 0f
            }
            binding.selectPaymentAddAccountBtn.visibility = View.VISIBLE
            binding.selectPaymentAddAccountLabel.visibility = View.VISIBLE
        }
    }

    /**
     * Same rule as ShowCardListener, applied to the PayPal button and label.
     */
    private inner class ShowPayPalListener(private val startValue: Float) : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            if (startValue == 0f) {
                binding.selectPaymentAddPayPalBtn.alpha = 0f
                binding.selectPaymentAddPayPalLabel.alpha = 0f
            }
            binding.selectPaymentAddPayPalBtn.visibility = View.VISIBLE
            binding.selectPaymentAddPayPalLabel.visibility = View.VISIBLE
        }
    }

    /**
     * At the end the card button is set INVISIBLE only if it was at least partly shown when the
     * hide began; a hide from 0 leaves its visibility as it was. This also runs when the animator
     * is cancelled.
     */
    private inner class HideCardListener(private val startValue: Float) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if (startValue > 0f) {
                binding.selectPaymentAddCardBtn.visibility = View.INVISIBLE
                binding.selectPaymentAddCardLabel.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Same rule as HideCardListener, applied to the account button and label.
     */
    private inner class HideAccountListener(private val startValue: Float) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if (startValue > 0f) {
                binding.selectPaymentAddAccountBtn.visibility = View.INVISIBLE
                binding.selectPaymentAddAccountLabel.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Same rule as HideCardListener, applied to the PayPal button and label.
     */
    private inner class HidePayPalListener(private val startValue: Float) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if (startValue > 0f) {
                binding.selectPaymentAddPayPalBtn.visibility = View.INVISIBLE
                binding.selectPaymentAddPayPalLabel.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Attached to each hide set. Clickability comes back only through the show set's end listener.
     */
    private inner class HideButtonsSetListener : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            // sub buttons can't be clicked while they are closing
            binding.selectPaymentAddCardBtn.isClickable = false
            binding.selectPaymentAddAccountBtn.isClickable = false
            binding.selectPaymentAddPayPalBtn.isClickable = false
        }
    }
    // endregion Button visibility listeners
}
