/*
 * Builds a QWERTY on-screen keyboard from Proteus layouts: a result text view on top, then one
 * horizontal row for each alphabet row of the current locale, then a last row with delete, space
 * and an optional alphabet switch. Key taps go to clickOnKey, which appends the character through
 * the inherited addLetter. When actionInput carries data, clickOnKey then dispatches an Action
 * whose data has its search query set to searchText. drawAllElements draws nothing until the text,
 * key, remove and space layouts are all set.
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

import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.extensions.handleAction
import ru.obmenia.scales.extensions.setUriQuery
import ru.obmenia.scales.ui.Action
import ru.obmenia.scales.views.IStateComponent
import ru.obmenia.scales.views.keyboard.EventKeyboardView
import ru.obmenia.scales.views.keyboard.EventKeyboardView.Locale

open class EventQwertyKeyboardView @JvmOverloads constructor(
    context: Context,
    eventBus: IEventBus,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : EventKeyboardView(context, eventBus, attrs, defStyleAttr, defStyleRes), IStateComponent {

    /**
     * Required for drawing: drawAllElements returns before touching the view while this is null.
     */
    var spaceButtonLayout: Layout? = null

    /**
     * The alphabet switch layout is the only optional one. Rows are appended to rows and to this
     * view without clearing either first.
     */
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

        addView(resultView)

        // Holds the locale's alphabet as a list of rows, each a sequence of characters; its size
        // sets how many letter rows are built.
        val rowsCount =
            Locale.findByName(locale).getQwertyAlphabet()
        // One extra row holds the delete, space and switch buttons
        for (i in 0..rowsCount.size)
            // With a three-row alphabet, 0..3 yields four LinearLayouts: indices 0 to 2 take
            // letters and index 3, rows.last(), takes the control keys. Each row is added to this
            // view at once, below the result view.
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
                // The letter reaches the key layout only as the "latter" property, so the key
                // layout's bindings must use that exact name.
                data.addProperty("latter", currentLetter.toString())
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
            // A tap deletes one character. A long press clears all input and returns true, so the
            // press is consumed.
            it.setOnClickListener {
                removeLetter()
            }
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
            // The space key goes after the delete key at index 0, so the last row reads delete,
            // space, then switch.
            it.setButtonsRequiredHeight()
            it.setOnClickListener {
                // Space goes through clickOnKey like any letter, so it also fires the search
                // action.
                clickOnKey(' ')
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
                    // Redraws with the row count taken from the alphabet read when this view was
                    // drawn, keeping the result view's state.
                    keepResultViewStateAndRedraw(rowsCount.size)
                }

                (rows.last()).addView(it)
            }
    }

    /**
     * The Action keeps actionInput's type; only the search query of its data is replaced.
     */
    fun clickOnKey(letter: Char) {
        addLetter(letter = letter)
        // Copied to a local so the smart cast to non-null holds inside the let lambda.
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

    /**
     * Leaves the height unchanged when no parameters are set or the locale name matches none of
     * the listed locales. A listed locale with no entry in the map also keeps its height.
     */
    private fun View.setButtonsRequiredHeight() {
        if (keyboardLayoutParameters.isNotEmpty()) {
            when (locale) {
                Locale.ENGLISH.name -> this.layoutParams.height =
                    keyboardLayoutParameters[Locale.ENGLISH]?.keyboardKeyHeight ?: this.layoutParams.height
                Locale.ARMENIAN.name -> this.layoutParams.height =
                    keyboardLayoutParameters[Locale.ARMENIAN]?.keyboardKeyHeight ?: this.layoutParams.height
                Locale.RUSSIAN.name -> this.layoutParams.height =
                    keyboardLayoutParameters[Locale.RUSSIAN]?.keyboardKeyHeight ?: this.layoutParams.height
                Locale.KAZAKH.name -> this.layoutParams.height =
                    keyboardLayoutParameters[Locale.KAZAKH]?.keyboardKeyHeight ?: this.layoutParams.height
                Locale.KYRGYZ.name -> this.layoutParams.height =
                    keyboardLayoutParameters[Locale.KYRGYZ]?.keyboardKeyHeight ?: this.layoutParams.height
            }
        }
    }
}
