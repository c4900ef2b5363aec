/*
 * Draws a chain of curved arcs through a set of points, with a coloured disc at each point. It
 * loops an animation that pulses the first disc, runs a fading white trail along the arcs and then
 * pulses the last disc. setPoints stores the points and calls makePaths, which builds per-arc
 * paints, Bezier paths, an optional straight shadow line and short path pieces per arc, then
 * starts a ValueAnimator. The animator's listener writes animatedValue and invalidates, and onDraw
 * reads it together with the arrays from makePaths. onDraw draws nothing until makePaths has run.
 */
package com.ralvirex.premiumapp3.ui.controls

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.ralvirex.premiumapp3.R
import com.ralvirex.premiumapp3.services.SettingsController
import com.ralvirex.premiumapp3.utils.UiUtility

import java.util.LinkedList

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Marker and arc colours are read from SettingsController only when makePaths runs, so a colour
 * change shows after the next setPoints.
 */
class ArchView @JvmOverloads constructor(context: Context, val attrs: AttributeSet?, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * The first and last points use LARGE_RADIUS and the points between them use SMALL_RADIUS;
         * shadow discs add SHADOW_PADDING. SEGMENT_SIZE is the shortest piece segmentPath cuts.
         */
        val LARGE_RADIUS = UiUtility.getDPToPixels(10).toFloat()
        val SMALL_RADIUS = UiUtility.getDPToPixels(7).toFloat()
        val SHADOW_PADDING = UiUtility.getDPToPixels(2).toFloat()
        val SEGMENT_SIZE = UiUtility.getDPToPixels(2).toFloat()
    }

    /**
     * Stays null until setPoints. markerPaints has one entry per point; archPaths, archPaints and
     * pathSegments have one per arc, i.e. points.size - 1.
     */
    private var points: Array<out Point>? = null
    private var markerPaints: Array<Paint>? = null
    private var archPaths: Array<Path>? = null
    private var archPaints: Array<Paint>? = null
    private var shadowPaths: Array<Path>? = null
    private val shadowColour = ContextCompat.getColor(context, R.color.shadow_colour)
    private val shadowPaint =
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 10.0f
            maskFilter = BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL)
            color = shadowColour
        }
    /**
     * Trail gradients keyed by makeLinearGradientKey, so frames with the same trail ends and
     * alphas reuse one shader.
     */
    private val linearGradientCache = object : LinkedHashMap<String, LinearGradient>() {}
    /**
     * fadePath, firstRect and lastRect are scratch objects refilled for each arc on each frame.
     */
    private val fadePath = Path()
    private val firstRect = RectF()
    private val lastRect = RectF()
    private val shadowMarkerPaint =
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            maskFilter = BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL)
            color = shadowColour
        }
    private val animationPaint =
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 10.0f
            strokeCap = Paint.Cap.ROUND
        }
    private val markerAnimationPaint =
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    /**
     * Animator length in milliseconds; makePaths replaces it with one second per point plus one.
     */
    private var duration = 4000

    init {
        // The BlurMaskFilter on the shadow paints is only rendered on a software layer, not with
        // hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Cycles from -0.5 to 2. From -0.5 to 0 it pulses the first marker, from 0 to 2 it moves the
     * trail head through and past all pieces, and from 1 to 2 it also pulses the last marker.
     */
    private var animation: ValueAnimator? = null
    /**
     * One list of sub-paths per arc, ordered from the arc's start to its end; onDraw indexes all
     * lists as one concatenated sequence.
     */
    private var pathSegments: Array<MutableList<Path>>? = null
    private var animatedValue = 0f

    /**
     * Fills a LARGE_RADIUS disc with a white radial gradient. Its centre alpha is rate*255 and its
     * edge alpha is 255 minus that, both scaled down while rate is below 0.5. Rate 0.25 gives
     * fadeRate 63, scale 0.5, centre 31 and edge 96. Rate 1 gives centre 255 and edge 0.
     */
    private fun drawCircleAnimation(canvas: Canvas, point: Point, rate: Float) {
        val fadeRate = (rate * 255).toInt()
        val scaleUpRate2 = min(rate * 2, 1f)
        val highRate = (fadeRate * scaleUpRate2).toInt()
        val lowRate = ((255 - fadeRate) * scaleUpRate2).toInt()
        val color1 = Color.argb(highRate, 255, 255, 255)
        val color2 = Color.argb(lowRate, 255, 255, 255)
        markerAnimationPaint.shader =
            RadialGradient(
                point.x.toFloat(),
                point.y.toFloat(),
                LARGE_RADIUS,
                color1,
                color2,
                Shader.TileMode.CLAMP
            )
        canvas.drawCircle(point.x.toFloat(), point.y.toFloat(), LARGE_RADIUS, markerAnimationPaint)
    }

    /**
     * Appends a cubic curve whose first control point is the start and whose second sits
     * distance/2 from the chord midpoint, at right angles to the chord. The sign flip for endX <=
     * startX keeps the bulge on one screen side: (0,0) to (100,0) and (100,0) to (0,0) both give
     * control (50,-50).
     */
    private fun makeArch(path: Path, startX: Int, startY: Int, endX: Int, endY: Int, distance: Int) {
        var archHeight = distance / 2
        if (endX <= startX) {
            archHeight = -archHeight
        }
        val midPointX = startX + (endX - startX) / 2.0f
        val midPointY = startY + (endY - startY) / 2.0f
        // The control point sits perpendicular to the chord, offset from its midpoint
        val angleRad = atan2(midPointY - startY, midPointX - startX)
        val angleDeg = angleRad * (180f / Math.PI) - 90
        val angleRadOrt = Math.toRadians(angleDeg)
        val controlX = midPointX + (archHeight * cos(angleRadOrt))
        val controlY = midPointY + (archHeight * sin(angleRadOrt))
        path.moveTo(startX.toFloat(), startY.toFloat())
        path.cubicTo(
            startX.toFloat(),
            startY.toFloat(),
            controlX.toFloat(),
            controlY.toFloat(),
            endX.toFloat(),
            endY.toFloat()
        )
    }

    /**
     * Joins the truncated trail-end centres and the two ARGB ints passed as pickup and dropOff
     * into one space-separated cache key.
     */
    private fun makeLinearGradientKey(startX: Int, startY: Int, endX: Int, endY: Int, pickup: Int, dropOff: Int): String {
        return "$startX $startY $endX $endY $pickup $dropOff"
    }

    /**
     * Rebuilds every per-point and per-arc object; it does nothing while points is null. Arc i
     * runs from points[i] to points[i+1].
     */
    private fun makePaths() {
        points?.let {
            val count: Int = it.size
            val archTotal = count - 1
            // For example, 4 points give 5000 ms. The animator is only rebuilt when this changes,
            // so setting the same number of points keeps the running cycle.
            val calcAnimationDuration = count * 1000 + 1000

            if (animation == null || duration != calcAnimationDuration) {
                duration = calcAnimationDuration
                resetAnimation()
            }

            val colours = IntArray(count)
            // With 3 points this is 0.5, so the markers sit 0, 0.5 and 1 of the way from the
            // pickup to the drop-off colour.
            val colourTotal = 1f / archTotal

            val pickupDarkenedColour = SettingsController.pickupDarkenedColour
            val dropOffDarkenedColour = SettingsController.dropOffDarkenedColour

            for ((i, _) in it.withIndex()) {
                colours[i] = ColorUtils.blendARGB(pickupDarkenedColour, dropOffDarkenedColour, i * colourTotal)
            }

            markerPaints =
                Array(count) { index ->
                    Paint().apply {
                        isAntiAlias = true
                        style = Paint.Style.FILL
                        color = colours[index]
                    }
                }

            archPaints =
                Array(archTotal) {
                    Paint().apply {
                        isAntiAlias = true
                        style = Paint.Style.STROKE
                        strokeWidth = 10.0f
                        strokeCap = Paint.Cap.ROUND
                    }
                }

            archPaths =
                Array(archTotal) {
                    Path()
                }
            // A blurred straight-line shadow exists only for exactly two points; otherwise the
            // array is empty and onDraw draws no line shadow.
            shadowPaths =
                Array(if (count == 2) 1 else 0) {
                    Path()
                }

            pathSegments =
                Array(archTotal) {
                    LinkedList()
                }

            for (i in 1 until count) {
                val startPoint = it[i - 1]
                val endPoint = it[i]
                val startColour = colours[i - 1]
                val endColour = colours[i]

                archPaints!![i - 1].shader =
                    LinearGradient(startPoint.x.toFloat(), startPoint.y.toFloat(), endPoint.x.toFloat(), endPoint.y.toFloat(), startColour, endColour, Shader.TileMode.CLAMP)

                // Squared chord length; distance truncates its root. Points 30 apart horizontally
                // and 40 vertically give 2500 and 50, hence a bulge of 25.
                val travel = ((startPoint.x - endPoint.x) * (startPoint.x - endPoint.x)).toFloat() + ((startPoint.y - endPoint.y) * (startPoint.y - endPoint.y))
                val distance = sqrt(travel).toInt()

                makeArch(archPaths!![i - 1], startPoint.x, startPoint.y, endPoint.x, endPoint.y, distance)

                if (count == 2) {
                    val endIndex = 0
                    shadowPaths!![endIndex].moveTo(startPoint.x.toFloat(), startPoint.y.toFloat())
                    shadowPaths!![endIndex].lineTo(endPoint.x.toFloat(), endPoint.y.toFloat())
                }

                // Runs after makeArch has filled the path, because segmentPath measures the
                // finished path.
                segmentPath(pathSegments!![i - 1], archPaths!![i - 1])
            }

            // animation is non-null because resetAnimation ran above or in an earlier call; a
            // running cycle is not restarted.
            if (!animation!!.isRunning) {
                animation!!.start()
            }

            invalidate()
        }
    }

    /**
     * Cancels any previous animator and builds an unstarted one of the current duration,
     * restarting from -0.5 on each repeat.
     */
    private fun resetAnimation() {
        animation?.let {
            it.cancel()
        }
        animation = ValueAnimator.ofFloat(-0.5f, 2f)
        animation?.apply {
            this.duration = this@ArchView.duration.toLong()
            this.repeatCount = ValueAnimator.INFINITE
            this.repeatMode = ValueAnimator.RESTART
            this.addUpdateListener {
                this@ArchView.animatedValue = (it.animatedValue as Float)
                invalidate()
            }
        }
    }

    /**
     * Appends consecutive pieces of length max(length/100, SEGMENT_SIZE), so long arcs get about
     * 100 pieces. The last piece is clamped to the path end. Each piece starts with its own
     * moveTo, so it can be added to fadePath alone.
     */
    private fun segmentPath(segments: MutableList<Path>, path: Path) {
        val measure = PathMeasure(path, false)
        val pathLength = measure.length
        val step = max(pathLength / 100, SEGMENT_SIZE)
        var startWeight = 0f
        // Because the test is <=, a zero-length final piece can be added when the length is a
        // multiple of step.
        while (startWeight <= pathLength) {
            var endWeight = startWeight + step
            if (endWeight > pathLength) {
                endWeight = pathLength
            }
            val partialPath = Path()
            measure.getSegment(startWeight, endWeight, partialPath, true)
            segments.add(partialPath)
            startWeight += step
        }
    }

    /**
     * A new animator is needed because detaching removed the old listener. It starts here only if
     * points exist; otherwise makePaths starts it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resetAnimation()
        if (points != null) {
            animation?.start()
        }
    }

    /**
     * Stops the animator from invalidating a detached view; onAttachedToWindow builds a
     * replacement.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animation?.let {
            it.cancel()
            it.removeAllUpdateListeners()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A non-null archPaths means makePaths ran, so the other arrays and points are set and the
        // !! calls hold.
        if (archPaths != null) {
            // Multiplying by a fully transparent colour zeroes every pixel, clearing the layer.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY)

            // Draw order is shadow line, shadow discs, markers, pulses, arcs, then trail, so arcs
            // and trail lie over the markers.
            for (path in shadowPaths!!) {
                canvas.drawPath(path, shadowPaint)
            }

            points?.withIndex()?.forEach { entry ->
                val finalRadius =
                    if (entry.index == 0 || entry.index == points!!.size - 1) {
                        LARGE_RADIUS
                    } else {
                        SMALL_RADIUS
                    }
                val point = entry.value
                canvas.drawCircle(point.x.toFloat(), point.y.toFloat(), finalRadius + SHADOW_PADDING, shadowMarkerPaint)
            }

            points?.zip(markerPaints!!)?.withIndex()
                ?.forEach { entry ->
                    val point = entry.value.first
                    val fill = entry.value.second
                    val finalRadius =
                        if (entry.index == 0 || entry.index == points!!.size - 1) {
                            LARGE_RADIUS
                        } else {
                            SMALL_RADIUS
                        }
                    canvas.drawCircle(point.x.toFloat(), point.y.toFloat(), finalRadius, fill)
                }

            if (animatedValue > -0.5f && animatedValue < 0f) {
                // Rate rises from 0 to 1 as the value goes from -0.5 to 0; -0.25 gives 0.5.
                drawCircleAnimation(canvas, points!![0], 1 + ((animatedValue / 0.5f)))
            }

            if (animatedValue > 1f && animatedValue < 2f) {
                // Rate falls from 1 to 0 as the value goes from 1 to 2; 1.5 gives 0.5.
                drawCircleAnimation(canvas, points!![points!!.size - 1], (1 - (animatedValue - 1f)))
            }

            archPaths?.zip(archPaints!!)?.forEach { pair ->
                val (archPath, archPaint) = pair
                canvas.drawPath(archPath, archPaint)
            }

            // percentage is the trail head's index in all pieces: 200 pieces at 0.5 put it at 100.
            // Negative values put it before the first piece.
            val pathCount = pathSegments!!.fold(0) { acc, list -> acc + list.size }
            val percentage = (pathCount * animatedValue).toInt()

            // index is the offset of the current arc's first piece in the whole sequence.
            var index = 0
            var alphaFirst = 0
            var alphaLast = 0
            var firstPath: Path? = null
            var lastPath: Path? = null

            for (list in pathSegments!!) {
                fadePath.reset()

                val size = list.size

                // The loop steps back from the head over pathCount + 1 positions; a piece i behind
                // gets alpha (1 - i/pathCount)*255. With two 100-piece arcs and head 100, arc one
                // collects pieces 99 to 0 with alphas 253 to 127, and arc two only its piece 0 at
                // 255.
                for (i in 0..pathCount) {
                    val linearCurvePointIndex = percentage - i - index
                    if (linearCurvePointIndex in 0 until size) {
                        val alphaRate = i / pathCount.toFloat()
                        val alpha = ((1 - alphaRate) * 255).toInt()
                        lastPath = list[linearCurvePointIndex]

                        // firstPath is the piece nearest the head; lastPath is the farthest back
                        // in this arc.
                        if (firstPath == null) {
                            firstPath = lastPath
                            alphaFirst = alpha
                        }

                        fadePath.addPath(lastPath)
                        alphaLast = alpha
                    }
                }

                index += size

                // One linear gradient from the head-most piece's centre to the tail-most's
                // approximates the per-piece alphas along the curve.
                if (firstPath != null) {
                    val alphaColour1 = Color.argb(alphaFirst, 255, 255, 255)
                    val alphaColour2 = Color.argb(alphaLast, 255, 255, 255)

                    firstPath.computeBounds(firstRect, true)
                    lastPath!!.computeBounds(lastRect, true)
                    val linearKey =
                        makeLinearGradientKey(
                            firstRect.centerX().toInt(),
                            firstRect.centerY().toInt(),
                            lastRect.centerX().toInt(),
                            lastRect.centerY().toInt(),
                            alphaColour1,
                            alphaColour2
                        )
                    // Truncated key coordinates let nearby frames share a gradient.
                    var linear = linearGradientCache[linearKey]
                    if (linear == null) {
                        linear =
                            LinearGradient(firstRect.centerX(), firstRect.centerY(), lastRect.centerX(), lastRect.centerY(), alphaColour1, alphaColour2, Shader.TileMode.CLAMP)
                        linearGradientCache[linearKey] = linear
                    }

                    animationPaint.shader = linear

                    canvas.drawPath(fadePath, animationPaint)
                }

                // Cleared so the next arc finds its own head and tail.
                alphaFirst = 0
                alphaLast = 0
                firstPath = null
                lastPath = null
            }
        }
    }

    /**
     * Points are drawn unchanged, so they are in this view's canvas pixels. It rebuilds all paths,
     * paints and animator timing, then redraws.
     */
    fun setPoints(vararg points: Point) {
        this.points = points
        makePaths()
    }
}
