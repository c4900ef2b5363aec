package com.ralvirex.premiumapp3.utils

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import androidx.core.graphics.ColorUtils

object UiUtility {

    private const val MINIMUM_CONTRAST_RATIO = 3.0
    private const val DARKEN_FACTOR = 0.8f

    fun getDPToPixels(dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics)

    /** The colour, and for a disabled control the same colour greyed: its lightness kept, so its text still reads. */
    fun colorStateList(colour: Int): ColorStateList {
        val lab = DoubleArray(3)
        ColorUtils.colorToLAB(colour, lab)
        return ColorStateList(arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf()), intArrayOf(ColorUtils.LABToColor(lab[0], 0.0, 0.0), colour))
    }

    /** Black or white, whichever reads better on the colour. */
    fun contrastColour(colour: Int): Int =
        if (ColorUtils.calculateContrast(Color.WHITE, opaque(colour)) >= ColorUtils.calculateContrast(Color.BLACK, opaque(colour)))
            Color.WHITE else Color.BLACK

    fun darkenColour(colour: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(colour, hsv)
        hsv[2] *= DARKEN_FACTOR
        return Color.HSVToColor(Color.alpha(colour), hsv)
    }

    fun isContrastRatioBelowMinimum(foreground: Int, background: Int): Boolean =
        ColorUtils.calculateContrast(opaque(foreground), opaque(background)) < MINIMUM_CONTRAST_RATIO

    fun isWhiteContrastRatioBelowMinimum(background: Int): Boolean = isContrastRatioBelowMinimum(Color.WHITE, background)

    private fun opaque(colour: Int) = ColorUtils.setAlphaComponent(colour, 255)
}
