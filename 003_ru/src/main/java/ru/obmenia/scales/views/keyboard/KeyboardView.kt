/*
 * Abstract on-screen keyboard that edits a search string shown in resultView and pushes it as a
 * query into a data grid found by idGrid. Subclasses build the rows and the result view in
 * drawAllElements, and the base class redraws on attach and whenever textViewLayout changes.
 * Letter input, deletion and clearing run under one mutex, optionally shaping the text through
 * dataMask. Every write to searchText refreshes the grid, which either rewrites the grid's dataUrl
 * with the query and searchingMode or clears its data when a null query reaches it.
 */
package ru.obmenia.scales.views.keyboard

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.view.ProteusTextView

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.domain.DataUrl
import ru.obmenia.scales.extensions.getActivityContext
import ru.obmenia.scales.extensions.handleAction
import ru.obmenia.scales.extensions.setUriQuery
import ru.obmenia.scales.proteus.views.keyboard.numeric.ProteusNumericKeyboardView
import ru.obmenia.scales.ui.Action
import ru.obmenia.scales.ui.IDataComponent
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.IStateComponent

abstract class KeyboardView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int,
    defStyleRes: Int, private val serviceManager: ServiceManager,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), IStateComponent {
    /**
     * The secondary constructors fill defStyleRes, then defStyleAttr, with 0 and attrs with null,
     * all ending in the primary constructor.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        serviceManager: ServiceManager,
    ) : this(
        context, attrs, defStyleAttr, 0,
        serviceManager,
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        serviceManager: ServiceManager,
    ) : this(context, attrs, 0, 0, serviceManager)

    constructor(
        context: Context,
        serviceManager: ServiceManager,
    ) : this(context, null, 0, 0, serviceManager)

    var keyboardButtonLayout: Layout? = null
    var switchAlphabetLayout: Layout? = null
    /**
     * Replacing the result-view layout redraws the whole keyboard at once through drawAllElements.
     */
    var textViewLayout: Layout? = null
        set(value) {
            field = value
            drawAllElements()
        }
    var removeButtonLayout: Layout? = null
    var locale = "RUSSIAN"
    var maxLength: Int? = null

    var prefixDataUrl: String? = null
    var idGrid: String? = null
    var actionOnClear: Action? = null
    var actionInput: Action? = null
    protected lateinit var resultView: TextView
    /**
     * Blank text reads as null, so an empty or whitespace-only result view gives no query.
     * resultView is lateinit, so reading or writing this before a subclass assigns it throws.
     */
    var searchText: String?
        get() = if (resultView.text.isNotBlank()) resultView.text.toString() else null
        set(value) {
            resultView.text = value
            refreshGrid()
        }

    private fun refreshGrid() {
        LoggerApp.debug(TAG, "refresh grid: $idGrid, prefix: $prefixDataUrl, search-text: $searchText")
        // Does nothing without idGrid. With prefixDataUrl the query may be null, which clears the
        // grid. Without it, the grid's own dataUrl or DataUrl.products is the prefix, and missing
        // text becomes an empty query, so the grid is re-queried instead of cleared.
        this.idGrid?.also { idGrid ->
            prefixDataUrl?.also {
                this.handleSort(idGrid, it, searchText)
            } ?: this.handleSort(idGrid, searchText ?: "")
        }
    }

    var dataMask: String? = null
    /**
     * Resolved once, on first access, from the activity's Proteus views. If idGrid is still null
     * then, or the view is not an IDataComponent, this stays null even after idGrid is set.
     */
    private val grid: IDataComponent? by lazy {
        this@KeyboardView.idGrid?.let {
            this.getActivityContext().findProteusView(it) as? IDataComponent
        }
    }

    var searchingMode: ProductSearchingMode =
        ProductSearchingMode.SEARCH_BY_ANY_MATCH
    /**
     * Serialises addLetter, removeLetter and clearAllLitters, and each blocks the calling thread
     * with runBlocking until it holds the lock.
     */
    private val lockInput = Mutex()
    var startSearch: String? = null
    abstract fun drawAllElements()

    private val scope = CustomCoroutineScope()

    /**
     * Fails with ClassCastException at construction unless the context is a ProteusContext.
     */
    protected val proteusContext = context as ProteusContext
    val availableLanguages = mutableListOf<String>()

    val keyboardLayoutParameters = mutableMapOf<Locale, KeyboardLayoutParameters>()

    val rows = mutableListOf<LinearLayout>()

    protected fun addLetter(letter: String) {
        runBlocking {
            lockInput.withLock {
                // '#' in the mask marks an input position; other mask characters are inserted as they are
                dataMask?.takeIf { it.isNotEmpty() }?.let {
                    // Example with mask "##-##" and text "12": position starts at 2, the '-' is
                    // appended, the letter fills position 3 to give "12-3", and the trailing loop
                    // stops at the '#' at 4. When the text already covers the mask, the letter is
                    // ignored. Each append writes searchText, so the grid is refreshed once per
                    // character.
                    var position = searchText?.length ?: 0
                    while (position < it.length && it[position] != '#') {
                        this@KeyboardView.searchText = "%s%s".format(searchText ?: "", it[position])
                        position++
                    }
                    if (position < it.length) {
                        this@KeyboardView.searchText = "%s%s".format(searchText ?: "", letter)
                        position += 1
                    }
                    while (position < it.length && it[position] != '#') {
                        this@KeyboardView.searchText = "%s%s".format(searchText ?: "", it[position])
                        position++
                    }
                } ?: let {
                    this@KeyboardView.searchText = "%s%s".format(searchText ?: "", letter)
                }
            }
        }
    }

    protected fun removeLetter() {
        runBlocking {
            lockInput.withLock {
                searchText = searchText?.dropLast(1)
                if ((searchText?.length ?: 0) > 0) {
                    // Continuing the example, "12-3" loses '3', then currentPosition 2 points at
                    // '-', which is dropped too, leaving "12". The loop stops at a '#' or when the
                    // text is longer than the mask.
                    var currentPosition = searchText!!.length - 1
                    // drop trailing mask characters up to the previous input position
                    dataMask?.takeIf { it.isNotEmpty() }?.let {
                        while (currentPosition >= 0 && currentPosition < it.length && it[currentPosition] != '#'
                        ) {
                            searchText = searchText?.dropLast(1)
                            currentPosition--
                        }
                    }
                }
                // The clear action runs while the mutex is still held.
                if (searchText.isNullOrEmpty()) {
                    actionOnClear?.let {
                        LoggerApp.debug(TAG, "handle action on clear")
                        this@KeyboardView.handleAction(it)
                    }
                }
            }

        }
    }

    protected fun switchAlphabet() {
        // Rotates the list so its first entry becomes locale and moves to the end; for example,
        // [A, B] gives locale A and [B, A]. Nothing is redrawn here.
        if (availableLanguages.isNotEmpty()) {
            locale = availableLanguages[0]
            availableLanguages.add(locale)
            availableLanguages.removeFirst()
        }
    }

    protected fun clearAllLitters() {
        runBlocking {
            lockInput.withLock {
                // Unlike removeLetter, the clear action runs here whenever one is set, even if the
                // text was already empty.
                searchText = null
                actionOnClear?.let {
                    LoggerApp.debug(TAG, "handle action on clear")
                    this@KeyboardView.handleAction(it)
                }
            }
        }
    }

    companion object {
        const val TAG = "KeyboardView"
    }

    protected fun keepResultViewStateAndRedraw(rowCount: Int) {
        // Removes the rowCount rows plus one more view after child 0 and redraws. It then keeps
        // the old child 0 as resultView so the typed text survives, and drops the child now at
        // index 1. Child 0 must be a ProteusTextView or the cast throws.
        this.removeViews(1, rowCount + 1)
        this.rows.clear()
        this.drawAllElements()
        this.resultView = this.getChildAt(0) as ProteusTextView
        this.removeViewAt(1)
    }

    private fun handleSort(
        id: String,
        query: String
    ) {

        LoggerApp.debug(TAG, "handle sort grid $grid with $id by query $query")
        grid?.let {
            LoggerApp.debug(TAG, "grid $id found")
            (it.dataUrl ?: DataUrl.products).let { dataUrl ->
                handleSort(it, dataUrl, query)
            }
        }
    }

    private fun handleSort(
        id: String,
        prefixDataUrl: String,
        query: String?,
    ) {

        LoggerApp.debug(TAG, "handle sort grid $grid with $id by query $query")
        grid?.let {
            LoggerApp.debug(TAG, "grid found")
            handleSort(it, prefixDataUrl, query)
        }
    }

    private fun handleSort(
        component: IDataComponent,
        prefixDataUrl: String,
        query: String?,
    ) {
        query?.also {
            // A non-null query, even an empty one, replaces the grid's dataUrl with the prefix
            // plus searching_mode and q parameters. Any other enum value leaves the dataUrl
            // unchanged, and a null query clears the grid data instead.
            when (searchingMode) {
                ProductSearchingMode.SEARCH_BY_ANY_MATCH ->
                    component.dataUrl =
                        prefixDataUrl.setUriQuery("searching_mode",
                            ProductSearchingMode.SEARCH_BY_ANY_MATCH.name).setUriQuery("q",
                            "$it")

                ProductSearchingMode.SEARCH_BY_ANY_WORD_START_MATCH ->
                    component.dataUrl = prefixDataUrl.setUriQuery("searching_mode",
                        ProductSearchingMode.SEARCH_BY_ANY_WORD_START_MATCH.name).setUriQuery("q",
                        "$it")

                ProductSearchingMode.SEARCH_BY_START_MATCH ->
                    component.dataUrl =
                        prefixDataUrl.setUriQuery("searching_mode",
                            ProductSearchingMode.SEARCH_BY_START_MATCH.name).setUriQuery("q", "$it")

                else -> {}
            }

        } ?: run {
            component.clearData()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every keyboard whose class simple name differs from the numeric keyboard's rebuilds its
        // views on attach.
        if (this.javaClass.simpleName != ProteusNumericKeyboardView::class.java.simpleName) {
            rows.clear()
            removeAllViews()
            drawAllElements()
        }
        // The mode is set before searchText, so the refresh triggered by startSearch already uses
        // the service's mode.
        searchingMode = serviceManager.productSearchingMode
        searchText = startSearch
    }

    override fun clearState() {
        LoggerApp.debug(TAG, "clear state")
        // Goes through the setter, so the grid is refreshed or cleared as in refreshGrid, but
        // actionOnClear is not run.
        searchText = null
    }
}
