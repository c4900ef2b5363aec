/*
 * Loads a web page whose address comes from the view model, showing a progress spinner while it
 * loads and an error panel with a retry button if the main page fails. The view model sends top
 * padding, the URL resource, the spinner tint, back events and reload events through live data,
 * and the fragment applies each one to its binding. An inner web view client hides the current
 * content when a load starts and records main-frame errors. When a load finishes, it fades the
 * root in and reveals either the web view or the error panel.
 */
package com.ralvirex.premiumapp3.ui.fragments

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Fade
import com.ralvirex.premiumapp3.databinding.MinimumRequirementsBinding
import com.ralvirex.premiumapp3.utils.AnimatorListener
import com.ralvirex.premiumapp3.viewmodels.MinimumRequirementsViewModel
import kotlin.LazyThreadSafetyMode

class MinimumRequirementsFragment : BaseFragment<MinimumRequirementsBinding>(), View.OnClickListener {

	companion object {
		fun show() {
			MinimumRequirementsViewModel.show(FRAGMENT_TAG)
		}

		const val FRAGMENT_TAG = "MinimumRequirementsFragment"
	}

	/**
	 * The view model is scoped to this fragment and gets the fragment's parameters once, on first
	 * access. NONE skips locking, so this property should only be read on the main thread.
	 */
	private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
		ViewModelProvider(this)[MinimumRequirementsViewModel::class.java].apply { setParameters(this@MinimumRequirementsFragment.parameters) }
	}

	private val minimumRequirementsWebViewClient = MinimumRequirementsWebViewClient()

	override fun getFragmentTag(): String { return FRAGMENT_TAG }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = MinimumRequirementsBinding.inflate(inflater, container, false)
		// The view model observes the fragment's lifecycle, not the view's.
		lifecycle.addObserver(viewModel)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.minRequirementsWebView.webViewClient = minimumRequirementsWebViewClient
		binding.minRequirementsRetry.setOnClickListener(this)
		setUpObservers()
	}

	override fun onDestroyView() {
		// Cancels a pending delayed reveal so it cannot run after the view is gone.
		minimumRequirementsWebViewClient.onDestroy()
		super.onDestroyView()
	}

	private fun setUpObservers() {
		// Tying the observers to viewLifecycleOwner stops them with the view, and they re-attach
		// to the new binding when the view is recreated.
		viewModel.topPaddingLiveData.observe(viewLifecycleOwner) { onTopPaddingChanged(it) }
		viewModel.minRequirementsUrlLiveData.observe(viewLifecycleOwner) { onMinRequirementsUrlChanged(it) }
		viewModel.primaryColourStateListLiveData.observe(viewLifecycleOwner) { onPrimaryColourChanged(it) }
		viewModel.backClickedLiveData.observe(viewLifecycleOwner) { onGoBackRequested(it) }
		viewModel.reloadLiveData.observe(viewLifecycleOwner) { onRetryRequested(it) }
	}

	private fun onTopPaddingChanged(topPadding: Int) { binding.root.setPadding(0, topPadding, 0, 0) }

	private fun onMinRequirementsUrlChanged(@StringRes resId: Int) {
		// The live data carries a string resource id, which is resolved to the URL text here. Each
		// new value starts a new load.
		binding.minRequirementsWebView.loadUrl(getString(resId))
	}

	private fun onPrimaryColourChanged(primaryColourStateList: ColorStateList) {
		binding.minRequirementsProgress.indeterminateTintList = primaryColourStateList
	}

	private fun onGoBackRequested(unit: Unit) = binding.minRequirementsWebView.goBack()

	private fun onRetryRequested(unit: Unit) { retryLoading() }

	override fun onBackKeyPressed() {
		// Hands the visibility and the web history state to the view model. Any back event it
		// emits reaches onGoBackRequested.
		viewModel.onBackClicked(isVisible, binding.minRequirementsWebView.canGoBack())
	}

	override fun onClick(view: View) {
		// Ignores clicks that arrive after _binding has been cleared.
		if (_binding != null && view == binding.minRequirementsRetry) viewModel.onRetryClicked()
	}

	/**
	 * Puts the screen back into its loading state before reloading. onPageStarted then finds the
	 * web view hidden and hides the error panel again.
	 */
	private fun retryLoading() {
		binding.minRequirementsProgress.visibility = View.VISIBLE
		binding.minRequirementsErrorTitle.visibility = View.GONE
		binding.minRequirementsErrorDescription.visibility = View.GONE
		binding.minRequirementsRetry.visibility = View.GONE
		binding.minRequirementsWebView.reload()
	}

	override fun setupAnimations() {
		// Enter and reenter share a decelerating 350 ms fade, and exit and return share an
		// accelerating one.
		enterTransition = Fade().apply { duration = 350 ; interpolator = DecelerateInterpolator() }
		reenterTransition = enterTransition
		exitTransition = Fade().apply { duration = 350 ; interpolator = AccelerateInterpolator() }
		returnTransition = exitTransition
	}

	inner class MinimumRequirementsWebViewClient : WebViewClient() {

		private val handler = Handler(Looper.getMainLooper())

		private val showLayoutRunnable = Runnable { showLayout() }

		/**
		 * Starts as true and is set to false by a main-frame error. showLayout sets it back to
		 * true after showing the error, so the next load starts clean.
		 */
		private var isSuccessfulLoad = true

		private fun showLayout() {
			_binding?.apply {
				showWebLayout(isSuccessfulLoad)
				if (!isSuccessfulLoad) isSuccessfulLoad = true
			}
		}

		fun onDestroy() {
			handler.removeCallbacks(showLayoutRunnable)
		}

		override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
			if (_binding != null) {
				binding.minRequirementsProgress.visibility = View.VISIBLE
				// If the web view was showing, only it needs hiding. Otherwise the error panel may
				// be up, so that is hidden instead.
				if (binding.minRequirementsWebView.visibility == View.VISIBLE) {
					binding.minRequirementsWebView.visibility = View.GONE
				} else {
					binding.minRequirementsErrorTitle.visibility = View.GONE
					binding.minRequirementsErrorDescription.visibility = View.GONE
					binding.minRequirementsRetry.visibility = View.GONE
				}
			}
		}

		override fun onPageFinished(view: WebView, url: String) {
			if (_binding != null) {
				if (isSuccessfulLoad) {
					// Keep the progress visible for a short while before revealing the web view.
					handler.removeCallbacks(showLayoutRunnable)
					// If onPageFinished fires twice within 100 ms, the first reveal is removed,
					// and only one reveal runs, 100 ms after the last finish.
					handler.postDelayed(showLayoutRunnable, 100)
				} else {
					// Show the error layout straight away.
					showLayout()
				}
			}
		}

		override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
			super.onReceivedError(view, request, error)
			// Only main-frame failures count. Errors from sub-resources leave the load marked as
			// successful.
			if (request.isForMainFrame) isSuccessfulLoad = false
		}
	}

	private fun showWebLayout(isSuccessfulLoad: Boolean) {
		// Visibility is switched when the fade starts, so the new content appears as the root goes
		// from transparent to opaque.
		ObjectAnimator.ofFloat(binding.root, View.ALPHA, 0.0f, 1.0f).apply {
			addListener(object : AnimatorListener() {
				override fun onAnimationStart(animation: Animator) {
					binding.minRequirementsProgress.visibility = View.GONE
					if (isSuccessfulLoad) {
						binding.minRequirementsWebView.visibility = View.VISIBLE
					} else {
						binding.minRequirementsErrorTitle.visibility = View.VISIBLE
						binding.minRequirementsErrorDescription.visibility = View.VISIBLE
						binding.minRequirementsRetry.visibility = View.VISIBLE
					}
				}
			})
		}.start()
	}
}
