/*
 * Draws a draggable, resizable rectangular frame inside a RelativeLayout, keeping its position in
 * the layout margins and its size in the layout width and height. The frame also tracks that
 * rectangle as fractions of the parent's usable area. A touch that starts in a corner zone resizes
 * from that corner, and any other touch drags the whole frame. Each move is clamped to the parent
 * and passed to setRectParams, which writes the pixels, calls updatePercentIfNeed to re-derive the
 * four percents, and notifies listeners when either changed. setPercentParams goes the other way,
 * turning fractions into pixels and sending them through setRectParams.
 */
package ru.obmenia.scales.service.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R

/**
 * Its layout params are cast to RelativeLayout.LayoutParams throughout, so the frame must sit
 * directly in a RelativeLayout.
 */
class ViewFrame(context: Context, attributeSet: AttributeSet, defStyle: Int) : ConstraintLayout(context, attributeSet, defStyle) {

    companion object {
        private const val TAG = "ViewFrame"

        private const val DEFAULT_BORDER_COLOR = 0xFFFF0000.toInt()
        private const val DEFAULT_BORDER_WIDTH = 8F

        /**
         * Minimum inner side in pixels for a resize; handleTouchMove adds the border and padding
         * on both sides to it.
         */
        private const val MIN_SIZE_SIDE = 10

        private enum class Action {
            MOVE, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
        }

        /**
         * NaN also fails the range test, so a percent computed by dividing by a zero usable size
         * throws here.
         */
        private fun checkPercent(percent: Double, paramName: String) {
            LoggerApp.debug(TAG, "set $paramName percent $percent")
            when {
                percent !in 0.0..1.0 -> throw IllegalArgumentException("percent must in range 0..1")
            }
        }
    }

    /**
     * Assigned on every ACTION_DOWN, which precedes the MOVE events of a gesture, so it is set
     * before handleTouchMove reads it.
     */
    private lateinit var action: Action
    /**
     * Raw screen coordinates of the touch-down point; each move's offset is measured from here.
     */
    private var startX: Int = 0
    private var startY: Int = 0
    /**
     * startX1/startY1 and startX2/startY2 are the outer left/top and right/bottom edges, in parent
     * coordinates, at touch-down.
     */
    private var startX1: Int = 0
    private var startY1: Int = 0
    private var startX2: Int = 0
    private var startY2: Int = 0
    private var startHeight: Int = 0
    private var startWidth: Int = 0

    private var borderColor: Int = DEFAULT_BORDER_COLOR
    private var borderWidth: Float = DEFAULT_BORDER_WIDTH
    /**
     * Declared before the init block so it already holds 5 when setupAttributes subtracts it from
     * borderWidth.
     */
    private var padding: Float = 5F

    private val listeners: MutableList<(Rect) -> Unit> = mutableListOf()

    /**
     * The initializer writes the backing field directly, so -1 bypasses the range check, while
     * every later assignment must fall in 0..1 or throw.
     */
    var topPercent: Double = -1.0
        private set(value) {
            checkPercent(value, "top")
            field = value
        }

    var leftPercent: Double = -1.0
        private set(value) {
            checkPercent(value, "left")
            field = value
        }

    var widthPercent: Double = -1.0
        private set(value) {
            checkPercent(value, "width")
            field = value
        }

    var heightPercent: Double = -1.0
        private set(value) {
            checkPercent(value, "height")
            field = value
        }

    /**
     * Two-argument constructor used by XML inflation; the attribute set must be non-null.
     */
    constructor(context: Context, attributeSet: AttributeSet) : this(context, attributeSet, 0)

    init {
        setupAttributes(attributeSet)
    }

    /**
     * Top and left are the margins themselves, with no border offset.
     */
    private val topPixel get() = (layoutParams as RelativeLayout.LayoutParams).topMargin

    private val leftPixel get() = (layoutParams as RelativeLayout.LayoutParams).leftMargin

    /**
     * The inner width is the outer layout width minus the border and padding on both sides; with
     * the defaults that is 16 px less.
     */
    private val widthPixel get() = (layoutParams as RelativeLayout.LayoutParams).width - unUsefulBorder.toInt() * 2

    private val heightPixel get() = (layoutParams as RelativeLayout.LayoutParams).height - unUsefulBorder.toInt() * 2

    /**
     * -1 marks an unset percent, which gives -1 here: no pixel value matches it, so
     * updatePercentIfNeed stores a percent from the pixels.
     */
    private val topPixelByPercent get() = topPercent.let {
        when {
            it < 0.0 -> -1
            else -> (topPercent * usefulHeight).toInt()
        }
    }

    private val leftPixelByPercent get() = leftPercent.let {
        when {
            it < 0.0 -> -1
            else -> (leftPercent * usefulWidth).toInt()
        }
    }

    private val widthPixelByPercent get() = widthPercent.let {
        when {
            it < 0.0 -> -1
            else -> (widthPercent * usefulWidth).toInt()
        }
    }

    private val heightPixelByPercent get() = heightPercent.let {
        when {
            it < 0.0 -> -1
            else -> (heightPercent * usefulHeight).toInt()
        }
    }

    /**
     * With default attributes the width becomes 8 - 5 = 3 in setupAttributes, so this sum returns
     * to the attribute value of 8.
     */
    private val unUsefulBorder get() = borderWidth + padding

    /**
     * Reads the parent's layout params, which give a fixed size even before layout. MATCH_PARENT
     * and WRAP_CONTENT are negative there, so the parent's measured size is read instead; before
     * the parent is laid out this value is then non-positive.
     */
    private val usefulWidth get() = (parent as ViewGroup).let { if (it.layoutParams.width >= 0) it.layoutParams.width else it.width } - unUsefulBorder.toInt() * 2

    private val usefulHeight get() = (parent as ViewGroup).let { if (it.layoutParams.height >= 0) it.layoutParams.height else it.height } - unUsefulBorder.toInt() * 2

    /**
     * The border lines are sized and coloured, and the touch listener is installed, only once the
     * view is attached, not at construction.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val mainContainer = View.inflate(context, R.layout.view_frame, this)

        // The left and right lines take borderWidth as their width, and the top and bottom lines
        // take it as their height, all in borderColor.
        val updateVerticalLine: (View) -> Unit = { view ->
            val params = view.layoutParams
            params.width = borderWidth.toInt()
            view.layoutParams = params
            view.setBackgroundColor(borderColor)
        }
        val updateHorizontalLine: (View) -> Unit = { view ->
            val params = view.layoutParams
            params.height = borderWidth.toInt()
            view.layoutParams = params
            view.setBackgroundColor(borderColor)
        }
        
        updateVerticalLine.invoke(mainContainer.requireViewById(R.id.left))
        updateVerticalLine.invoke(mainContainer.requireViewById(R.id.right))
        updateHorizontalLine.invoke(mainContainer.requireViewById(R.id.top))
        updateHorizontalLine.invoke(mainContainer.requireViewById(R.id.bottom))

        setOnTouchListener{ view, motionEvent -> onTouchHandler(view, motionEvent) }
    }

    /**
     * Listeners are called in the order they were added.
     */
    fun addListener(listener: (Rect) -> Unit) {
        listeners.add(listener)
    }

    /**
     * A single Rect is built and the same instance is handed to every listener.
     */
    private fun onChangeRect() {
        val rect = getRectParams()
        listeners.forEach{ listener -> listener.invoke(rect) }
    }

    /**
     * The margins give left and top; the far edges are the margin plus the full outer size minus
     * one border-and-padding amount.
     */
    private fun getRectParams(): Rect {
        val params = layoutParams as RelativeLayout.LayoutParams
        return Rect(params.leftMargin, params.topMargin, params.leftMargin + params.width - unUsefulBorder.toInt(),
                    params.topMargin + params.height - unUsefulBorder.toInt())
    }

    /**
     * Every argument defaults to the current value, so a caller can change just one side. Width
     * and height are inner sizes.
     */
    fun setRectParams(left: Int = leftPixel, top: Int = topPixel, width: Int = widthPixel, height: Int = heightPixel) {
        val params = layoutParams as RelativeLayout.LayoutParams
        var changed = false

        if(leftPixel != left) {
            params.leftMargin = left
            changed = true
        }

        if(topPixel != top) {
            params.topMargin = top
            changed = true
        }

        if(widthPixel != width) {
            // The outer size is stored, e.g. an inner width of 100 with an 8 px border and padding
            // gives 116.
            params.width = width + unUsefulBorder.toInt() * 2
            changed = true
        }

        if(heightPixel != height) {
            params.height = height + unUsefulBorder.toInt() * 2
            changed = true
        }

        // Reassigning layoutParams is what makes the view request a new layout.
        if(changed) {
            layoutParams = params
        }

        LoggerApp.debug(TAG, "checking percents values useful width: $usefulWidth, useful height: $usefulHeight")
        LoggerApp.debug(TAG, "leftPixel: $leftPixel, topPixel: $topPixel, widthPixel: $widthPixel, heightPixel: $heightPixel")
        LoggerApp.debug(TAG, "leftPixelByPercent: $leftPixelByPercent, topPixelByPercent: $topPixelByPercent, widthPixelByPercent: $widthPixelByPercent")

        // Listeners fire if the pixels changed or if only the stored percents were recomputed.
        if(updatePercentIfNeed() || changed) {
            onChangeRect()
        }
    }

    /**
     * Re-derives each percent whose pixel value no longer matches the pixel computed from that
     * percent. An unset percent always mismatches, since its pixel form is -1. Example: a usable
     * width of 984 with a left of 246 and a stored 0.25 gives 246, so nothing changes.
     */
    private fun updatePercentIfNeed(): Boolean {
        var changed = false
        // Before the parent has a positive size, the percents are left untouched and no change is
        // reported.
        if (usefulHeight > 0 && usefulWidth > 0) {
            if (leftPixel != leftPixelByPercent) {
                leftPercent = leftPixel.toDouble() / usefulWidth
                changed = true
            }
            if (topPixel != topPixelByPercent) {
                topPercent = topPixel.toDouble() / usefulHeight
                changed = true
            }
            if (heightPixel != heightPixelByPercent) {
                heightPercent = heightPixel.toDouble() / usefulHeight
                changed = true
            }
            if (widthPixel != widthPixelByPercent) {
                widthPercent = widthPixel.toDouble() / usefulWidth
                changed = true
            }
        }
        return changed
    }

    /**
     * An unset percent defaults to the current pixels divided by the usable size, so calling this
     * before the parent is sized divides by zero and checkPercent throws.
     */
    fun setPercentParams(leftPercent: Double = if(this.leftPercent < 0.0) leftPixel.toDouble() / usefulWidth else this.leftPercent,
                         topPercent: Double = if(this.topPercent < 0.0) topPixel.toDouble() / usefulHeight else this.topPercent,
                         widthPercent: Double = if(this.widthPercent < 0.0) widthPixel.toDouble() / usefulWidth else this.widthPercent,
                         heightPercent: Double = if(this.heightPercent < 0.0) heightPixel.toDouble() / usefulHeight else this.heightPercent) {
        this.leftPercent = leftPercent
        this.topPercent = topPercent
        this.widthPercent = widthPercent
        this.heightPercent = heightPercent
        // Converts back to pixels by truncation, e.g. 0.25 of a usable width of 984 gives a left
        // of 246.
        setRectParams((this.leftPercent * usefulWidth).toInt(), (this.topPercent * usefulHeight).toInt(),
                      (this.widthPercent * usefulWidth).toInt(), (this.heightPercent * usefulHeight).toInt())
    }

    private fun setupAttributes(attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.ViewFrame, 0, 0).apply {
            borderColor = getColor(R.styleable.ViewFrame_view_frame_border_color, DEFAULT_BORDER_COLOR)
            borderWidth = getDimension(R.styleable.ViewFrame_view_frame_border_width, DEFAULT_BORDER_WIDTH)
            // The padding is taken off the attribute width, so borderWidth plus padding equals the
            // attribute dimension.
            borderWidth -= padding
        }
    }

    private fun onTouchHandler(view: View, event: MotionEvent): Boolean {
        // Raw screen coordinates measure the drag offset, while view-local x and y pick the corner
        // zone.
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        val innerX = event.x.toInt()
        val innerY = event.y.toInt()

        // The mask removes the pointer-index bits; ACTION_UP and other actions are ignored.
        when(event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> handleTouchDown(view, x, y, innerX, innerY)
            MotionEvent.ACTION_MOVE -> handleTouchMove(view, x, y)
        }

        // Returning true consumes ACTION_DOWN, which is needed to keep receiving the MOVE events
        // that follow.
        return true
    }

    private fun handleTouchMove(view: View, x: Int, y: Int) {
        val params = view.layoutParams as RelativeLayout.LayoutParams
        // With the default 8 px border and padding, the outer minimum is 10 + 16 = 26 px.
        val minSize = MIN_SIZE_SIDE + unUsefulBorder.toInt() * 2

        // Outer edges in parent coordinates, taken from the current layout rather than from the
        // touch-down state.
        var left = params.leftMargin
        var top = params.topMargin
        var right = params.leftMargin + params.width
        var bottom = params.topMargin + params.height

        val height = (view.parent as ViewGroup).height
        val width = (view.parent as ViewGroup).width

        val offsetX = x - startX
        val offsetY = y - startY

        when(action) {
            Action.MOVE -> {
                val nextLeft = startX1 + offsetX
                val nextTop = startY1 + offsetY
                val nextRight = startX2 + offsetX
                val nextBottom = startY2 + offsetY

                // A drag keeps the size and only clamps the position, e.g. a 200 px wide frame in
                // a 1000 px parent dragged to a left of 900 stops at 800.
                left = nextLeft.coerceIn(0, width - (right - left))
                top = nextTop.coerceIn(0, height - (bottom - top))
                right = left + (nextRight - nextLeft)
                bottom = top + (nextBottom - nextTop)
            }
            Action.LEFT_TOP -> {
                val nextLeft = startX1 + offsetX
                val nextTop = startY1 + offsetY

                // A corner moves only its own two edges, and each edge stops minSize short of the
                // opposite one, e.g. with the right edge at 500 the left edge cannot pass 474.
                left = nextLeft.coerceIn(0, right - minSize)
                top = nextTop.coerceIn(0, bottom - minSize)
            }
            Action.LEFT_BOTTOM -> {
                val nextLeft = startX1 + offsetX
                val nextBottom = startY2 + offsetY
                left = nextLeft.coerceIn(0, right - minSize)
                bottom = nextBottom.coerceIn(top + minSize, height)
            }
            Action.RIGHT_TOP -> {
                val nextRight = startX2 + offsetX
                val nextTop = startY1 + offsetY

                right = nextRight.coerceIn(left + minSize, width)
                top = nextTop.coerceIn(0, bottom - minSize)
            }
            Action.RIGHT_BOTTOM -> {
                val nextRight = startX2 + offsetX
                val nextBottom = startY2 + offsetY

                right = nextRight.coerceIn(left + minSize, width)
                bottom = nextBottom.coerceIn(top + minSize, height)
            }
        }
        // Converts the outer edges back to inner width and height, which setRectParams expands
        // again.
        setRectParams(left, top, right - left - unUsefulBorder.toInt() * 2, bottom - top - unUsefulBorder.toInt() * 2)
    }

    private fun handleTouchDown(view: View, x: Int, y: Int, innerX: Int, innerY: Int) {
        val params = view.layoutParams as RelativeLayout.LayoutParams

        startX = x
        startY = y
        startHeight = params.height
        startWidth = params.width

        // touch zones near the edges that select a corner for resizing
        val rangeX = 0..unUsefulBorder.toInt() + 5
        val rangeY = 0..unUsefulBorder.toInt() + 5
        // Zones near the far edges reach 5 px past the border and padding from the bottom and
        // right, e.g. 187..200 for a 200 px outer height with an 8 px border.
        val rangeHeight = (view.layoutParams.height - (unUsefulBorder.toInt() + 5))..view.layoutParams.height
        val rangeWidth = (view.layoutParams.width - (unUsefulBorder.toInt() + 5))..view.layoutParams.width

        startX1 = params.leftMargin
        startY1 = params.topMargin
        startX2 = params.leftMargin + layoutParams.width
        startY2 = params.topMargin + layoutParams.height

        // Any touch outside the four corner zones drags the whole frame.
        action = Action.MOVE

        // The top-left zone is tested first, so it wins where zones overlap on a very small frame.
        when {
            innerX in rangeX && innerY in rangeY -> action = Action.LEFT_TOP
            innerX in rangeX && innerY in rangeHeight -> action = Action.LEFT_BOTTOM
            innerX in rangeWidth && innerY in rangeY -> action = Action.RIGHT_TOP
            innerX in rangeWidth && innerY in rangeHeight -> action = Action.RIGHT_BOTTOM
        }
    }
}
