/*
 * Runs the card-entry screen both while registering and when not. It wires each click, focus
 * change, keyboard action and text change to AddCardViewModel, and renders the LiveData that the
 * view model publishes back. Each field's data moves one way at a time. Watchers report typed text
 * up to the view model. cardDataLiveData pushes values down through updateText, which detaches the
 * field's watcher during setText so that write is not reported back as typing. Per-field state
 * LiveData recolours each MaterialCardView container. The animators built in setAnimations are
 * reused by toggleOptional, toggleCardType and the travel-account fade sets.
 */
package com.ralvirex.premiumapp3.ui.fragments.registration

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.transition.Slide
import androidx.transition.TransitionSet
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.AddCardScreenBinding
import com.ralvirex.premiumapp3.feeddata.GetPaymentMethodsContent
import com.ralvirex.premiumapp3.ui.adapters.TravelAccountsAdapter
import com.ralvirex.premiumapp3.ui.fragments.BaseFragment
import com.ralvirex.premiumapp3.utils.AnimationUtility
import com.ralvirex.premiumapp3.utils.CreditCardCvvTextWatcher
import com.ralvirex.premiumapp3.utils.CreditCardDateTextWatcher
import com.ralvirex.premiumapp3.utils.CreditCardNumberTextWatcher
import com.ralvirex.premiumapp3.utils.CreditCardTextWatcher
import com.ralvirex.premiumapp3.utils.ScaleAndFade
import com.ralvirex.premiumapp3.utils.TextWatcher
import com.ralvirex.premiumapp3.utils.UiUtility
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.utils.showKeyboard
import com.ralvirex.premiumapp3.viewmodels.registration.AddCardViewModel
import com.ralvirex.premiumapp3.viewmodels.registration.AddCardViewModel.CardDetail
import com.ralvirex.premiumapp3.viewmodels.registration.AddCardViewModel.State
import com.jalvibex.library.Jalvibex
import com.google.android.material.card.MaterialCardView
import com.mikepenz.iconics.utils.colorInt

/**
 * One binding exists per view, but the fields below belong to the fragment and outlive it. The
 * animators and textWatcherMap are rebuilt in onViewCreated whenever a new view is created.
 */
class AddCardFragment : BaseFragment<AddCardScreenBinding>() {
    /**
     * Resolved on first access through getViewModel. LazyThreadSafetyMode.NONE drops locking, so
     * the first access must come from a single thread, which the main-thread lifecycle callbacks
     * here are.
     */
    private val viewModel: AddCardViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel() }

    /**
     * Expand and collapse optionalContainer, scaling its height between 0 and
     * optionalMeasuredHeight. It is shown when either the start date or the issue detail is
     * visible. toggleOptional keeps at most one of the pair running.
     */
    private lateinit var showOptional: ValueAnimator
    private lateinit var hideOptional: ValueAnimator

    /**
     * Grow and shrink the cardType icon's width and end margin together; toggleCardType drives
     * them.
     */
    private lateinit var showCardType: ValueAnimator
    private lateinit var hideCardType: ValueAnimator

    /**
     * Natural height of optionalContainer, measured once per view in setAnimations. The expand and
     * collapse always animate towards this stored value, even if the content later changes size.
     */
    private var optionalMeasuredHeight = 0

    /**
     * Sequential cross-fades between the travel-accounts hint text and the account picker;
     * travelAccountsShowLiveData decides which one plays.
     */
    private lateinit var fadeOutSet: AnimatorSet
    private lateinit var fadeInSet: AnimatorSet

    /**
     * Horizontal shake played on a field's container when its state becomes Error.
     */
    private lateinit var animErrorShake: TranslateAnimation

    /**
     * clearColour is never reassigned, so it stays 0, which as an ARGB int is fully transparent;
     * updateState uses it for the idle stroke.
     */
    private var clearColour = 0
    private var defaultEditTextColour = 0
    private var lightEditTextColour = 0
    private var errorColour = 0

    /**
     * Full icon width and end margin in pixels, converted from 40 dp and 20 dp. At animated value
     * 0.5 the icon is 20 dp wide with a 10 dp end margin.
     */
    private var cardTypeWidth = UiUtility.getDPToPixels(40)
    private var marginEndDp = UiUtility.getDPToPixels(20)

    /**
     * The watcher attached to each text field, keyed by its detail, so updateText can detach and
     * reattach it around a programmatic setText. setTextChangeListeners refills it.
     */
    private val textWatcherMap = mutableMapOf<CardDetail, TextWatcher>()

    /**
     * Hands the back press to the view model along with this fragment's visibility and which
     * payment web view is showing, leaving the navigation decision there.
     */
    override fun onBackKeyPressed() {
        val payPalVisible = binding.payPalWebView.isVisible
        val customPayVisible = binding.customPayWebView.isVisible
        // isVisible here is the fragment's own visibility, not a view's.
        viewModel.onBackKeyPressed(isVisible, payPalVisible, customPayVisible,
            requireActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AddCardScreenBinding.inflate(inflater, container, false)
        // The observer is added to the fragment's lifecycle rather than the view's, so the view
        // model follows this fragment's lifecycle events.
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaches the view model from both web views before the base teardown runs, so neither
        // web view calls back once the view is gone.
        binding.payPalWebView.setListener(null)
        binding.customPayWebView.setListener(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keep the card fields out of Jalvibex recordings
        Jalvibex.addSecureView(binding.cardNumberContainer)
        Jalvibex.addSecureView(binding.expiryDateContainer)
        Jalvibex.addSecureView(binding.startDateContainer)
        Jalvibex.addSecureView(binding.issueContainer)
        Jalvibex.addSecureView(binding.cvvContainer)

        // Card fields rest in lightEditTextColour and address fields in defaultEditTextColour;
        // getElement assigns them.
        defaultEditTextColour = ContextCompat.getColor(requireContext(), R.color.darkTextBody)
        lightEditTextColour = ContextCompat.getColor(requireContext(), R.color.lightText)
        errorColour = ContextCompat.getColor(requireContext(), R.color.custom_edit_text_error)

        // setAnimations initialises the lateinit animators that the observers call into, and
        // setTextChangeListeners fills textWatcherMap for updateText. LiveData only delivers once
        // the view lifecycle reaches STARTED, so all of this must be done within onViewCreated.
        setAnimations()
        setObservers()
        setClickListeners()
        setFocusListeners()
        setTextChangeListeners()
        setEditorActionListeners()

        // The view model receives events from both payment web views until onDestroyView clears
        // them.
        binding.payPalWebView.setListener(viewModel)
        binding.customPayWebView.setListener(viewModel)
    }

    override fun setupAnimations() {
        // While registering, the shared AnimationUtility animates the listed views. Otherwise, the
        // scroll content scales and fades while the confirm bar slides in from the bottom, both
        // over 350 ms.
        if (viewModel.isRegistering) {
            AnimationUtility.setupRegisterAnimations(this,
                R.id.cardsBackground, R.id.cardTitle, R.id.consentSubheading, R.id.cardDetails,
                R.id.firstNameContainer, R.id.lastNameContainer, R.id.cardNameContainer, R.id.firstAddressContainer,
                R.id.secondAddressContainer, R.id.cityContainer, R.id.stateContainer, R.id.postcodeContainer,
                R.id.countryParentContainer, R.id.cardConfirmContainer
            )
        } else {
            // The same set serves enter and re-enter, so coming back to this screen replays the
            // entry motion.
            val enterSet = TransitionSet().apply {
                addTransition(ScaleAndFade().apply {
                    addTarget(R.id.scrollView)
                    duration = 350
                    interpolator = DecelerateInterpolator()
                })
                addTransition(Slide(Gravity.BOTTOM).apply {
                    addTarget(R.id.cardConfirmContainer)
                    duration = 350
                    interpolator = DecelerateInterpolator()
                })
            }
            enterTransition = enterSet
            reenterTransition = enterSet

            // Exit and return share one set whose slide accelerates, so the confirm bar speeds up
            // as it leaves.
            val exitSet = TransitionSet().apply {
                addTransition(ScaleAndFade().apply {
                    addTarget(R.id.scrollView)
                    duration = 350
                    interpolator = DecelerateInterpolator()
                })
                addTransition(Slide(Gravity.BOTTOM).apply {
                    addTarget(R.id.cardConfirmContainer)
                    duration = 350
                    interpolator = AccelerateInterpolator()
                })
            }
            exitTransition = exitSet
            returnTransition = exitSet
        }
    }

    /**
     * Gathers the travel-account toggle and selection plus the custom payment web view's laid-out
     * pixel size, and passes them to the view model. A view that was never laid out reports 0 for
     * both sizes.
     */
    private fun onConfirmClicked() {
        val travelAccountEnabled = binding.addCardTravelAccountsLayout.toggle.isChecked
        // selectedItem is null when the spinner has no adapter or no selection, hence the nullable
        // cast. With a single account the spinner is hidden but still holds its adapter, so it can
        // still yield that account.
        val travelAccount = binding.addCardTravelAccountsLayout.spinner.selectedItem as GetPaymentMethodsContent?
        val webViewHeight = binding.customPayWebView.height
        val webViewWidth = binding.customPayWebView.width
        val activity = requireActivity()
        viewModel.onConfirmCreditCardClicked(travelAccountEnabled, travelAccount, webViewHeight, webViewWidth, activity)
    }

    /**
     * Builds every animator once per view. End listeners check _binding for null first, so an end
     * callback that arrives after the view is gone does nothing.
     */
    private fun setAnimations() {
        // Measuring with UNSPECIFIED makes the container report its full content height whatever
        // its current size or visibility. For example, content of 300 px gives
        // optionalMeasuredHeight 300 and a height of 150 halfway through.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        binding.optionalContainer.measure(measureSpec, measureSpec)
        optionalMeasuredHeight = binding.optionalContainer.measuredHeight

        // Type 0 is Animation.ABSOLUTE, so the X values are pixel offsets and Y stays 0.
        // CycleInterpolator(3F) repeats the motion three times within the 500 ms.
        animErrorShake = TranslateAnimation(0, -6f, 0, 6f, 0, 0f, 0, 0f).apply {
            duration = 500
            interpolator = CycleInterpolator(3F)
        }

        showOptional = ValueAnimator.ofFloat(0F, 1F).apply {
            duration = 250
            addUpdateListener { animation ->
                binding.optionalContainer.layoutParams = binding.optionalContainer.layoutParams.apply {
                    // `as` binds tighter than `*`, so the animated fraction is cast first and then
                    // multiplied. For example, 300 px times 0.25 gives 75.
                    height = (optionalMeasuredHeight * animation.animatedValue as Float).toInt()
                }
            }
            // Makes the container visible as soon as the expand begins, so the growing height is
            // drawn from the first frame.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    binding.optionalContainer.isVisible = true
                }

                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            // Restores WRAP_CONTENT at the end so later content changes resize the container
            // normally. Animator.cancel() also delivers onAnimationEnd, so a cancelled expand
            // still ends at WRAP_CONTENT.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    _binding?.run {
                        binding.optionalContainer.layoutParams =
                            binding.optionalContainer.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                    }
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}
            })
        }

        // Collapses to 0 height, then hides the container and restores WRAP_CONTENT. Because
        // cancel also triggers this end listener, cancelling a collapse hides the container until
        // showOptional's start listener shows it again.
        hideOptional = ValueAnimator.ofFloat(1F, 0F).apply {
            duration = 250
            addUpdateListener { animation ->
                binding.optionalContainer.layoutParams = binding.optionalContainer.layoutParams.apply {
                    height = (optionalMeasuredHeight * animation.animatedValue as Float).toInt()
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    _binding?.run {
                        binding.optionalContainer.isVisible = false
                        binding.optionalContainer.layoutParams = binding.optionalContainer.layoutParams.apply {
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}
            })
        }

        // Width and marginEnd scale by the same fraction. The cast requires cardType's layout
        // params to be MarginLayoutParams and throws otherwise. With no end listener, a finished
        // run leaves the icon at full cardTypeWidth.
        showCardType = ValueAnimator.ofFloat(0F, 1F).apply {
            duration = 250
            addUpdateListener { animation ->
                binding.cardType.layoutParams = binding.cardType.layoutParams.apply {
                    width = (cardTypeWidth * animation.animatedValue as Float).toInt()
                    (this as ViewGroup.MarginLayoutParams).marginEnd =
                        (marginEndDp * animation.animatedValue as Float).toInt()
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    binding.cardType.isVisible = true
                }

                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }

        // Shrinks the icon to zero width and margin, then hides it. The zero sizes stay until
        // showCardType runs again.
        hideCardType = ValueAnimator.ofFloat(1F, 0F).apply {
            duration = 250
            addUpdateListener { animation ->
                binding.cardType.layoutParams = binding.cardType.layoutParams.apply {
                    width = (cardTypeWidth * animation.animatedValue as Float).toInt()
                    (this as ViewGroup.MarginLayoutParams).marginEnd =
                        (marginEndDp * animation.animatedValue as Float).toInt()
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    _binding?.cardType?.isVisible = false
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}
            })
        }

        // First half of fadeInSet. The hint fades out and is set INVISIBLE, which keeps its layout
        // space. fadeInAccount then makes the wrapper visible and fades it up.
        val fadeOutDescription = ValueAnimator.ofFloat(1F, 0F).apply {
            duration = 250
            interpolator = AccelerateInterpolator()
            addUpdateListener { animation ->
                binding.addCardTravelAccountsLayout.hintText.alpha = animation.animatedValue as Float
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    _binding?.run { binding.addCardTravelAccountsLayout.hintText.isInvisible = true }
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}
            })
        }

        val fadeInAccount = ValueAnimator.ofFloat(0F, 1F).apply {
            duration = 250
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                binding.addCardTravelAccountsLayout.accountsWrapper.alpha = animation.animatedValue as Float
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    binding.addCardTravelAccountsLayout.accountsWrapper.isVisible = true
                }

                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }

        // The toggle stops being clickable for the whole sequence, so taps that would reach
        // onAddCardTravelAccountsClicked cannot interrupt it. The second listener restores
        // clickability at the end.
        fadeInSet = AnimatorSet().apply {
            playSequentially(fadeOutDescription, fadeInAccount)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    binding.addCardTravelAccountsLayout.toggle.isClickable = false
                }

                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    _binding?.run { binding.addCardTravelAccountsLayout.toggle.isClickable = true }
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}
            })
        }

        // Mirror of the pair above for fadeOutSet: the account wrapper fades to INVISIBLE, then
        // the hint text becomes visible and fades back in.
        val fadeOutAccount = ValueAnimator.ofFloat(1F, 0F).apply {
            duration = 250
            interpolator = AccelerateInterpolator()
            addUpdateListener { animation ->
                binding.addCardTravelAccountsLayout.accountsWrapper.alpha = animation.animatedValue as Float
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    _binding?.run { binding.addCardTravelAccountsLayout.accountsWrapper.isInvisible = true }
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}
            })
        }

        val fadeInDescription = ValueAnimator.ofFloat(0F, 1F).apply {
            duration = 250
            interpolator = DecelerateInterpolator()
            addUpdateListener { animation ->
                binding.addCardTravelAccountsLayout.hintText.alpha = animation.animatedValue as Float
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    binding.addCardTravelAccountsLayout.hintText.isVisible = true
                }

                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }

        // Uses the same clickable guard on the toggle as fadeInSet.
        fadeOutSet = AnimatorSet().apply {
            playSequentially(fadeOutAccount, fadeInDescription)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    binding.addCardTravelAccountsLayout.toggle.isClickable = false
                }

                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    _binding?.run { binding.addCardTravelAccountsLayout.toggle.isClickable = true }
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}
            })
        }
    }

    /**
     * Each field's description label and its container report the same CardDetail through
     * getCardDetail. A view that getCardDetail does not know yields null, which is passed on
     * unchanged.
     */
    private fun setClickListeners() {
        binding.run {
            cardNumberDesc.setOnClickListener { viewModel.onCardDetailClicked(getCardDetail(it)) }
            cardNumberContainer.setOnClickListener { viewModel.onCardDetailClicked(getCardDetail(it)) }
            expiryDateDesc.setOnClickListener { viewModel.onCardDetailClicked(getCardDetail(it)) }
            expiryDateContainer.setOnClickListener { viewModel.onCardDetailClicked(getCardDetail(it)) }
            startDateDesc.setOnClickListener { viewModel.onCardDetailClicked(getCardDetail(it)) }
            startDateContainer.setOnClickListener { viewModel.onCardDetailClicked(getCardDetail(it)) }
            issueDesc.setOnClickListener { viewModel.onCardDetailClicked(getCardDetail(it)) }
            issueContainer.setOnClickListener { viewModel.onCardDetailClicked(getCardDetail(it)) }
            cvvDesc.setOnClickListener { viewModel.onCardDetailClicked(getCardDetail(it)) }
            cvvContainer.setOnClickListener { viewModel.onCardDetailClicked(getCardDetail(it)) }
            countryParentContainer.setOnClickListener { viewModel.onCardDetailClicked(getCardDetail(it)) }
            // CompoundButton flips its checked state before calling the click listener, so
            // isChecked is already the new value.
            addCardTravelAccountsLayout.toggle.setOnClickListener {
                viewModel.onAddCardTravelAccountsClicked(addCardTravelAccountsLayout.toggle.isChecked)
            }
            cardSkip.setOnClickListener { viewModel.onCardSkipClicked() }
            // Both the confirm button and the keyboard's Go/Done action route through
            // onConfirmClicked.
            addCardConfirm.setOnClickListener { onConfirmClicked() }
        }
    }

    /**
     * Go or Done submits the form. Any other action returns false, so the system's default
     * handling, such as moving to the next field, still runs.
     */
    private fun setEditorActionListeners() {
        val onEditorAction = TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) {
                onConfirmClicked()
                true
            } else {
                false
            }
        }

        // The card number, expiry, start date and issue fields get no listener here, so Go/Done
        // pressed in those fields does not submit.
        binding.run {
            cvv.setOnEditorActionListener(onEditorAction)
            cardName.setOnEditorActionListener(onEditorAction)
            firstName.setOnEditorActionListener(onEditorAction)
            lastName.setOnEditorActionListener(onEditorAction)
            firstAddress.setOnEditorActionListener(onEditorAction)
            secondAddress.setOnEditorActionListener(onEditorAction)
            city.setOnEditorActionListener(onEditorAction)
            state.setOnEditorActionListener(onEditorAction)
            postcode.setOnEditorActionListener(onEditorAction)
        }
    }

    /**
     * Every text field reports focus gain and loss with its CardDetail. The view model answers
     * through cardDetailStateLiveData, which updateState renders; the country row is not a text
     * field and is not listed.
     */
    private fun setFocusListeners() {
        val onFocus = View.OnFocusChangeListener { view, hasFocus ->
            viewModel.onCardDetailFocus(getCardDetail(view), hasFocus)
        }
        binding.run {
            cardNumber.onFocusChangeListener = onFocus
            expiryDate.onFocusChangeListener = onFocus
            startDate.onFocusChangeListener = onFocus
            issue.onFocusChangeListener = onFocus
            cvv.onFocusChangeListener = onFocus
            cardName.onFocusChangeListener = onFocus
            firstName.onFocusChangeListener = onFocus
            lastName.onFocusChangeListener = onFocus
            firstAddress.onFocusChangeListener = onFocus
            secondAddress.onFocusChangeListener = onFocus
            city.onFocusChangeListener = onFocus
            postcode.onFocusChangeListener = onFocus
            state.onFocusChangeListener = onFocus
        }
    }

    private fun setObservers() {
        // The view model supplies the top padding; setPadding takes pixels and applies it to the
        // root only.
        viewModel.topPaddingLiveData.observe(viewLifecycleOwner) { binding.root.setPadding(0, it, 0, 0) }
        viewModel.shouldHideToastLiveData.observe(viewLifecycleOwner) { shouldHideToast = it }
        viewModel.hideKeyboardLiveData.observe(viewLifecycleOwner) { _binding.hideKeyboard() }

        // Start date and issue are skipped inside the loop because toggleOptional animates them
        // together, showing the container when either one is visible.
        viewModel.visibleCardDataLiveData.observe(viewLifecycleOwner) { visibleDetails ->
            toggleOptional(visibleDetails[CardDetail.StartDate] == true || visibleDetails[CardDetail.Issue] == true)
            // Walk the fields backwards so the last visible one gets the Done action and the others Next
            var isLastVisible = true
            CardDetail.values().reversed().forEach { detail ->
                if (detail != CardDetail.StartDate && detail != CardDetail.Issue) {
                    val element = getElement(detail)
                    val view = element.view
                    // A detail missing from the map counts as hidden.
                    val isDetailVisible = visibleDetails[detail] == true
                    element.container.isVisible = isDetailVisible
                    // Only EditText views take part, so the country row, whose view is a
                    // container, never claims Done. For example, if the last two EditText details
                    // in enum order are hidden, the visible one before them gets Done and every
                    // earlier field gets Next.
                    if (view is EditText) {
                        if (isDetailVisible && isLastVisible) {
                            view.imeOptions = EditorInfo.IME_ACTION_DONE
                            isLastVisible = false
                        } else {
                            view.imeOptions = EditorInfo.IME_ACTION_NEXT
                        }
                    }
                }
            }
        }
        // true plays fadeInSet (hint out, accounts in); false plays fadeOutSet (accounts out, hint
        // in).
        viewModel.travelAccountsShowLiveData.observe(viewLifecycleOwner) { showAccounts -> (if (showAccounts) fadeInSet else fadeOutSet).start() }
        // Hint, input type and filters are replaced together from the view model's setup, so a new
        // setup overrides any earlier filters rather than adding to them.
        viewModel.postCodeSetupLiveData.observe(viewLifecycleOwner) { setup ->
            binding.postcode.run {
                hint = setup.hint
                inputType = setup.inputType
                filters = setup.filters
            }
        }

        // There is one LiveData per CardDetail. Each state change recolours that field through
        // updateState, using the field's own resting text colour from getElement.
        viewModel.cardDetailStateLiveData.forEach{ (type, liveData) ->
            liveData.observe(viewLifecycleOwner) { state ->
                val element = getElement(type)
                updateState(state, element.view, element.container, element.defaultTextColour)
            }
        }

        viewModel.payPalWebViewVisibleLiveData.observe(viewLifecycleOwner) { isVisible -> binding.payPalWebView.isVisible = isVisible }
        viewModel.customWebViewVisibleLiveData.observe(viewLifecycleOwner) { isVisible -> binding.customPayWebView.isVisible = isVisible }
        viewModel.coverViewVisibleLiveData.observe(viewLifecycleOwner) { isVisible -> binding.webViewCover.isVisible = isVisible }
        // Each web view loads its page with the URLs and data the view model provides.
        viewModel.loadPayPalPageLiveData.observe(viewLifecycleOwner) { binding.payPalWebView.authorize(it.loadUrl, it.returnUrl, it.cancelUrl) }
        viewModel.loadCustomPayPageLiveData.observe(viewLifecycleOwner) { binding.customPayWebView.authorize(it.loadUrl, it.body) }
        // Suggestions from the view model's labels appear after one typed character. Input is
        // upper-cased and capped at two characters, and these filters replace any set before.
        viewModel.statesLiveData.observe(viewLifecycleOwner) { stateLabels ->
            val adapter = ArrayAdapter(requireContext(), R.layout.state_item_layout, stateLabels)
            binding.state.run {
                setAdapter(adapter)
                threshold = 1
                filters = arrayOf<android.text.InputFilter>(
                    android.text.InputFilter.AllCaps(),
                    android.text.InputFilter.LengthFilter(2)
                )
            }
        }
        // The country picker content replaces the progress bar once countries have loaded.
        viewModel.onCountriesLoadedLiveData.observe(viewLifecycleOwner) { hasLoaded ->
            binding.apply {
                countryChildContainer.isVisible = hasLoaded
                countryProgressBar.isGone = hasLoaded
            }
        }
        // The CVV hint follows the card type. A null drawable hides the icon; a non-null one is
        // set at once and the icon grows in if it was hidden.
        viewModel.cardTypeLiveData.observe(viewLifecycleOwner) { style ->
            binding.cvv.hint = style.hint
            toggleCardType(style.drawable)
        }
        viewModel.cardConfirmEnabledLiveData.observe(viewLifecycleOwner) { isEnabled -> binding.addCardConfirm.isEnabled = isEnabled }
        viewModel.cardTitleLiveData.observe(viewLifecycleOwner) { title -> binding.cardTitle.text = title }
        // isSelected = true makes the card resolve the selected-state entry of the colour state
        // list.
        viewModel.primaryColourStateListLiveData.observe(viewLifecycleOwner) { colourStateList ->
            binding.addCardConfirm.run {
                setCardBackgroundColor(colourStateList)
                isSelected = true
            }
        }
        // Recolours the confirm icon only when it has one; a null icon is left untouched.
        viewModel.primaryContrastColourLiveData.observe(viewLifecycleOwner) { colour -> binding.addCardConfirmIcon.icon?.colorInt = colour }
        viewModel.isRegisteringLiveData.observe(viewLifecycleOwner) { isRegistering -> binding.cardSkip.isVisible = isRegistering }
        // Values are written through updateText, so these writes do not echo back to the view
        // model as typing. The country row is skipped because its view is not an EditText.
        viewModel.cardDataLiveData.observe(viewLifecycleOwner) { cardDetailMap ->
            cardDetailMap.forEach { (detail, value) -> updateText(detail, value, getElement(detail).view) }
        }
        // The layout shows only when the view model asks for it and there is at least one account.
        // With one account, accountText shows its description and the spinner is hidden. With two
        // or more, the spinner shows and accountText is gone.
        viewModel.travelAccountsLiveData.observe(viewLifecycleOwner) { (shouldShow, accountList) ->
            binding.addCardTravelAccountsLayout.root.run {
                isVisible = shouldShow && accountList.isNotEmpty()
                if (isVisible) {
                    binding.addCardTravelAccountsLayout.spinner.adapter = TravelAccountsAdapter(requireContext(), accountList)
                    binding.addCardTravelAccountsLayout.accountText.text = accountList.firstOrNull()?.description
                    binding.addCardTravelAccountsLayout.spinner.isVisible = accountList.size > 1
                    binding.addCardTravelAccountsLayout.accountText.isGone = accountList.size > 1
                }
            }
        }
        // Shows the country's name and the drawable from its resource id.
        viewModel.countryEntryLiveData.observe(viewLifecycleOwner) { country ->
            binding.countryName.text = country.name
            binding.countryIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), country.res))
        }
    }

    /**
     * Clears the map first because it is a fragment field and would otherwise keep watchers from a
     * previous view. Each watcher forwards the text together with whether its field currently has
     * focus.
     */
    private fun setTextChangeListeners() {
        textWatcherMap.clear()
        binding.run {
            val onCardNumberTextChanged: (String) -> Unit = { text -> viewModel.onCardNumberTextChanged(text, cardNumber.isFocused) }
            val cardNumberWatcher = CreditCardNumberTextWatcher(onCardNumberTextChanged)
            textWatcherMap[CardDetail.CardNumber] = cardNumberWatcher
            cardNumber.addTextChangedListener(cardNumberWatcher)

            // The CVV callback reports the text and then returns viewModel.getCvvLength() to its
            // watcher, which also receives the cvv field itself.
            val onCvvTextChanged: (String) -> Int? = {
                viewModel.onCardDetailTextChanged(CardDetail.Cvv, it, cvv.isFocused)
                viewModel.getCvvLength()
            }
            val cvvWatcher = CreditCardCvvTextWatcher(cvv, onCvvTextChanged)
            textWatcherMap[CardDetail.Cvv] = cvvWatcher
            cvv.addTextChangedListener(cvvWatcher)

            // Expiry and start date share CreditCardDateTextWatcher, each bound to its own field
            // and CardDetail.
            val onExpiryChanged: (String) -> Unit =
                { viewModel.onCardDetailTextChanged(CardDetail.ExpiryDate, it, expiryDate.isFocused) }
            val expiryDateWatcher = CreditCardDateTextWatcher(expiryDate, onExpiryChanged)
            textWatcherMap[CardDetail.ExpiryDate] = expiryDateWatcher
            expiryDate.addTextChangedListener(expiryDateWatcher)

            val onStartDateChanged: (String) -> Unit =
                { viewModel.onCardDetailTextChanged(CardDetail.StartDate, it, startDate.isFocused) }
            val startDateWatcher = CreditCardDateTextWatcher(startDate, onStartDateChanged)
            textWatcherMap[CardDetail.StartDate] = startDateWatcher
            startDate.addTextChangedListener(startDateWatcher)

            // Every detail in this list must map to an EditText in getElement, since getEditText
            // casts. Adding Country here would throw ClassCastException.
            listOf<CardDetail>(CardDetail.Issue, CardDetail.CardName, CardDetail.FirstName, CardDetail.LastName,
                CardDetail.FirstAddress, CardDetail.SecondAddress, CardDetail.City, CardDetail.Postcode, CardDetail.State).forEach { detail ->
                    val editText = getElement(detail).getEditText()
                    val onTextChange: (String) -> Unit = { viewModel.onCardDetailTextChanged(detail, it, editText.isFocused) }
                    val watcher = CreditCardTextWatcher(onTextChange)
                    textWatcherMap[detail] = watcher
                    editText.addTextChangedListener(watcher)
            }
        }
    }

    /**
     * Keeps at most one of showOptional and hideOptional running. To show: nothing happens if the
     * container is visible and no collapse is running. Otherwise any running collapse is
     * cancelled, which hides the container, and the expand starts, which shows it again. Hiding
     * mirrors this. Repeating a request while its animator runs does nothing.
     */
    private fun toggleOptional(show: Boolean) {
        if (show) {
            if (binding.optionalContainer.isVisible && !hideOptional.isStarted) return
            if (hideOptional.isStarted) hideOptional.cancel()
            if (!showOptional.isStarted) showOptional.start()
        } else {
            if (!binding.optionalContainer.isVisible && !showOptional.isStarted) return
            if (showOptional.isStarted) showOptional.cancel()
            if (!hideOptional.isStarted) hideOptional.start()
        }
    }

    /**
     * Uses the same guard as toggleOptional for the icon animators. The drawable is swapped before
     * the guard, so switching between two card types changes the icon without animating.
     */
    private fun toggleCardType(cardIcon: Drawable?) {
        if (cardIcon != null) {
            binding.cardType.setImageDrawable(cardIcon)
            if (binding.cardType.isVisible && !hideCardType.isStarted) return
            if (hideCardType.isStarted) hideCardType.cancel()
            if (!showCardType.isStarted) showCardType.start()
        } else {
            if (!binding.cardType.isVisible && !showCardType.isStarted) return
            if (showCardType.isStarted) showCardType.cancel()
            if (!hideCardType.isStarted) hideCardType.start()
        }
    }

    /**
     * Detaching the field's watcher around setText stops the programmatic value from reaching the
     * view model as user input. Views that are not EditText are ignored.
     */
    private fun updateText(cardDetail: CardDetail, value: String, view: View) {
        if (view is EditText) {
            view.run {
                removeTextChangedListener(textWatcherMap[cardDetail])
                setText(value)
                addTextChangedListener(textWatcherMap[cardDetail])
            }
        }
    }

    /**
     * Maps each CardDetail to its input view, its surrounding card and its resting text colour.
     * Card fields use the light colour and address fields the default one. Country's view is its
     * child container, not an EditText. A new UiElement is built on every call.
     */
    private fun getElement(cardDetail: CardDetail): UiElement {
        return when (cardDetail) {
            CardDetail.CardNumber -> UiElement(lightEditTextColour, binding.cardNumber, binding.cardNumberContainer)
            CardDetail.ExpiryDate -> UiElement(lightEditTextColour, binding.expiryDate, binding.expiryDateContainer)
            CardDetail.StartDate -> UiElement(lightEditTextColour, binding.startDate, binding.startDateContainer)
            CardDetail.Issue -> UiElement(lightEditTextColour, binding.issue, binding.issueContainer)
            CardDetail.Cvv -> UiElement(lightEditTextColour, binding.cvv, binding.cvvContainer)
            CardDetail.CardName -> UiElement(defaultEditTextColour, binding.cardName, binding.cardNameContainer)
            CardDetail.FirstName -> UiElement(defaultEditTextColour, binding.firstName, binding.firstNameContainer)
            CardDetail.LastName -> UiElement(defaultEditTextColour, binding.lastName, binding.lastNameContainer)
            CardDetail.FirstAddress -> UiElement(defaultEditTextColour, binding.firstAddress, binding.firstAddressContainer)
            CardDetail.SecondAddress -> UiElement(defaultEditTextColour, binding.secondAddress, binding.secondAddressContainer)
            CardDetail.City -> UiElement(defaultEditTextColour, binding.city, binding.cityContainer)
            CardDetail.Postcode -> UiElement(defaultEditTextColour, binding.postcode, binding.postcodeContainer)
            CardDetail.State -> UiElement(defaultEditTextColour, binding.state, binding.stateContainer)
            CardDetail.Country -> UiElement(defaultEditTextColour, binding.countryChildContainer, binding.countryParentContainer)
        }
    }

    /**
     * Reverse of getElement for click and focus callbacks. It matches the input, its description
     * label (card fields only) or its container by identity, and returns null for any other view.
     */
    private fun getCardDetail(view: View): CardDetail? {
        binding.run {
            return when (view) {
                cardNumber, cardNumberDesc, cardNumberContainer -> CardDetail.CardNumber
                expiryDate, expiryDateDesc, expiryDateContainer -> CardDetail.ExpiryDate
                startDate, startDateDesc, startDateContainer -> CardDetail.StartDate
                issue, issueDesc, issueContainer -> CardDetail.Issue
                cvv, cvvDesc, cvvContainer -> CardDetail.Cvv
                cardName, cardNameContainer -> CardDetail.CardName
                firstName, firstNameContainer -> CardDetail.FirstName
                lastName, lastNameContainer -> CardDetail.LastName
                firstAddress, firstAddressContainer -> CardDetail.FirstAddress
                secondAddress, secondAddressContainer -> CardDetail.SecondAddress
                city, cityContainer -> CardDetail.City
                postcode, postcodeContainer -> CardDetail.Postcode
                state, stateContainer -> CardDetail.State
                countryChildContainer, countryParentContainer -> CardDetail.Country
                else -> null
            }
        }
    }

    /**
     * Focus draws the active colour stroke, restores the resting text colour and opens the
     * keyboard. Error paints stroke and text in errorColour and shakes the container. Any other
     * value, null included, resets the stroke to clearColour and the text to its resting colour.
     */
    private fun updateState(state: State?, view: View, container: MaterialCardView, textColour: Int) {
        when (state) {
            State.Focus -> {
                container.strokeColor = viewModel.getActiveColour()
                if (view is EditText) {
                    view.setTextColor(textColour)
                    view.showKeyboard()
                }
            }
            State.Error -> {
                container.strokeColor = errorColour
                if (view is EditText) view.setTextColor(errorColour)
                container.startAnimation(animErrorShake)
            }
            else -> {
                container.strokeColor = clearColour
                if (view is EditText) view.setTextColor(textColour)
            }
        }
    }

    override fun getFragmentTag() = FRAGMENT_TAG

    /**
     * Holds one field's views and resting colour. getEditText casts view, so it throws for the
     * Country entry.
     */
    data class UiElement(val defaultTextColour: Int, val view: View, val container: MaterialCardView) {
        fun getEditText() = view as EditText
    }

    companion object {
        const val FRAGMENT_TAG = "AddCardFragment"

        /**
         * Asks AddCardViewModel to show this screen under FRAGMENT_TAG with the given flags;
         * isTravelProgram defaults to false.
         */
        fun show(isRegistering: Boolean, isCardRequired: Boolean, isTravelProgram: Boolean = false) {
            AddCardViewModel.show(FRAGMENT_TAG, isRegistering, isCardRequired, isTravelProgram)
        }
    }
}
