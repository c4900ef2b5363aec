package com.ralvirex.premiumapp3.ui.controls

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.size
import com.ralvirex.premiumapp3.R

/**
 * The round navigation button over the screens: a hamburger, or a back arrow (state_arrow) or a
 * close cross (state_close), raised or flat.
 */
class NavigationFab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.floatingActionButtonStyle) :
    FloatingActionButton(context, attrs, defStyleAttr) {

    init {
        setImageDrawable(StateListDrawable().apply {
            addState(intArrayOf(R.attr.state_arrow), icon(FontAwesome.Icon.faw_arrow_left))
            addState(intArrayOf(R.attr.state_close), icon(FontAwesome.Icon.faw_times))
            addState(intArrayOf(), icon(FontAwesome.Icon.faw_bars))
        })
    }

    private fun icon(icon: FontAwesome.Icon) = IconicsDrawable(context, icon).apply {
        colorInt = Color.DKGRAY
        size = IconicsSize.dp(24)
    }

    /** Raises the button above the screen. */
    fun elevate() {
        compatElevation = resources.displayMetrics.density * 6
    }

    /** Lays the button flat on the screen. */
    fun flat() {
        compatElevation = 0f
    }
}
