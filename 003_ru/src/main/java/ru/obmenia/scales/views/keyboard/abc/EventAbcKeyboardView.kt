/*
 * Builds an on-screen alphabet keyboard from Proteus layouts: a result text view on top, then rows
 * of five letter keys, with the last row also holding a remove key and, when a layout for it is
 * set, an alphabet-switch key. A letter tap appends the letter and then dispatches, on the main
 * dispatcher, an action whose URL carries the search text and locale as query parameters.
 * drawAllElements relies on the layouts, locale, rows list and sizing table inherited from
 * EventKeyboardView. The three private helpers size each control from keyboardLayoutParameters for
 * the current locale before it is added to a row.
 */
package ru.obmenia.scales.views.keyboard.abc

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.view.ProteusTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.extensions.handleAction
import ru.obmenia.scales.ui.Action
import ru.obmenia.scales.views.IStateComponent
import ru.obmenia.scales.views.keyboard.EventKeyboardView

open class EventAbcKeyboardView @JvmOverloads constructor(
    context: Context,
    eventBus: IEventBus,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : EventKeyboardView(context, eventBus, attrs, defStyleAttr, defStyleRes), IStateComponent {

    /**
     * Drives both the number of rows and the key index math; changing it reflows every alphabet.
     */
    private val lettersInRow = 5

    override fun drawAllElements() {
        // Drawing stops silently if any of these three layouts is null, while the switch-alphabet
        // layout is optional.
        val textViewLayout = textViewLayout ?: return
        val keyboardButtonLayout = keyboardButtonLayout ?: return
        val removeButtonLayout = removeButtonLayout ?: return
        val switchAlphabetButtonLayout = switchAlphabetLayout

        gravity = Gravity.START
        orientation = VERTICAL

        // Inflated and added before the rows, so with vertical orientation the result view is the
        // first child and sits above the keys.
        resultView = proteusContext.inflater.inflate(
            textViewLayout,
            ObjectValue(),
            this,
            0
        ) as ProteusTextView
        addView(resultView)

        val alphabet = Locale.findByName(locale).getAlphabet()

        // Integer division, so the loop below creates rowsCount + 1 rows. With 33 letters that
        // gives 6 full rows plus a seventh holding 3 letters and the controls. With 25 letters it
        // gives 5 full rows plus a sixth holding only the controls.
        val rowsCount = alphabet.size / lettersInRow

        // one extra row holds the remaining letters and the control buttons
        for (i in 0..rowsCount) {
            val linearLayout = LinearLayout(context)
            rows.add(linearLayout)
            addView(linearLayout)
        }

        rows.forEachIndexed { rowNumber, _ ->
            for (columnNumber in 0 until lettersInRow) {
                // Maps the grid position to an alphabet index: row 2, column 3 gives 5 * 2 + 3 =
                // 13. The check below skips empty trailing columns in the last row.
                val keyCode = lettersInRow * rowNumber + columnNumber
                if (keyCode < alphabet.size) {
                    val letter = alphabet[keyCode]
                    val data = ObjectValue()
                    // The letter is handed to the inflated key layout as its "latter" data
                    // property.
                    data.addProperty("latter", letter.toString())

                    val button = proteusContext.inflater.inflate(
                        keyboardButtonLayout,
                        data,
                        rows[rowNumber],
                        columnNumber
                    )
                    // Sizes are applied to the inflated view's layout params before the key is
                    // added to its row.
                    setKeyButtonRequiredParameters(button.asView)
                    val keyButton = button as View
                    keyButton.setOnClickListener {
                        addLetter(letter)
                        // The action is launched only after addLetter has run, in a new coroutine
                        // scope created for each tap.
                        CoroutineScope(Dispatchers.Main).launch {
                            val action = actionInput
                            // If actionInput or its data is null, the tap only adds the letter and
                            // nothing is dispatched.
                            action?.data?.let { url ->
                                if (url.contains("?")) {
                                    handleAction(
                                        Action(
                                            action.type,
                                            "$url&search=$searchText&newLocale=$locale"
                                        )
                                    )
                                } else {
                                    handleAction(Action(action.type, "$url?search=$searchText&newLocale=$locale"))
                                }
                            }
                        }
                    }
                    (rows[rowNumber]).addView(keyButton)
                }
            }
        }

        // The remove key goes into the last row, the same row that holds any leftover letters.
        val removeButton = proteusContext.inflater.inflate(
            removeButtonLayout,
            ObjectValue(),
            rows.last(),
            0
        ) as View
        setRemoveButtonRequiredParameters(removeButton)
        removeButton.setOnClickListener {
            removeLetter()
        }
        // Returning true consumes the long press, so a long press clears all letters without also
        // removing one through the click listener.
        removeButton.setOnLongClickListener {
            clearAllLitters()
            true
        }
        // Index 0 places the remove key before the leftover letters, while the switch key below is
        // appended at the end of the row.
        rows.last().addView(removeButton, 0)

        switchAlphabetButtonLayout?.let {
            val switchAlphabetButton = proteusContext.inflater.inflate(
                it,
                ObjectValue(),
                rows.last(),
                0
            ) as View
            setSwitchAlphabetButtonRequiredParameters(switchAlphabetButton)
            switchAlphabetButton.setOnClickListener {
                switchAlphabet()
                // The redraw is given rowsCount as computed for the alphabet that was drawn before
                // the switch.
                keepResultViewStateAndRedraw(rowsCount)
            }
            rows.last().addView(switchAlphabetButton)
        }
    }

    /**
     * Sizes are applied only when keyboardLayoutParameters has an entry for the locale, matched
     * by name; any other locale keeps the inflated sizes. ENGLISH sets no width, so its keys keep
     * the inflated width.
     */
    private fun setKeyButtonRequiredParameters(keyButton: View) {
        if (keyboardLayoutParameters.keys.any { it.name == locale })
            if (locale == Locale.ENGLISH.name) {
                // The cast requires the key layout's root to be a TextView, otherwise it throws
                // ClassCastException. TextView.textSize takes its value in sp. A null table entry
                // turns into height 0 and text size 0.
                keyButton.layoutParams.height = keyboardLayoutParameters[Locale.ENGLISH]?.keyboardKeyHeight ?: 0
                (keyButton as TextView).textSize =
                    keyboardLayoutParameters[Locale.ENGLISH]?.keyboardKeyTextSize?.toFloat() ?: 0.0f
            } else if (locale == Locale.ARMENIAN.name) {
                keyButton.layoutParams.height = keyboardLayoutParameters[Locale.ARMENIAN]?.keyboardKeyHeight ?: 0
                keyButton.layoutParams.width = keyboardLayoutParameters[Locale.ARMENIAN]?.keyboardKeyWidth ?: 0
                (keyButton as TextView).textSize =
                    keyboardLayoutParameters[Locale.ARMENIAN]?.keyboardKeyTextSize?.toFloat() ?: 0.0f
            } else if (locale == Locale.RUSSIAN.name) {
                keyButton.layoutParams.height = keyboardLayoutParameters[Locale.RUSSIAN]?.keyboardKeyHeight ?: 0
                keyButton.layoutParams.width = keyboardLayoutParameters[Locale.RUSSIAN]?.keyboardKeyWidth ?: 0
                (keyButton as TextView).textSize =
                    keyboardLayoutParameters[Locale.RUSSIAN]?.keyboardKeyTextSize?.toFloat() ?: 0.0f
            } else if (locale == Locale.KAZAKH.name) {
                keyButton.layoutParams.height = keyboardLayoutParameters[Locale.KAZAKH]?.keyboardKeyHeight ?: 0
                keyButton.layoutParams.width = keyboardLayoutParameters[Locale.KAZAKH]?.keyboardKeyWidth ?: 0
                (keyButton as TextView).textSize =
                    keyboardLayoutParameters[Locale.KAZAKH]?.keyboardKeyTextSize?.toFloat() ?: 0.0f
            } else if (locale == Locale.KYRGYZ.name) {
                keyButton.layoutParams.height = keyboardLayoutParameters[Locale.KYRGYZ]?.keyboardKeyHeight ?: 0
                keyButton.layoutParams.width = keyboardLayoutParameters[Locale.KYRGYZ]?.keyboardKeyWidth ?: 0
                (keyButton as TextView).textSize =
                    keyboardLayoutParameters[Locale.KYRGYZ]?.keyboardKeyTextSize?.toFloat() ?: 0.0f
            }
    }

    /**
     * Follows the same locale match as the key sizing, but sets only height and width from the
     * remove-key entries. A null entry gives a 0 dimension, and a locale with no entry keeps the
     * inflated size.
     */
    private fun setRemoveButtonRequiredParameters(removeButton: View) {
        if (keyboardLayoutParameters.keys.any { it.name == locale })
            if (locale == Locale.ENGLISH.name) {
                removeButton.layoutParams.height = keyboardLayoutParameters[Locale.ENGLISH]?.keyboardRemoveKeyHeight ?: 0
                removeButton.layoutParams.width = keyboardLayoutParameters[Locale.ENGLISH]?.keyboardRemoveKeyWidth ?: 0
            } else if (locale == Locale.ARMENIAN.name) {
                removeButton.layoutParams.height = keyboardLayoutParameters[Locale.ARMENIAN]?.keyboardRemoveKeyHeight ?: 0
                removeButton.layoutParams.width = keyboardLayoutParameters[Locale.ARMENIAN]?.keyboardRemoveKeyWidth ?: 0
                // Only ARMENIAN also gets asymmetric horizontal padding of 6 and 10 pixels.
                removeButton.setPadding(6, 0, 10, 0)
            } else if (locale == Locale.RUSSIAN.name) {
                removeButton.layoutParams.height = keyboardLayoutParameters[Locale.RUSSIAN]?.keyboardRemoveKeyHeight ?: 0
                removeButton.layoutParams.width = keyboardLayoutParameters[Locale.RUSSIAN]?.keyboardRemoveKeyWidth ?: 0
            } else if (locale == Locale.KAZAKH.name) {
                removeButton.layoutParams.height = keyboardLayoutParameters[Locale.KAZAKH]?.keyboardRemoveKeyHeight ?: 0
                removeButton.layoutParams.width = keyboardLayoutParameters[Locale.KAZAKH]?.keyboardRemoveKeyWidth ?: 0
            } else if (locale == Locale.KYRGYZ.name) {
                removeButton.layoutParams.height = keyboardLayoutParameters[Locale.KYRGYZ]?.keyboardRemoveKeyHeight ?: 0
                removeButton.layoutParams.width = keyboardLayoutParameters[Locale.KYRGYZ]?.keyboardRemoveKeyWidth ?: 0
            }
    }

    /**
     * Same locale match as the other helpers. Here every listed locale, ENGLISH included, sets
     * both height and width from the switch-button entries.
     */
    private fun setSwitchAlphabetButtonRequiredParameters(switchAlphabetButton: View) {
        if (keyboardLayoutParameters.keys.any { it.name == locale })
            if (locale == Locale.ENGLISH.name) {
                switchAlphabetButton.layoutParams.height = keyboardLayoutParameters[Locale.ENGLISH]?.keyboardSwitchButtonHeight ?: 0
                switchAlphabetButton.layoutParams.width = keyboardLayoutParameters[Locale.ENGLISH]?.keyboardSwitchButtonWidth ?: 0
            } else if (locale == Locale.ARMENIAN.name) {
                switchAlphabetButton.layoutParams.height = keyboardLayoutParameters[Locale.ARMENIAN]?.keyboardSwitchButtonHeight ?: 0
                switchAlphabetButton.layoutParams.width = keyboardLayoutParameters[Locale.ARMENIAN]?.keyboardSwitchButtonWidth ?: 0
            } else if (locale == Locale.RUSSIAN.name) {
                switchAlphabetButton.layoutParams.height = keyboardLayoutParameters[Locale.RUSSIAN]?.keyboardSwitchButtonHeight ?: 0
                switchAlphabetButton.layoutParams.width = keyboardLayoutParameters[Locale.RUSSIAN]?.keyboardSwitchButtonWidth ?: 0
            } else if (locale == Locale.KAZAKH.name) {
                switchAlphabetButton.layoutParams.height = keyboardLayoutParameters[Locale.KAZAKH]?.keyboardSwitchButtonHeight ?: 0
                switchAlphabetButton.layoutParams.width = keyboardLayoutParameters[Locale.KAZAKH]?.keyboardSwitchButtonWidth ?: 0
            } else if (locale == Locale.KYRGYZ.name) {
                switchAlphabetButton.layoutParams.height = keyboardLayoutParameters[Locale.KYRGYZ]?.keyboardSwitchButtonHeight ?: 0
                switchAlphabetButton.layoutParams.width = keyboardLayoutParameters[Locale.KYRGYZ]?.keyboardSwitchButtonWidth ?: 0
            }
    }
}
