package com.ralvirex.premiumapp3.ui.controls

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A vertical line of dots joining the stages of a route. */
class DottedLine @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY }

    override fun onDraw(canvas: Canvas) {
        val radius = width / 2f
        if (radius <= 0f) return
        var y = radius
        while (y + radius <= height) {
            canvas.drawCircle(radius, y, radius, paint)
            y += radius * 4
        }
    }
}
