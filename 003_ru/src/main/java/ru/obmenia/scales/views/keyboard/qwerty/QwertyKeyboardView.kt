/*
 * Builds a QWERTY on-screen keyboard from Proteus layouts: a two-line result text view sits above
 * the current locale's alphabet rows, and a last row holds delete, space and an optional alphabet
 * switch. Keys carry strings. clickOnKey appends a key only while the shown text is shorter than
 * maxLength, or 50 when that is unset, and then dispatches the actionInput action with its search
 * query set to searchText. drawAllElements draws nothing until the text, key, remove and space
 * layouts are set.
 */
package ru.obmenia.scales.views.keyboard.qwerty

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.view.ProteusTextView

import ru.obmenia.scales.extensions.handleAction
import ru.obmenia.scales.extensions.setUriQuery
import ru.obmenia.scales.ui.Action
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.IStateComponent
import ru.obmenia.scales.views.keyboard.DefaultKeyboardLayoutParameters
import ru.obmenia.scales.views.keyboard.KeyboardView
import ru.obmenia.scales.views.keyboard.Locale

open class QwertyKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    serviceManager: ServiceManager
) : KeyboardView(context, attrs, defStyleAttr, defStyleRes, serviceManager), IStateComponent {

    /**
     * drawAllElements returns early while this is null.
     */
    var spaceButtonLayout: Layout? = null

    override fun drawAllElements() {
        val textViewLayout = this.textViewLayout
        val keyboardButtonLayout = this.keyboardButtonLayout
        val removeButtonLayout = this.removeButtonLayout
        val spaceButtonLayout = this.spaceButtonLayout
        val switchAlphabetButtonLayout = this.switchAlphabetLayout
        if (textViewLayout == null || keyboardButtonLayout == null || removeButtonLayout == null || spaceButtonLayout == null) {
            return
        }

        gravity = Gravity.CENTER
        orientation = LinearLayout.VERTICAL

        resultView = proteusContext.inflater.inflate(
            textViewLayout,
            ObjectValue(),
            this,
            0
        ) as ProteusTextView

        // Limits the visible input to two lines, whatever the text layout sets.
        resultView.maxLines = 2

        addView(resultView)

        val rowsCount =
            Locale.findByName(locale).qwertyAlphabet
        // One extra row holds the delete, space and switch buttons
        for (i in 0..rowsCount.size)
            // 0..size is inclusive, so a three-row alphabet gives four rows, and rows.last() is
            // the extra row for the control keys.
            rows.add(
                LinearLayout(context).apply {
                    gravity = Gravity.CENTER
                }.also {
                    addView(it)
                }
            )


        rowsCount.forEachIndexed { rowIndex, row ->
            row.forEachIndexed { buttonIndex, currentLetter ->
                val data = ObjectValue()
                // Each key string is bound under the "latter" property that the key layout reads.
                data.addProperty("latter", currentLetter)
                (proteusContext.inflater.inflate(
                    keyboardButtonLayout,
                    data,
                    rows[rowIndex],
                    buttonIndex
                ) as View).also {
                    it.setButtonsRequiredHeight()
                    it.setOnClickListener {
                        clickOnKey(currentLetter)
                    }
                    (rows[rowIndex] as LinearLayout).addView(it)
                }
            }
        }

        (proteusContext.inflater.inflate(
            removeButtonLayout,
            ObjectValue(),
            rows.last(),
            0
        ) as View).also {
            it.setButtonsRequiredHeight()
            it.setOnClickListener {
                removeLetter()
            }
            // Returning true consumes the long press after all input is cleared.
            it.setOnLongClickListener {
                clearAllLitters()
                true
            }
            (rows.last()).addView(it, 0)
        }

        (proteusContext.inflater.inflate(
            spaceButtonLayout,
            ObjectValue(),
            rows.last(),
            1
        ) as View).also {
            it.setButtonsRequiredHeight()
            it.setOnClickListener {
                // Space is subject to the same length limit as letters.
                clickOnKey(" ")
            }
            (rows.last()).addView(it)
        }

        if (switchAlphabetButtonLayout != null)
            (proteusContext.inflater.inflate(
                switchAlphabetButtonLayout,
                ObjectValue(),
                rows.last(),
                0
            ) as View).also {
                it.setButtonsRequiredHeight()
                it.setOnClickListener {
                    switchAlphabet()
                    // Redraws with the row count of the alphabet read at draw time, keeping the
                    // result view's state.
                    keepResultViewStateAndRedraw(rowsCount.size)
                }
                (rows.last()).addView(it)
            }
    }

    fun clickOnKey(letter: String) {
        // The limit checks resultView.text, not searchText. With maxLength null and 50 characters
        // shown, a key is ignored and no action is sent; at 49 it is added.
        if (resultView.text.length < (maxLength ?: 50)) {
            addLetter(letter = letter)
            val actionInput = actionInput
            actionInput?.data?.let {
                handleAction(
                    action = Action(
                        type = actionInput.type,
                        data = it.setUriQuery("search", searchText.toString())
                    )
                )
            }
        }
    }

    /**
     * With no parameters, the inflated height stays. Otherwise the height is the locale's
     * keyboardKeyHeight, or KEYBOARD_KEY_HEIGHT when the locale has no entry, so a missing entry
     * still overrides the layout's height.
     */
    private fun View.setButtonsRequiredHeight() {
        if (keyboardLayoutParameters.isNotEmpty()) {
            layoutParams.height =
                keyboardLayoutParameters[Locale.findByName(locale)]?.keyboardKeyHeight
                    ?: DefaultKeyboardLayoutParameters.KEYBOARD_KEY_HEIGHT.value
        }
    }


}
