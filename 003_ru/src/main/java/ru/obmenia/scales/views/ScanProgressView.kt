/*
 * Draws a horizontal band that fades from transparent into gradientColor and slides vertically
 * across the view, driven by a ValueAnimator. onSizeChanged builds a new animator for the current
 * height and starts or stops it depending on visibility. Each animation frame writes
 * scanningPosition and invalidates, and onDraw places the band so its lower edge sits at that
 * position. When a run ends while isScanning is true, the end listener starts the same animator
 * again, so the sweep repeats. stopScanning, setVisibility and detaching from the window all
 * cancel the animator and park the band above the top edge.
 */
package ru.obmenia.scales.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

class ScanProgressView : View {
    companion object {
        /**
         * The two directions are negatives of each other, so negating scanDirection toggles
         * between them.
         */
        const val DIRECTION_UP = -1
        const val DIRECTION_DOWN = 1
    }

    private val linePaint = Paint()
    private val gradientDownPaint = Paint()
    private val gradientUpPaint = Paint()
    private var lineColor = Color.BLUE
    private var gradientColor = Color.BLACK
    private var lineWidth = 8.0f
    private var gradientWidth = 64.0f
    private var scanSpeed = 2000L
    private var scanDirection = DIRECTION_DOWN
    /**
     * Lower edge of the band in view pixels; the animator's update listener writes it and onDraw
     * reads it, and it stays at 100 until an animator first runs.
     */
    private var scanningPosition: Float = 100.0f
    private val gradientRect = RectF()
    /**
     * Built in onSizeChanged, so until the view has been measured once it is null and start and
     * stop calls leave it alone.
     */
    private var scanAnimator: ValueAnimator? = null
    /**
     * The end listener reads this to decide whether to restart, so it must be false before any
     * cancel that should not be followed by a restart.
     */
    private var isScanning = false

    /**
     * Each constructor sets up the paints the same way: the down shader ramps from transparent at
     * y=0 to gradientColor at y=gradientWidth, and the up shader runs the same ramp in reverse.
     */
    constructor(context: Context) : super(context) {
        linePaint.color = lineColor
        linePaint.strokeWidth = lineWidth
        linePaint.style = Paint.Style.STROKE

        gradientDownPaint.shader = LinearGradient(
            0f, 0f, 0f, gradientWidth, intArrayOf(Color.TRANSPARENT, gradientColor),
            null,
            Shader.TileMode.CLAMP
        )
        gradientUpPaint.shader = LinearGradient(
            0f, gradientWidth, 0f, 0f, intArrayOf(Color.TRANSPARENT, gradientColor),
            null,
            Shader.TileMode.CLAMP
        )
        invalidate()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        linePaint.color = lineColor
        linePaint.strokeWidth = lineWidth
        linePaint.style = Paint.Style.STROKE

        gradientDownPaint.shader = LinearGradient(
            0f, 0f, 0f, gradientWidth, intArrayOf(Color.TRANSPARENT, gradientColor),
            null,
            Shader.TileMode.CLAMP
        )
        gradientUpPaint.shader = LinearGradient(
            0f, gradientWidth, 0f, 0f, intArrayOf(Color.TRANSPARENT, gradientColor),
            null,
            Shader.TileMode.CLAMP
        )
        invalidate()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        linePaint.color = lineColor
        linePaint.strokeWidth = lineWidth
        linePaint.style = Paint.Style.STROKE

        gradientDownPaint.shader = LinearGradient(
            0f, 0f, 0f, gradientWidth, intArrayOf(Color.TRANSPARENT, gradientColor),
            null,
            Shader.TileMode.CLAMP
        )
        gradientUpPaint.shader = LinearGradient(
            0f, gradientWidth, 0f, 0f, intArrayOf(Color.TRANSPARENT, gradientColor),
            null,
            Shader.TileMode.CLAMP
        )
        invalidate()
    }

    override fun onDetachedFromWindow() {
        // Cancelling here stops the animator from invalidating a view that is no longer attached.
        stopScanning()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initializeGradientRect(w, h)
    }

    private fun initializeGradientRect(w: Int, h: Int) {
        // Clearing the flag before cancel keeps the old animator's end callback from restarting
        // it.
        isScanning = false
        scanAnimator?.cancel()
        // The animator's range depends on the height, so a new one is built on every size change;
        // with h=800 and direction down it runs from 0 to 800.
        scanAnimator = createScanAnimator(w.toFloat(), h.toFloat())
        if (visibility == View.VISIBLE) {
            startScanning()
        } else {
            stopScanning()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w: Float = width.toFloat()
        val scanningPositionTop: Float = scanningPosition - gradientWidth
        // Sets the rect to left 0, top position minus gradientWidth, right full width and bottom
        // position; with position 100 and gradientWidth 64 the band covers y 36 to 100.
        gradientRect[0f, scanningPositionTop, w] = scanningPosition
        // The shader coordinates are fixed in view space and clamp at the ends, so any part of the
        // band below y=gradientWidth is painted solid gradientColor.
        canvas.drawRect(gradientRect, gradientDownPaint)
    }

    @Suppress("unused")
    fun startScanning() {
        isScanning = true
        scanAnimator?.start()
    }

    @Suppress("unused")
    fun stopScanning() {
        isScanning = false
        scanAnimator?.cancel()
        // At position 0 the band spans from -gradientWidth to 0, which is above the visible area,
        // so nothing shows after stopping.
        scanningPosition = 0f
        invalidate()
    }

    private fun createScanAnimator(w: Float, h: Float): ValueAnimator {
        // Start and end are read once at creation, so the direction at that moment fixes this
        // animator's range for its whole life.
        val start = if (scanDirection == DIRECTION_DOWN) 0f else h
        val end = if (scanDirection == DIRECTION_DOWN) h else 0f
        val animator = ValueAnimator.ofFloat(start, end)
        animator.duration = scanSpeed
        animator.interpolator = LinearInterpolator()
        // Each frame stores the animated value and redraws; this is the only path by which the
        // band moves.
        animator.addUpdateListener { animation ->
            scanningPosition = animation.animatedValue as Float
            invalidate()
        }
        animator.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                // The flipped value only changes the range when a new animator is built.
                scanDirection = -scanDirection
                // cancel() also ends the animation, so restart only while scanning is requested
                if (isScanning) {
                    startScanning()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {
                scanDirection = -scanDirection
            }

        })
        return animator
    }

    override fun setVisibility(newVisibility: Int) {
        // The old value is captured before the super call so the scan reacts only to real changes,
        // not to repeated calls with the same value.
        val currentVisibility = visibility
        super.setVisibility(newVisibility)

        if (visibility != currentVisibility) {
            if (visibility == View.VISIBLE) {
                // startScanning has no animator to start until onSizeChanged has built one.
                startScanning()
            } else if (visibility == View.GONE || visibility == View.INVISIBLE) {
                stopScanning()
            }
        }
    }

    @Suppress("unused")
    fun setLineColor(color: Int) {
        lineColor = color
        linePaint.color = color
        invalidate()
    }

    @Suppress("unused")
    fun setGradientColor(color: Int) {
        gradientColor = color
        // Both shaders are rebuilt because a LinearGradient keeps the colours it was created with.
        gradientDownPaint.shader = LinearGradient(
            0f, 0f, 0f, gradientWidth, intArrayOf(Color.TRANSPARENT, gradientColor),
            null,
            Shader.TileMode.CLAMP
        )
        gradientUpPaint.shader = LinearGradient(
            0f, gradientWidth, 0f, 0f, intArrayOf(Color.TRANSPARENT, gradientColor),
            null,
            Shader.TileMode.CLAMP
        )
        invalidate()
    }

    @Suppress("unused")
    fun setLineWidth(width: Float) {
        lineWidth = width
        linePaint.strokeWidth = width
        invalidate()
    }

    @Suppress("unused")
    fun setGradientWidth(width: Float) {
        gradientWidth = width
        invalidate()
    }

    @Suppress("unused")
    fun setScanSpeed(speed: Long) {
        // The duration is read in createScanAnimator, so a new speed applies only from the next
        // size change, when the animator is rebuilt.
        scanSpeed = speed
    }
}
