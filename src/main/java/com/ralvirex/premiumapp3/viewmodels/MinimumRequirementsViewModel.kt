package com.ralvirex.premiumapp3.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.events.EVENT_SET_ACTION_BAR_TITLE
import com.ralvirex.premiumapp3.events.EVENT_SHOW_MAP
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.ui.fragments.MinimumRequirementsFragment

class MinimumRequirementsViewModel : BaseViewModel() {
    companion object {
        fun show(tag: String) {
            PresentationController.show(MinimumRequirementsFragment(), tag)
        }
    }

    /**
     * Holds a string resource id, not the URL text.
     */
    var minRequirementsUrlLiveData = MutableLiveData<Int>()
    var backClickedLiveData = MutableLiveData<Unit>()
    var reloadLiveData = MutableLiveData<Unit>()

    /**
     * Click listener of the back button
     * @param visible [Boolean] the back click is ignored unless this is true.
     * @param canGoBackWebView [Boolean] used to determine, if the WebView can handle back button click itself.
     */
    fun onBackClicked(visible: Boolean, canGoBackWebView: Boolean) {
        // Back presses are ignored while the screen is not visible.
        if (visible) {
            // WebView history is consumed first; the screen is popped only when the WebView cannot
            // go back.
            if (canGoBackWebView) {
                post(backClickedLiveData)
            } else {
                PresentationController.popBackStack()
            }
        }
    }
    /**
     * Click listener of the retry button.
     */
    fun onRetryClicked() {
        post(reloadLiveData)
    }


    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // The observer has to resolve this resource id to get the URL.
        post(minRequirementsUrlLiveData, R.string.minimum_requirments_url)
        EVENT_SET_ACTION_BAR_TITLE(
            false,
            EVENT_SET_ACTION_BAR_TITLE.NavigationMode.BACK
        )
        EVENT_SHOW_MAP(false)

    }
}
