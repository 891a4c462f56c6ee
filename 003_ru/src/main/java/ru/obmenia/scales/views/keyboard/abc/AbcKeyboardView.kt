/*
 * Builds an on-screen letter keyboard for the current locale's alphabet, laid out through the
 * Proteus inflater. A result text line sits on top, followed by rows of five letter keys. Each key
 * press appends its letter and, when actionInput carries data, fires an action whose query string
 * carries searchText and locale. The last row also holds a remove key (tap removes one letter,
 * long press clears all) and, if its layout is set, an alphabet switch key that redraws the
 * keyboard. Three helpers size these keys from per-locale layout parameters, falling back to
 * defaults.
 */
package ru.obmenia.scales.views.keyboard.abc

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.view.ProteusTextView

import ru.obmenia.scales.extensions.handleAction
import ru.obmenia.scales.ui.Action
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.IStateComponent
import ru.obmenia.scales.views.keyboard.DefaultKeyboardLayoutParameters
import ru.obmenia.scales.views.keyboard.KeyboardLayoutParameters
import ru.obmenia.scales.views.keyboard.KeyboardView
import ru.obmenia.scales.views.keyboard.Locale

open class AbcKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    private val serviceManager: ServiceManager
) : KeyboardView(context, attrs, defStyleAttr, defStyleRes, serviceManager), IStateComponent {

    /**
     * Fixed row width: it sets both the row count and the alphabet index of every key.
     */
    private val lettersInRow = 5

    override fun drawAllElements() {
        // If the text, key or remove layout is missing, nothing is drawn; only the switch layout
        // is optional.
        val textView = textViewLayout ?: return
        val keyboardButton = keyboardButtonLayout ?: return
        val removeButton = removeButtonLayout ?: return
        val switchAlphabetButton = switchAlphabetLayout

        setGravity(Gravity.START)
        orientation = VERTICAL

        resultView =
            (proteusContext.inflater.inflate(textView, ObjectValue(), this, 0) as ProteusTextView).apply {
                maxLines = 2
                setPadding(3, 0, 3, 0)
            }
        addView(resultView)

        // locale must be set by now, or this throws after resultView has already been added.
        val alphabet = Locale.findByName(locale!!).alphabet
        // Integer division, and the loop below runs to rowsCount inclusive, so there are rowsCount
        // + 1 rows. With 33 letters: 6 full rows and a seventh holding 3. With 30 letters the
        // seventh row has no letters but still takes the remove and switch keys.
        val rowsCount = alphabet.size / lettersInRow

        // Init rows
        for (currentRow in 0..rowsCount) {
            // Each row goes both into the rows list, which the key placement and rows.last() rely
            // on, and into this view.
            val row = LinearLayout(context)
            rows.add(row)
            addView(row)
        }

        // Add keys in rows
        for (currentRow in rows.indices) {
            for (letterIndexInRow in 0 until lettersInRow) {
                // Row-major mapping. For example, row 2, position 3 gives index 5 * 2 + 3 = 13.
                val itemInAlphabetIndex = lettersInRow * currentRow + letterIndexInRow
                // Skips the empty slots past the end of the alphabet in the final rows.
                if (itemInAlphabetIndex < alphabet.size) {
                    val currentLetter = "${alphabet[itemInAlphabetIndex]}"
                    // The letter reaches the key layout under the property name "latter".
                    val objectValue = ObjectValue().apply { addProperty("latter", currentLetter) }
                    val keyButton: ProteusView = proteusContext.inflater
                        .inflate(keyboardButton, objectValue, rows[currentRow], letterIndexInRow)
                    setKeyButtonRequiredParameters(keyButton.asView)
                    val keyButtonView = keyButton as View
                    keyButtonView.setOnClickListener {
                        // The text is capped at maxLength, or 30 when that is null. Presses past
                        // the cap do nothing and fire no action.
                        if (resultView!!.text.length < (maxLength ?: 30)) {
                            addLetter(currentLetter)
                            actionInput?.let { input ->
                                input.data?.let { data ->
                                    if (data.contains("?"))
                                        handleAction(
                                            Action(
                                                input.type,
                                                "$data&search=$searchText&newLocale=$locale",
                                            )
                                        )
                                    else
                                        handleAction(
                                            Action(
                                                input.type,
                                                "$data?search=$searchText&newLocale=$locale",
                                            )
                                        )
                                }
                            }
                        }
                    }
                    rows[currentRow].addView(keyButtonView)
                }
            }
        }

        (proteusContext.inflater.inflate(removeButton, ObjectValue(), rows.last(), 0) as View)
            .apply {
                // Added at index 0, so the remove key comes before any letters in the last row.
                setRemoveButtonRequiredParameters(this)
                setOnClickListener {
                    removeLetter()
                }
                // Returning true consumes the long press, so the tap listener does not also remove
                // a letter.
                setOnLongClickListener {
                    clearAllLitters()
                    true
                }
                rows.last().addView(this, 0)
            }


        // Added last, so the switch key ends the last row.
        if (switchAlphabetButton != null) {
            (proteusContext.inflater.inflate(switchAlphabetButton, ObjectValue(), rows.last(), 0) as View)
                .apply {
                    setSwitchAlphabetButtonRequiredParameters(this)
                    setOnClickListener {
                        switchAlphabet()
                        // Receives rowsCount, which is one less than the number of rows created.
                        keepResultViewStateAndRedraw(rowsCount)
                    }
                    rows.last().addView(this)
                }
        }


    }

    private fun setKeyButtonRequiredParameters(keyButtonView: View) {
        // With an empty parameter map, the inflated layout's own sizes stay as they are. With a
        // non-empty map that has no entry for this locale, the defaults are used. The key view
        // must be a TextView, or the cast below throws.
        if (keyboardLayoutParameters.isNotEmpty()) {
            keyButtonView.layoutParams.height = keyboardLayoutParameters[Locale.findByName(locale!!)]?.keyboardKeyHeight
                ?: DefaultKeyboardLayoutParameters.KEYBOARD_KEY_HEIGHT.value
            keyButtonView.layoutParams.width = keyboardLayoutParameters[Locale.findByName(locale!!)]?.keyboardKeyWidth
                ?: DefaultKeyboardLayoutParameters.KEYBOARD_KEY_WIDTH.value

            (keyButtonView as TextView).textSize = (keyboardLayoutParameters[Locale.findByName(locale!!)]?.keyboardKeyTextSize
                ?: DefaultKeyboardLayoutParameters.KEYBOARD_KEY_TEXT_SIZE.value).toFloat()
        }
    }

    private fun setRemoveButtonRequiredParameters(removeButtonView: View) {
        if (keyboardLayoutParameters.isNotEmpty()) {
            removeButtonView.layoutParams.height =
                keyboardLayoutParameters[Locale.findByName(locale!!)]?.keyboardRemoveKeyHeight
                    ?: DefaultKeyboardLayoutParameters.KEYBOARD_REMOVE_KEY_HEIGHT.value
            removeButtonView.layoutParams.width =
                keyboardLayoutParameters[Locale.findByName(locale!!)]?.keyboardRemoveKeyWidth
                    ?: DefaultKeyboardLayoutParameters.KEYBOARD_REMOVE_KEY_WIDTH.value

            // Only Armenian and Georgian get this extra padding on the remove key, and only when
            // the parameter map is non-empty.
            if (locale == Locale.ARMENIAN.name || locale == Locale.GEORGIAN.name) {
                removeButtonView.setPadding(6, 0, 10, 0)
            }
        }
    }

    /**
     * Same rule as the other helpers: per-locale size, then the default, and no change at all when
     * the map is empty.
     */
    private fun setSwitchAlphabetButtonRequiredParameters(switchAlphabetButtonView: View) {
        if (keyboardLayoutParameters.isNotEmpty()) {
            switchAlphabetButtonView.layoutParams.height =
                keyboardLayoutParameters[Locale.findByName(locale!!)]?.keyboardSwitchButtonHeight
                    ?: DefaultKeyboardLayoutParameters.KEYBOARD_SWITCH_BUTTON_HEIGHT.value
            switchAlphabetButtonView.layoutParams.width =
                keyboardLayoutParameters[Locale.findByName(locale!!)]?.keyboardSwitchButtonWidth
                    ?: DefaultKeyboardLayoutParameters.KEYBOARD_SWITCH_BUTTON_WIDTH.value
        }
    }
}
