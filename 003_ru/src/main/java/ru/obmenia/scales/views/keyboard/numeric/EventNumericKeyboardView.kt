/*
 * Draws a numeric keypad: a result text view above three rows of digit buttons, then a last row
 * with remove, zero and dot buttons. It also trims typed input to a set number of decimal places.
 * drawAllElements builds every view from Proteus layouts, which must all be assigned beforehand,
 * and wires the buttons to clickOnKey, removeLetter or clearAllLitters. clickOnKey hands the
 * character to the inherited addLetter, then rewrites resultView's text so the part after the dot
 * is no longer than decimalPlaces.
 */
package ru.obmenia.scales.views.keyboard.numeric

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.view.ProteusTextView

import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.views.IStateComponent
import ru.obmenia.scales.views.keyboard.EventKeyboardView

open class EventNumericKeyboardView : EventKeyboardView, IStateComponent {
    /**
     * Limits how many digits are kept after the dot; null, zero or a negative value leaves the
     * text untouched.
     */
    var decimalPlaces: Int? = null

    /**
     * This and dotButtonLayout must be set, along with the inherited layouts, before
     * drawAllElements runs; otherwise it returns without adding any view.
     */
    var zeroButtonLayout: Layout? = null
    var dotButtonLayout: Layout? = null

    @JvmOverloads
    constructor(
        context: Context,
        eventBus: IEventBus,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
    ) : super(context, eventBus, attrs, defStyleAttr, defStyleRes)

    /**
     * Each inner list becomes one row of buttons, from top to bottom, with the characters left to
     * right.
     */
    private fun getNumbers(): List<List<Char>> = listOf(
        "123".toCharArray().toList(),
        "456".toCharArray().toList(),
        "789".toCharArray().toList()
    )

    override fun drawAllElements() {

        // A single missing layout stops the method before anything is added, so the keypad is
        // never half built.
        val textViewLayout = this.textViewLayout ?: return
        val keyboardButtonLayout = this.keyboardButtonLayout ?: return
        val removeButtonLayout = this.removeButtonLayout ?: return
        val dotButtonLayout = this.dotButtonLayout ?: return
        val zeroButtonLayout = this.zeroButtonLayout ?: return

        gravity = Gravity.CENTER
        orientation = LinearLayout.VERTICAL

        val resultView =
            proteusContext.inflater.inflate(textViewLayout, ObjectValue(), this, 0) as ProteusTextView
        this.resultView = resultView
        addView(this.resultView)

        val numbers = getNumbers()
        // One extra row holds the remove, zero and dot buttons
        repeat(numbers.size + 1) {
            val row = LinearLayout(context)
            row.gravity = Gravity.CENTER
            rows.add(row)
            addView(row)
        }

        numbers.forEachIndexed { rowIndex, row ->
            row.forEachIndexed { itemIndex, letter ->
                val objectValue = ObjectValue()
                // Binds the digit under the "latter" key so the button layout can use it, for
                // example as its label.
                objectValue.addProperty("latter", letter.toString())
                val item = proteusContext.inflater.inflate(
                    keyboardButtonLayout,
                    objectValue,
                    rows[rowIndex],
                    itemIndex
                ) as View
                item.setOnClickListener { clickOnKey(letter) }
                (rows[rowIndex] as LinearLayout).addView(item)
            }
        }

        proteusContext.inflater.inflate(removeButtonLayout, ObjectValue(), rows.last(), 0)
            .let {
                (it as View).apply {
                    setOnClickListener { removeLetter() }
                    // Returning true consumes the long press, so a normal click is not also
                    // delivered after everything is cleared.
                    setOnLongClickListener { clearAllLitters(); true }
                }
                // Inserted at index 0, while zero and dot are appended after it, so the last row
                // reads remove, zero, dot.
                rows.last().addView(it, 0)
            }

        proteusContext.inflater.inflate(zeroButtonLayout, ObjectValue(), rows.last(), 1)
            .let {
                (it as View).apply {
                    setOnClickListener { clickOnKey('0') }
                }
                rows.last().addView(it)
            }

        proteusContext.inflater.inflate(dotButtonLayout, ObjectValue(), rows.last(), 1)
            .let {
                (it as View).apply {
                    setOnClickListener { clickOnKey('.') }
                }
                rows.last().addView(it)
            }
    }

    fun clickOnKey(letter: Char) {
        addLetter(letter)

        // If anything in the trimming throws, the exception is swallowed and the text stays as
        // addLetter left it.
        try {
            val scalePlaces = this.decimalPlaces

            if (scalePlaces != null) {
                val decimalPlaces = scalePlaces

                if ( this.resultView.text.contains('.') &&  decimalPlaces > 0) {
                    val parts =  this.resultView.text.split('.')

                    if (parts.size > 1) {
                        // Example: with decimalPlaces 2, "12.345" becomes "12.34", while "12.3" is
                        // written back unchanged.
                        val result = if (parts.last().length > decimalPlaces) {
                            "${parts[0]}.${parts[1].substring(0, decimalPlaces)}"
                        } else {
                            "${parts[0]}.${parts[1]}"
                        }

                        this.resultView.text = result
                    }
                }
            }
        } catch (e: Exception) { }


        // After every key press, logs the inherited actionInput's data when both are non-null.
        actionInput?.data?.let { Log.e("EventKeyboardView", "clickOnKey() data:${it}") }
    }
}
