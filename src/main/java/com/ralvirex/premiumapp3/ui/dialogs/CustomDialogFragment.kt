/*
 * Fades a dialog fragment's root view in and out while tracking a four-value state, and queues
 * show requests that arrive at awkward moments. A show made before the fragment is added, or while
 * it is hidden, is parked in the arguments and replayed by onResume. A show made during a fade-out
 * is stored and replayed once the fade ends, after a further delay. Subclasses set the binding and
 * decide through setupAttributes whether a show goes ahead.
 */
package com.ralvirex.premiumapp3.ui.dialogs

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.ralvirex.premiumapp3.utils.AnimatorListener
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel
import java.io.Serializable
import kotlin.LazyThreadSafetyMode

/**
 * CustomDialog is a DialogFragment implementation that includes show/hide animations.
 *
 * It performs show/hide by fading its root view and swapping between GONE and VISIBLE.
 */
abstract class CustomDialogFragment<T : ViewBinding> : DialogFragment() {
    var _binding: T? = null
    /**
     * Throws if read before a subclass assigns _binding or after onDestroy clears it.
     */
    val binding: T get() = _binding!!
    abstract fun getFragmentTag(): String
    private var currentState: DialogState? = null
    /**
     * Event held for a show requested while a fade-out runs; cleared when a fade-in ends or a hide
     * completes.
     */
    private var newTransitionDialogInfo: Serializable? = null

    companion object {
        private const val DIALOG_ANIMATION_DURATION = 300
        private const val ALPHA_ANIMATION_PROPERTY = "alpha"
    }

    /**
     * Lazy without synchronization, so first access must come from a single thread; the ViewModel
     * is scoped to this fragment.
     */
    inline fun <reified T : BaseViewModel> getViewModel() = lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[T::class.java]
    }
    
    /**
     * Returning false cancels the show and sets the state to HIDDEN.
     */
    abstract fun setupAttributes(eventInfo: Serializable?): Boolean

    enum class DialogState {
        SHOWING, SHOWN, HIDING, HIDDEN
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Bus.registerSubscriber(this)
        currentState = DialogState.HIDDEN
    }

    override fun onDestroy() {
        super.onDestroy()
        Bus.unregisterSubscriber(this)
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Replays a show parked by show(); removing the key stops later resumes from repeating it.
        arguments?.getSerializable("event")?.let {
            showDialog(it)
            arguments?.remove("event")
        }
    }

    /**
     * Show dialog with specific event data or default data
     *
     * @param eventInfo The new data
     */
    fun show(eventInfo: Serializable? = 1) {
        // Not attached or hidden: stash the event for onResume, which does nothing if arguments is
        // null.
        if (!isAdded || isHidden) {
            arguments?.putSerializable("event", eventInfo)
        } else if (currentState !== DialogState.HIDING) {
            newTransitionDialogInfo = null
            showDialog(eventInfo)
        } else {
            // During a fade-out, marking SHOWING makes fadeOutListener schedule the replay instead
            // of finishing at HIDDEN.
            currentState = DialogState.SHOWING
            newTransitionDialogInfo = eventInfo
        }
    }

    fun isShowing(): Boolean {
        // SHOWING also covers a show queued behind a running fade-out.
        return currentState === DialogState.SHOWN || currentState === DialogState.SHOWING
    }

    open fun hideDialog() {
        currentState = DialogState.HIDING
        fadeOut()
    }

    private fun showDialog(eventInfo: Serializable?) {
        if (_binding != null && setupAttributes(eventInfo)) {
            currentState = DialogState.SHOWING
            val fadeIn = ObjectAnimator.ofFloat(binding.root, ALPHA_ANIMATION_PROPERTY, 0f, 1f).apply {
                duration = DIALOG_ANIMATION_DURATION.toLong()
                addListener(fadeInListener)
            }
            fadeIn.start()
        } else {
            // Also reached when the binding is null, so a show before the view exists is dropped.
            currentState = DialogState.HIDDEN
        }
    }

    private fun fadeOut() {
        _binding?.let {
            // Only a visible, non-hidden fragment animates, taking alpha from its current value to
            // 0 over 300 ms.
            if (isVisible && !isHidden) {
                val fadeOut = ObjectAnimator.ofFloat(binding.root, ALPHA_ANIMATION_PROPERTY, 0f).apply {
                    duration = DIALOG_ANIMATION_DURATION.toLong()
                    addListener(fadeOutListener)
                }
                fadeOut.start()
            }
        }
    }

    private val fadeInListener = object : AnimatorListener() {
        override fun onAnimationStart(animation: Animator) {
            // Visibility flips at the start so the fade from 0 can be seen after fadeOutListener
            // set the view to GONE.
            binding.root.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            currentState = DialogState.SHOWN
            newTransitionDialogInfo = null
        }
    }

    // Shows the pending dialog once a hide animation has finished, if a show was requested meanwhile
    private val animTransitionDelayed = Runnable {
        if (currentState === DialogState.SHOWING) {
            showDialog(newTransitionDialogInfo)
        }
    }

    private val fadeOutListener = object : AnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            _binding?.root?.visibility = View.GONE
            // HIDING means no show arrived during the fade, so the hide completes.
            if (currentState === DialogState.HIDING) {
                currentState = DialogState.HIDDEN
                newTransitionDialogInfo = null
            } else if (currentState === DialogState.SHOWING) {
                // Waits a further 300 ms after the fade ends, then replays the stored event; the
                // runnable re-checks SHOWING, so a hide in between cancels it.
                Handler().postDelayed(animTransitionDelayed, DIALOG_ANIMATION_DURATION.toLong())
            }
        }
    }
}
