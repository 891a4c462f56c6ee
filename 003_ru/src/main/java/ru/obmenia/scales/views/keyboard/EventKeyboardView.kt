/*
 * An abstract LinearLayout keyboard that builds a search string in resultView, optionally shaped
 * by a '#' mask, and posts each change to the event bus as SearchKeyboardViewData. Subclasses draw
 * the keys in drawAllElements and call addLetter, removeLetter and switchAlphabet. On attach it
 * redraws (unless it is the numeric Proteus keyboard), subscribes the observer to every container
 * in acceptableEvents and applies startSearch. On detach it unsubscribes. Incoming search events
 * overwrite the text without re-posting, and clear events empty it.
 */
package ru.obmenia.scales.views.keyboard

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.view.ProteusTextView
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.eventbus.ClearKeyboardViewData
import ru.obmenia.scales.eventbus.EventBusAction
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.eventbus.SearchKeyboardViewData
import ru.obmenia.scales.extensions.clearEventsSet
import ru.obmenia.scales.extensions.acceptableEvents
import ru.obmenia.scales.extensions.handleAction
import ru.obmenia.scales.proteus.views.keyboard.numeric.ProteusEventNumericKeyboardView
import ru.obmenia.scales.ui.Action
import ru.obmenia.scales.views.IStateComponent

abstract class EventKeyboardView @JvmOverloads constructor(
    context: Context,
    private val eventBus: IEventBus,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), IStateComponent {
    /**
     * Each constant supplies a flat alphabetical list and a list of key rows, top row first.
     */
    enum class Locale {
        ENGLISH {
            override fun getAlphabet() = ('a'..'z').toList()
            override fun getQwertyAlphabet() = listOf(
                "qwertyuiop".toCharArray().toList(),
                "asdfghjkl".toCharArray().toList(),
                "zxcvbnm".toCharArray().toList()
            )
        },
        RUSSIAN {
            // In Unicode 'ё' lies outside the 'а'..'я' range, so it is inserted right after 'е'.
            override fun getAlphabet() = ('а'..'я').flatMap { if (it == 'е') listOf('е', 'ё') else listOf(it) }
            override fun getQwertyAlphabet() = listOf(
                "йцукенгшщзхъ".toCharArray().toList(),
                "фывапролджэ".toCharArray().toList(),
                "ячсмитьбю".toCharArray().toList()
            )
        },
        KAZAKH {
            override fun getAlphabet() = "аәбвгғдеёжзийкқлмнңоөпрстуұүфхһцчшщъыіьэюя".toCharArray().toList()
            override fun getQwertyAlphabet() = listOf(
                "әіңғүұқөһ".toCharArray().toList(),
                "йцукенгшщзхъ".toCharArray().toList(),
                "фывапролджэ".toCharArray().toList(),
                "ячсмитьбю".toCharArray().toList()
            )
        },
        KYRGYZ {
            override fun getAlphabet() = "абвгдеёжзийклмнңоөпрстуүфхцчшщъыьэюя".toCharArray().toList()
            override fun getQwertyAlphabet() = listOf(
                "йцукенгшщзхъң".toCharArray().toList(),
                "фывапролджэө".toCharArray().toList(),
                "ячсмитьбюү".toCharArray().toList()
            )
        },
        ARMENIAN {
            override fun getAlphabet() = "աբգդեզէըթժիլխծկհձղճմյնշոչպջռսվտրցւփքօֆ".toCharArray().toList()
            override fun getQwertyAlphabet() = listOf(
                "էթփձջևրչճժ".toCharArray().toList(),
                "քոեռտըւիօպխծ".toCharArray().toList(),
                "ասդֆգհյկլ".toCharArray().toList(),
                "զղցվբնմշ".toCharArray().toList()
            )
        };

        abstract fun getAlphabet(): List<Char>
        abstract fun getQwertyAlphabet(): List<List<Char>>

        companion object {
            private val lang = values().associateBy(Locale::name)
            // Lookup is by exact enum name, so null, "english" or any unknown name falls back to
            // RUSSIAN.
            fun findByName(txt: String?) = lang[txt] ?: RUSSIAN
        }
    }

    companion object {
        const val TAG = "EventKeyboardView"
    }

    /**
     * Must be assigned, normally during drawAllElements, before searchText is read or written,
     * otherwise the lateinit access throws.
     */
    protected lateinit var resultView: TextView

    var keyboardButtonLayout: Layout? = null
    var removeButtonLayout: Layout? = null
    var switchAlphabetLayout: Layout? = null

    abstract fun drawAllElements()

    var startSearch: String? = null
    var dataMask: String? = null
    var locale: String? = "RUSSIAN"

    val rows: MutableList<LinearLayout> = mutableListOf()
    /**
     * Assigning a layout redraws the whole keyboard at once.
     */
    var textViewLayout: Layout? = null
        set(value) {
            field = value
            drawAllElements()
        }
    /**
     * Works as a rotation queue for switchAlphabet, and its head becomes the next locale.
     */
    val availableLanguages: MutableList<String> = mutableListOf()
    val keyboardLayoutParameters: MutableMap<Locale, KeyboardLayoutParameters> = mutableMapOf()

    var actionOnClear: Action? = null
    var actionInput: Action? = null

    protected val proteusContext: ProteusContext = this.context as ProteusContext

    /**
     * Makes the mask handling in addLetter and removeLetter run one edit at a time; runBlocking
     * blocks the calling thread until the lock is free.
     */
    private val lockInput = Mutex()


    /**
     * Blank text reads as null, so "  " gives null.
     */
    var searchText: String?
        get() = if (resultView.text.isBlank()) null else resultView.text.toString()
        set(value) {
            // When going from empty to empty nothing is posted. Any other change is posted, even
            // if the value is unchanged. The text is set only after posting.
            if (resultView.text.isNullOrEmpty()) {
                if (!value.isNullOrEmpty()) {
                    refreshGrid(value)
                }
            } else {
                refreshGrid(value)
            }
            resultView.text = value
        }

    private fun refreshGrid(value: String?) {
        eventBus.post(EventBusAction.createEventBusAction(SearchKeyboardViewData(value)))
    }

    // дефолтное значение, если в layout не указали размеры
    data class KeyboardLayoutParameters(
        val keyboardKeyHeight: Int = 54,
        val keyboardKeyWidth: Int = 54,
        val keyboardKeyTextSize: Int = 30,
        val keyboardRemoveKeyWidth: Int = 54,
        val keyboardRemoveKeyHeight: Int = 54,
        val keyboardSwitchButtonHeight: Int = 54,
        val keyboardSwitchButtonWidth: Int = 54,
    )

    private val scope = CustomCoroutineScope()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        /**
         * Only the simple class names are compared. The numeric keyboard keeps its existing
         * children and rows.
         */
        if (this.javaClass.simpleName != ProteusEventNumericKeyboardView::class.java.simpleName) {
            this.removeAllViews()
            rows.clear()
            drawAllElements()
        }
        /**
         * The observers are registered with observeForever, so only onDetachedFromWindow removes
         * them.
         */
        acceptableEvents.forEach {
            eventBus.containersMap[it]?.observeForever(observer)
        }



        /**
         * Goes through the setter, so a non-empty startSearch is also posted to the bus.
         */
        searchText = startSearch
    }
    override fun clearState() {
        LoggerApp.debug(TAG, "clear state")
        searchText = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        acceptableEvents.forEach {
            eventBus.containersMap[it]?.removeObserver(observer)
        }
        this.clearEventsSet()
    }

    private val observer = Observer<EventBusAction> { event ->
        LoggerApp.debug(TAG, "received new event ${event.eventType}")
        when (val data = event.data) {

            is ClearKeyboardViewData -> {
                // Clears only non-empty text, so actionOnClear is not fired for an already empty
                // field.
                searchText?.let { if (it.isNotEmpty()) clearAllLitters() }
            }

            is SearchKeyboardViewData -> {
                // Writes resultView directly instead of using searchText, so a received search
                // does not post another search event.
                if (resultView.text != data.searchText) {
                    resultView.text = data.searchText
                }
            }

            else -> {}
        }
    }

    /**
     * With mask "##-##" and text "12": position 2 is '-', so '-' is appended and then the letter,
     * giving "12-3". The next letter gives "12-34". After that position 5 equals the mask length,
     * so later letters are ignored.
     */
    fun addLetter(letter: Char) {
        runBlocking {
            lockInput.withLock {
                // Without a mask, letters are appended with no limit.
                if (dataMask.isNullOrEmpty()) {
                    searchText = String.format("%s%s", searchText ?: "", letter)
                    return@runBlocking
                }
                var position = searchText?.length ?: 0
                while (dataMask!!.length > position && dataMask!![position] != '#') {
                    searchText = String.format("%s%s", searchText ?: "", dataMask!![position])
                    position++
                }
                if (dataMask!!.length > position) {
                    searchText = String.format("%s%s", searchText ?: "", letter)
                    position++
                }
                // Trailing literals are appended at once, so the text always ends on the next '#'
                // slot or at the end of the mask.
                while (dataMask!!.length > position && dataMask!![position] != '#') {
                    searchText = String.format("%s%s", searchText ?: "", dataMask!![position])
                    position++
                }
            }
        }
    }

    /**
     * Drops one character, then strips trailing mask literals. With mask "##-##", "12-3" becomes
     * "12-", then '-' at index 2 is stripped to give "12". If the text ends up empty,
     * actionOnClear runs.
     */
    protected fun removeLetter() {
        runBlocking {
            lockInput.withLock {
                searchText = searchText?.dropLast(1)
                var position = searchText?.length ?: 0
                if (position > 0) {
                    position = searchText!!.length - 1
                    while (position >= 0 && !dataMask.isNullOrEmpty() && dataMask!!.length > position && dataMask!![position] != '#') {
                        searchText = searchText?.dropLast(1)
                        position--
                    }
                }
                if (searchText.isNullOrEmpty()) {
                    actionOnClear?.let {
                        LoggerApp.debug(TAG, "handle action on clear")
                        handleAction(it)
                    }
                }
            }
        }
    }

    /**
     * The head becomes the locale and moves to the tail, so [A, B] sets locale A and leaves [B,
     * A]. Nothing is redrawn here.
     */
    protected fun switchAlphabet() {
        if (availableLanguages.isNotEmpty()) {
            availableLanguages[0].run {
                locale = this
                availableLanguages.add(this)
                availableLanguages.removeFirst()
            }
        }
    }

    /**
     * Unlike the clear event path, this runs actionOnClear even when the text was already empty.
     */
    fun clearAllLitters() {
        searchText = null
        actionOnClear?.let {
            LoggerApp.debug(TAG, "handle action on clear")
            handleAction(it)
        }
    }

    /**
     * Keeps child 0 and removes the next rowCount + 1 children, so the layout must hold at least
     * rowCount + 2 children. After the redraw, child 0 is taken as resultView (it must be a
     * ProteusTextView) and the child at index 1 is dropped.
     */
    protected fun keepResultViewStateAndRedraw(rowCount: Int) {
        this.removeViews(1, rowCount + 1)
        rows.clear()
        drawAllElements()
        resultView = this.getChildAt(0) as ProteusTextView
        this.removeViewAt(1)
    }
}
