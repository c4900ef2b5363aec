package com.ralvirex.premiumapp3.ui.controls

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.animation.doOnEnd

/**
 * A hint laid over a screen: dims it, leaves a pulsing hole over a target view and shows a content
 * view above or below it. Tapping the target calls the target listener; tapping elsewhere dismisses.
 */
class HighlightView private constructor(
    context: Context,
    private val parentView: ViewGroup,
    private val contentView: View,
    private val targetView: View,
    private val aboveTarget: Boolean,
    private val minPulseSize: Float,
    private val targetListener: (() -> Unit)?,
    private val dismissListener: (() -> Unit)?
) : FrameLayout(context) {

    var isShowing = false
        private set

    private val dimPaint = Paint().apply { color = Color.argb(180, 0, 0, 0) }
    private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    private val targetRect = Rect()
    private var pulse = 1f
    private var pulseAnimator: ValueAnimator? = null

    init {
        setWillNotDraw(false)
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun show() {
        if (isShowing) return
        isShowing = true
        alpha = 0f
        parentView.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        post { placeContent() }
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = FADE_DURATION
            addUpdateListener { alpha = it.animatedValue as Float }
            start()
        }
        pulseAnimator = ValueAnimator.ofFloat(minPulseSize, 1f).apply {
            duration = PULSE_DURATION
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener {
                pulse = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    private fun dismiss(listener: (() -> Unit)?) {
        if (!isShowing) return
        isShowing = false
        ValueAnimator.ofFloat(alpha, 0f).apply {
            duration = FADE_DURATION
            addUpdateListener { alpha = it.animatedValue as Float }
            doOnEnd {
                pulseAnimator?.cancel()
                parentView.removeView(this@HighlightView)
            }
            start()
        }
        listener?.invoke()
    }

    // Finds the target within this overlay and puts the content above or below it
    private fun placeContent() {
        targetView.getGlobalVisibleRect(targetRect)
        val origin = Rect()
        getGlobalVisibleRect(origin)
        targetRect.offset(-origin.left, -origin.top)
        val params = contentView.layoutParams as LayoutParams
        params.gravity = Gravity.TOP
        contentView.layoutParams = params
        contentView.post {
            contentView.translationY = if (aboveTarget) (targetRect.top - contentView.height).toFloat() else targetRect.bottom.toFloat()
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
        if (!targetRect.isEmpty) {
            val radius = maxOf(targetRect.width(), targetRect.height()) * 0.75f * pulse
            canvas.drawCircle(targetRect.exactCenterX(), targetRect.exactCenterY(), radius, holePaint)
        }
        super.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (targetRect.contains(event.x.toInt(), event.y.toInt())) dismiss(targetListener) else dismiss(dismissListener)
        }
        return true
    }

    class Builder(private val activity: Activity) {
        private var parentView: ViewGroup? = null
        private var contentView: View? = null
        private var targetView: View? = null
        private var aboveTarget = true
        private var minPulseSize = 0.9f
        private var targetListener: (() -> Unit)? = null
        private var dismissListener: (() -> Unit)? = null

        fun setParentView(view: ViewGroup) = apply { parentView = view }
        fun setContentView(view: View) = apply { contentView = view }
        fun setTargetView(view: View) = apply { targetView = view }
        fun setAboveTarget(above: Boolean) = apply { aboveTarget = above }
        fun setMinPulseSize(size: Float) = apply { minPulseSize = size }
        fun setTargetListener(listener: () -> Unit) = apply { targetListener = listener }
        fun setDismissListener(listener: () -> Unit) = apply { dismissListener = listener }

        fun build() = HighlightView(activity, parentView!!, contentView!!, targetView!!, aboveTarget, minPulseSize, targetListener, dismissListener)
    }

    companion object {
        private const val FADE_DURATION = 300L
        private const val PULSE_DURATION = 800L
    }
}
