/*
 * A numeric keypad view that inflates its layout, builds a code in a text field from key presses
 * and passes the finished code to a caller-supplied callback. Digit and remove clicks both go
 * through handleButtonClick. In TIMEOUT mode each click restarts a 3-second delayed submission; in
 * PRESS_BUTTON mode clicks only edit the text and the accept key submits. Styling lives in public
 * mutable properties that onMeasure copies onto the text field and every key on each measure pass,
 * then it rebuilds the zero key's constraints for the current mode. Submissions do nothing until
 * acceptAction is assigned.
 */
package ru.obmenia.scales.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ru.obmenia.scales.front.R

class FlexiblePinPadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    //region Fields

    val resultCode: TextView
    val one: Button
    val two: Button
    val three: Button
    val four: Button
    val five: Button
    val six: Button
    val seven: Button
    val eight: Button
    val nine: Button
    val zero: Button
    val remove: Button
    val accept: Button
    val digitLayout: ConstraintLayout

    /**
     * resultHint and resultTextSize get their defaults in init; the properties below are read only
     * in onMeasure, so changing them takes effect on the next measure pass.
     */
    var resultHint: String
    var resultTextSize: Float
    /**
     * A null shape leaves the text field's background from the layout untouched; a border is drawn
     * only when both its width and its color are non-null.
     */
    var resultBackgroundShape: Int? = null
    var resultBackgroundCornerRadius: Float? = null
    var resultBackgroundColor: Int? = null
    var resultBackgroundBorderColor: Int? = null
    var resultBackgroundBorderWidth: Int? = null
    var resultMargin: Int = 0
    var resultGravity: Int = 0
    var resultPaddingTop: Int = 0
    var resultPaddingBottom: Int = 0

    /**
     * Used as the layout-param width and height of every key, and as the zero key's height in
     * TIMEOUT mode.
     */
    var pinpadButtonSize: Int
    var pinpadTextSize: Float
    var pinpadTextColor: Int
    var pinpadBackgroundShape: Int? = null
    var pinpadBackgroundCornerRadius: Float? = null
    var pinpadBackgroundColor: Int? = null
    var pinpadBackgroundBorderColor: Int? = null
    var pinpadBackgroundBorderWidth: Int? = null
    var pinpadMargin: Int = 0
    var pinpadPadding: Int = 0

    private val buttons: List<Button>
    /**
     * The setter rebuilds the key panel at once, so switching mode at runtime shows or hides the
     * accept key without waiting for a measure pass.
     */
    var useBy = UseCase.PRESS_BUTTON
        set(value) {
            field = value
            initButtonPanel()
        }
    /**
     * Starts as a no-op, so pressing accept or letting the timeout fire before acceptAction is set
     * leaves the text unchanged.
     */
    private var acceptListener: Runnable = Runnable {}
    var acceptAction: ((String) -> Unit) = {}
        get() = field
        set(value) {
            field = value
            // The Runnable reads the text when it runs, not when it is created, and then clears
            // it, so each submission delivers the whole current entry once.
            acceptListener = Runnable {
                acceptAction(resultCode.text.toString())
                resultCode.text = ""
            }
        }
    //endregion

    enum class UseCase(value: Int) {
        TIMEOUT(0),
        PRESS_BUTTON(1)
    }

    //region Get xml template from resources
    init {
        inflate(getContext(), R.layout.view_pinpad, this)
        resultCode = findViewById<TextView>(R.id.viewPinPadResultCode)!!
        one = findViewById<Button>(R.id.viewPinPadButtonOne)!!
        two = findViewById<Button>(R.id.viewPinPadButtonTwo)!!
        three = findViewById<Button>(R.id.viewPinPadButtonThree)!!
        four = findViewById<Button>(R.id.viewPinPadButtonFour)!!
        five = findViewById<Button>(R.id.viewPinPadButtonFive)!!
        six = findViewById<Button>(R.id.viewPinPadButtonSix)!!
        seven = findViewById<Button>(R.id.viewPinPadButtonSeven)!!
        eight = findViewById<Button>(R.id.viewPinPadButtonEight)!!
        nine = findViewById<Button>(R.id.viewPinPadButtonNine)!!
        zero = findViewById<Button>(R.id.viewPinPadButtonZero)!!
        remove = findViewById<Button>(R.id.viewPinPadButtonRemove)!!
        accept = findViewById<Button>(R.id.viewPinPadButtonAccept)!!
        // onMeasure styles every entry of this list alike, including the remove and accept keys.
        buttons = listOf(one, two, three, four, five, six, seven, eight, nine, zero, remove, accept)
        digitLayout = findViewById<ConstraintLayout>(R.id.viewPinPadButtonLayout)!!

        resultHint = "search"
        resultTextSize = 14f

        pinpadButtonSize = 100
        pinpadTextSize = 14f
        pinpadTextColor = Color.parseColor("#000000")

        // Each digit key passes its own format resource, and the shared action lambda applies that
        // resource to the current text.
        one.setOnClickListener { handleDigitButtonClick(R.string.pin_pad_view_button_one_click_placeholder) }
        two.setOnClickListener { handleDigitButtonClick(R.string.pin_pad_view_button_two_click_placeholder) }
        three.setOnClickListener { handleDigitButtonClick(R.string.pin_pad_view_button_three_click_placeholder) }
        four.setOnClickListener { handleDigitButtonClick(R.string.pin_pad_view_button_four_click_placeholder) }
        five.setOnClickListener { handleDigitButtonClick(R.string.pin_pad_view_button_five_click_placeholder) }
        six.setOnClickListener { handleDigitButtonClick(R.string.pin_pad_view_button_six_click_placeholder) }
        seven.setOnClickListener { handleDigitButtonClick(R.string.pin_pad_view_button_seven_click_placeholder) }
        eight.setOnClickListener { handleDigitButtonClick(R.string.pin_pad_view_button_eight_click_placeholder) }
        nine.setOnClickListener { handleDigitButtonClick(R.string.pin_pad_view_button_nine_click_placeholder) }
        zero.setOnClickListener { handleDigitButtonClick(R.string.pin_pad_view_button_zero_click_placeholder) }
        remove.setOnClickListener { handleRemoveButtonClick() }
        accept.setOnClickListener { acceptListener.run() }
        // Runs once here so the zero key's constraints match the default PRESS_BUTTON mode before
        // the first measure.
        initButtonPanel()
    }
    //endregion

    //region Private part
    // region Lambdas
    // Formats the clicked digit's string resource with the current result text
    private val action: (Int) -> Unit = { id -> resultCode.text = resources.getString(id, resultCode.text) }
    // endregion

    //region Actions
    private fun initButtonPanel() {
        when(useBy) {
            // The accept key is hidden, so the zero key is widened to take the space the hidden
            // key leaves.
            UseCase.TIMEOUT -> {
                accept.visibility = View.GONE
                val params = (zero.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // A width of 0 means match constraints, so the zero key stretches from the
                    // remove key's end to the parent's end instead of keeping a fixed width.
                    width = 0
                    height = pinpadButtonSize
                }
                zero.layoutParams = params

                ConstraintSet().apply {
                    clone(digitLayout)
                    // Clearing first drops the old END link to the accept key, which would
                    // otherwise remain from PRESS_BUTTON mode.
                    clear(R.id.viewPinPadButtonZero)
                    connect(R.id.viewPinPadButtonZero, ConstraintSet.START, R.id.viewPinPadButtonRemove, ConstraintSet.END, pinpadMargin)
                    connect(R.id.viewPinPadButtonZero, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, pinpadMargin)
                    connect(R.id.viewPinPadButtonZero, ConstraintSet.TOP, R.id.viewPinPadButtonEight, ConstraintSet.BOTTOM, pinpadMargin)
                    connect(R.id.viewPinPadButtonZero, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, pinpadMargin)
                    applyTo(digitLayout)
                }
            }
            UseCase.PRESS_BUTTON -> {
                accept.visibility = View.VISIBLE
                // The zero key returns to a fixed square and sits between remove and accept, both
                // connected with pinpadMargin.
                zero.layoutParams = zero.layoutParams.apply {
                    width = pinpadButtonSize
                    height = pinpadButtonSize
                }

                ConstraintSet().apply {
                    clone(digitLayout)
                    clear(R.id.viewPinPadButtonZero)
                    connect(R.id.viewPinPadButtonZero, ConstraintSet.START, R.id.viewPinPadButtonRemove, ConstraintSet.END, pinpadMargin)
                    connect(R.id.viewPinPadButtonZero, ConstraintSet.TOP, R.id.viewPinPadButtonEight, ConstraintSet.BOTTOM, pinpadMargin)
                    connect(R.id.viewPinPadButtonZero, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, pinpadMargin)
                    connect(R.id.viewPinPadButtonZero, ConstraintSet.END, R.id.viewPinPadButtonAccept, ConstraintSet.START, pinpadMargin)
                    applyTo(digitLayout)
                }
            }
        }
    }
    //endregion

    //region On Measure Logic
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // These values are copied onto the view on every measure, so any property change is
        // applied on the next pass.
        resultCode.setPadding(0, resultPaddingTop, 0, resultPaddingBottom)
        resultCode.hint = resultHint
        resultCode.gravity = resultGravity
        resultCode.textSize = resultTextSize
        resultBackgroundShape?.let { resultCode.background = getResultBackground(it) }
        (resultCode.layoutParams as ConstraintLayout.LayoutParams).apply {
            // setMargins sets the left and right margins, and marginStart and marginEnd are also
            // set so layout-direction-aware margins use the same value.
            setMargins(resultMargin, resultMargin, resultMargin, resultMargin)
            marginStart = resultMargin
            marginEnd = resultMargin
            resultCode.layoutParams = this
        }
        buttons.forEach {
            it.textSize = pinpadTextSize
            it.setTextColor(pinpadTextColor)
            it.setPadding(pinpadPadding, pinpadPadding, pinpadPadding, pinpadPadding)
            pinpadBackgroundShape?.let { sh -> it.background = getKeyboardBackground(sh) }
            (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = pinpadButtonSize
                height = pinpadButtonSize
                setMargins(pinpadMargin, pinpadMargin, pinpadMargin, pinpadMargin)
                marginStart = pinpadMargin
                marginEnd = pinpadMargin
                it.layoutParams = this
            }
        }
        // This must come after the loop: the loop gives the zero key a fixed width, and in TIMEOUT
        // mode initButtonPanel resets it to 0 so it stretches again.
        initButtonPanel()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
    //endregion

    //region Creating keys and field
    private fun getKeyboardBackground(shape: Int): Drawable = GradientDrawable().apply {
        setShape(shape)
        pinpadBackgroundColor?.let { setColor(it) }
        // A stroke is only set when both width and color are given; the corner radius only affects
        // a rectangle shape.
        if (pinpadBackgroundBorderWidth != null && pinpadBackgroundBorderColor != null) {
            setStroke(pinpadBackgroundBorderWidth!!, pinpadBackgroundBorderColor!!)
        }
        pinpadBackgroundCornerRadius?.let { cornerRadius = it }
    }

    private fun getResultBackground(shape: Int): Drawable = GradientDrawable().apply {
        setShape(shape)
        resultBackgroundColor?.let { setColor(it) }
        // Same rule as the key background: the border appears only when both the width and the
        // color are non-null.
        if (resultBackgroundBorderWidth != null && resultBackgroundBorderColor != null) {
            setStroke(resultBackgroundBorderWidth!!, resultBackgroundBorderColor!!)
        }
        resultBackgroundCornerRadius?.let { cornerRadius = it }
    }
    //endregion

    private fun handleDigitButtonClick(@StringRes res: Int) = this.handleButtonClick { action(res) }
    /**
     * Removing from an empty text leaves it empty, because dropLast on an empty sequence returns
     * an empty one.
     */
    private fun handleRemoveButtonClick() = this.handleButtonClick { resultCode.text = resultCode.text.dropLast(1) }
    private fun handleButtonClick(actionPreparations: () -> Unit) {
        when(useBy) {
            UseCase.TIMEOUT -> {
                // Cancelling and reposting makes the submission fire 3000 ms after the last click.
                // For example, clicks at 0 s and 2 s submit once at 5 s with both characters.
                handler.removeCallbacks(acceptListener)
                actionPreparations()
                handler.postDelayed(acceptListener, 3000)
            }
            // Only the text changes here; the accept key's listener is the only thing that
            // submits.
            UseCase.PRESS_BUTTON -> actionPreparations()
        }
    }
    //endregion
}
