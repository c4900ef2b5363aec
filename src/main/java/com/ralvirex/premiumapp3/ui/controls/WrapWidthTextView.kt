package com.ralvirex.premiumapp3.ui.controls

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

/** A TextView whose width wraps its longest line, not the width it was offered, when the text breaks. */
class WrapWidthTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val textLayout = layout ?: return
        if (textLayout.lineCount > 1) {
            val longest = (0 until textLayout.lineCount).maxOf { textLayout.getLineWidth(it) }
            val width = ceil(longest).toInt() + compoundPaddingLeft + compoundPaddingRight
            if (width < measuredWidth) setMeasuredDimension(width, measuredHeight)
        }
    }
}
