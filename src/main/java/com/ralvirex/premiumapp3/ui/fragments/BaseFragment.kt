package com.ralvirex.premiumapp3.ui.fragments

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.ralvirex.premiumapp3.events.EVENT_UI_HIDE_TOAST
import com.ralvirex.premiumapp3.services.PresentationController
import com.ralvirex.premiumapp3.utils.Bus
import com.ralvirex.premiumapp3.viewmodels.BaseViewModel

/**
 * Base of the app's screens: the binding, the parameters the screen was shown with, the tag
 * PresentationController shows it under, and its bus registration while started.
 */
abstract class BaseFragment<T : ViewBinding> : Fragment() {
    var _binding: T? = null
    val binding: T get() = _binding!!

    /** Hides the fall-down toast when the screen's view goes. */
    var shouldHideToast = false

    /** The arguments the screen was shown with: the same Bundle object, created if there were none. */
    val parameters: Bundle
        get() = arguments ?: Bundle().also { arguments = it }

    abstract fun getFragmentTag(): String

    /** Sets the screen's enter and exit transitions. */
    abstract fun setupAnimations()

    /** Back key: goes back by default. */
    open fun onBackKeyPressed() {
        if (isVisible) PresentationController.popBackStack()
    }

    inline fun <reified VM : BaseViewModel> createViewModel(): VM =
        ViewModelProvider(this)[VM::class.java].also { it.setParameters(parameters) }

    inline fun <reified VM : BaseViewModel> getViewModel(): VM = createViewModel()

    /** Keeps the "set on map" card above the keyboard. */
    fun updateSetOnMapTranslation(root: View, setOnMapView: View) {
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        val location = IntArray(2)
        root.getLocationOnScreen(location)
        val covered = location[1] + root.height - visible.bottom
        setOnMapView.translationY = -covered.coerceAtLeast(0).toFloat()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupAnimations()
    }

    override fun onStart() {
        super.onStart()
        Bus.registerSubscriber(this)
    }

    override fun onStop() {
        super.onStop()
        Bus.unregisterSubscriber(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (shouldHideToast) EVENT_UI_HIDE_TOAST(true)
        _binding = null
    }
}
