/*
 * Lets the user type, confirm, clear or remove a promotional code. Clicks, the keyboard's done
 * action, text edits and the back key are all forwarded to PromotionViewModel. The view model
 * drives the screen back through LiveData: confirm enablement and opacity, card and stroke
 * colours, visibility of the clear and remove controls, top padding, keyboard hiding and the
 * field's text. The view model is created lazily with the fragment's parameters and registered as
 * a lifecycle observer in onCreateView. Listeners and observers are attached afterwards, in
 * onViewCreated.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Slide
import androidx.transition.Transition
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.databinding.PromotionsCodeFrameBinding
import com.ralvirex.premiumapp3.utils.hideKeyboard
import com.ralvirex.premiumapp3.utils.onAfterTextChanged
import com.ralvirex.premiumapp3.viewmodels.PromotionViewModel
import kotlin.LazyThreadSafetyMode

class PromotionFragment: BaseFragment<PromotionsCodeFrameBinding>(), TextView.OnEditorActionListener,
    View.OnClickListener {
    override fun getFragmentTag() : String {
        return FRAGMENT_TAG
    }

    companion object {

        const val FRAGMENT_TAG = "PromotionFragment"
        fun show() {
            // Forwards FRAGMENT_TAG, the same value getFragmentTag returns, so callers can open
            // this screen without a fragment instance.
            PromotionViewModel.show(FRAGMENT_TAG)
        }

    }

    /**
     * The view model is created on first access in onCreateView, with no locking, so access stays
     * on the main thread. A retained instance receives setParameters again for every new fragment.
     */
    private val viewModel: PromotionViewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(
        PromotionViewModel::class.java).apply {
        setParameters(this@PromotionFragment.parameters)
    } }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PromotionsCodeFrameBinding.inflate(inflater, container, false)
        lifecycle.addObserver(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpButtonsAndCallbacks()
        setUpObservers()
    }

    override fun onBackKeyPressed() {
        viewModel.onBackClicked()
    }

    override fun setupAnimations() {
        val firstStage: Transition = Slide(Gravity.TOP).apply {
            addTarget(R.id.promoTitle)
            addTarget(R.id.promoDescription)
            addTarget(R.id.promoEntryCard)
            addTarget(R.id.removePromo)
            addTarget(R.id.promoConfirm)
            // The 350 ms start delay equals the 350 ms exit slide below, so entering views begin
            // moving only after an exit of that length would have finished.
            startDelay = 350
            duration = 350
            interpolator = DecelerateInterpolator()
        }
        enterTransition = firstStage
        reenterTransition = firstStage

        // Exit and return use one Slide on the same five views, with no delay, accelerating as
        // they leave toward the top.
        val nextEnter: Transition = Slide(Gravity.TOP).apply {
            addTarget(R.id.promoTitle)
            addTarget(R.id.promoDescription)
            addTarget(R.id.promoEntryCard)
            addTarget(R.id.removePromo)
            addTarget(R.id.promoConfirm)
            duration = 350
            interpolator = AccelerateInterpolator()
        }
        exitTransition = nextEnter
        returnTransition = nextEnter
    }
    override fun onClick(v: View?) {
        // One listener serves all three buttons and tells them apart by comparing identity with
        // the binding's views. If _binding is null, the ?. call turns the click into a no-op.
        _binding?.apply {
            if (v == promoConfirm) {
                // The confirm path submits whatever text the field currently holds.
                viewModel.onConfirmClicked(binding.promo.text.toString())
            } else if (v == promoClear) {
                viewModel.onClearClicked()
            } else if (v == removePromo) {
                viewModel.onRemoveClicked()
            }
        }
    }

    private fun setUpButtonsAndCallbacks() {
        binding.promoConfirm.setOnClickListener(this)
        binding.promoClear.setOnClickListener(this)
        binding.removePromo.setOnClickListener(this)
        binding.promo.setOnEditorActionListener(this)
        binding.promo.onAfterTextChanged { viewModel.onPromotionalCodeChange(it.toString()) }
    }

    private fun setUpObservers() {
        viewModel.promoConfirmBackgroundColourLiveData.observe(viewLifecycleOwner) { binding.promoConfirm.setCardBackgroundColor(it) }
        viewModel.containerStrokeColourLiveData.observe(viewLifecycleOwner) { binding.promoEntryContainer.strokeColor = it }
        viewModel.containerBackgroundColourLiveData.observe(viewLifecycleOwner) { binding.promoEntryContainer.setCardBackgroundColor(it) }
        viewModel.cardBackgroundColourLiveData.observe(viewLifecycleOwner) { binding.promoEntryCard.setCardBackgroundColor(it) }
        // The emitted value is ignored; every emission just hides the keyboard.
        viewModel.hideKeyboardLiveData.observe(viewLifecycleOwner) { binding.hideKeyboard() }
        viewModel.submittableStateChangeLiveData.observe(viewLifecycleOwner) {
            // A disabled confirm button is drawn at half opacity. The same isEnabled flag decides
            // whether onEditorAction saves.
            binding.promoConfirm.isEnabled = it
            binding.promoConfirm.alpha = if (it) 1.0f else 0.5f
        }
        // The clear button uses INVISIBLE, so it keeps its space. removePromo uses GONE and
        // collapses the layout.
        viewModel.showPromotionCodeClearLiveData.observe(viewLifecycleOwner) { binding.promoClear.visibility = if (it) View.VISIBLE else View.INVISIBLE }
        viewModel.topPaddingLiveData.observe(viewLifecycleOwner) { binding.root.setPadding(0, it, 0, 0) }
        viewModel.showRemovePromoCodeLiveData.observe(viewLifecycleOwner) { binding.removePromo.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.updatePromoCodeLiveData.observe(viewLifecycleOwner) { binding.promo.setText(it) }
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        binding.apply {
            var handled = false
            // Only the "done" action submits the code, and only while confirm is enabled
            if ((v == promo) and (actionId and EditorInfo.IME_ACTION_DONE == EditorInfo.IME_ACTION_DONE)) {
                handled = binding.promoConfirm.isEnabled
                if (handled) {
                    // The keyboard path calls saveCode, whereas the confirm button goes through
                    // onConfirmClicked.
                    viewModel.saveCode(binding.promo.text.toString())
                }
            }
        }
        // Returning false leaves the action unconsumed, so the editor still applies its default
        // behaviour for it.
        return false
    }

}
