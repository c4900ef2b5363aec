package com.ralvirex.premiumapp3.ui.controls

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import com.ralvirex.premiumapp3.R

/** The bar shown at the bottom of the screen while there is no internet connection. */
class NoInternetSnackBar private constructor(parent: ViewGroup, content: View) :
    BaseTransientBottomBar<NoInternetSnackBar>(parent, content, object : ContentViewCallback {
        override fun animateContentIn(delay: Int, duration: Int) {}
        override fun animateContentOut(delay: Int, duration: Int) {}
    }) {

    companion object {
        fun make(view: View, duration: Int): NoInternetSnackBar {
            val parent = findSuitableParent(view)
            val content = TextView(parent.context).apply {
                setText(R.string.no_internet)
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                val padding = (12 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
            }
            return NoInternetSnackBar(parent, content).setDuration(duration)
        }

        // The nearest CoordinatorLayout, else the window's content frame, as Snackbar does
        private fun findSuitableParent(view: View): ViewGroup {
            var current: View? = view
            var fallback: ViewGroup? = null
            while (current != null) {
                if (current is CoordinatorLayout) return current
                if (current is FrameLayout && current.id == android.R.id.content) return current
                if (current is ViewGroup && fallback == null) fallback = current
                current = current.parent as? View
            }
            return fallback!!
        }
    }
}
