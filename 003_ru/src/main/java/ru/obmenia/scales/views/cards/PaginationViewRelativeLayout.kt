/*
 * Shows a row of pagination cards, each labelled with a "from-to" range of product identifiers,
 * and makes the parent card grid load whichever range is picked. On attach it finds the parent
 * grid, collects the card views beneath itself, fetches every identifier of productIdentifierType
 * and groups them into ranges sized to the grid's card count. Setting currentPaginationPage slices
 * the ranges for that page into currentRanges and makes the grid reload; refreshDataInItems then
 * relabels, shows or hides and recolours the cards. A timer, restarted on each page or selection
 * change, returns to page 1 after resetTimeout, and an optional broadcast makes it fetch the
 * ranges again.
 */
package ru.obmenia.scales.views.cards

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.children
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.value.ObjectValue

import java.util.ArrayDeque

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.TimerManager
import ru.obmenia.scales.proteus.views.ProteusCardListViewRelativeLayout
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.ICardListView

open class PaginationViewRelativeLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    val serviceManager: ServiceManager
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes), ICardListView {

    /**
     * Created anew on each attach and cancelled and cleared on detach, so launches made while
     * detached do nothing.
     */
    var scope: CustomCoroutineScope? = null
    private var grid: ProteusView? = null
    /**
     * Cards in layout order; a card's position here is its cardIndex and its slot in
     * currentRanges.
     */
    private var cardViews = listOf<ICardLayoutView>()
    /**
     * The ranges shown on the current page, at most one per card, starting at selectedRangeIndex.
     */
    private var currentRanges: Array<Pair<Int, Int>>? = null
    /**
     * Number of identifiers grouped into one range, taken from the parent grid's card count; it
     * must be positive, since chunked rejects zero.
     */
    private var gridCardsSize: Int = 0
    /**
     * Index into arrayOfRanges of the range the grid currently shows.
     */
    private var selectedRangeIndex: Int = 0
    /**
     * Position on the current page of the highlighted card, so selectedRangeIndex minus this is
     * the page's first range.
     */
    internal var selectedCardViewIndex: Int = 0
    /**
     * The cast fails at construction unless the view is inflated with a ProteusContext.
     */
    protected val proteusContext: ProteusContext = context as ProteusContext
    /**
     * Read only in onAttachedToWindow, so it must be set before the view is attached.
     */
    var resetTimeout: Long = 0
    private val resetTimerManager = TimerManager()
    /**
     * Paging moves the selection to the first card of the target page. Example with 5 cards: on
     * page 1 with card 2 selected (range 2), going to page 2 gives 2 + 1*5 - 2 = 5; from page 2
     * with card 3 selected (range 8), going back gives 8 - (1*5 + 3) = 0.
     */
    var currentPaginationPage: Int = 1
        set(value) {
            // True when the page number actually changes.
            val alreadyBeen = value != field
            val oldSelectedCardViewIndex = selectedCardViewIndex
            val oldSelectedRangeIndex = selectedRangeIndex
            // Both directions depend on canPrevPage and canNextPage, so refreshCanNavigation must
            // have run first; otherwise the move is ignored.
            val goesBack = canPrevPage.value == true && field > value
            val goesForward = canNextPage.value == true && field < value
            val onFirstPage = value == 1

            var needUpdate = true
            try {
                if (onFirstPage) {
                    field = 1
                    selectedRangeIndex = 0
                    selectedCardViewIndex = 0
                } else if (goesForward) {
                    selectedRangeIndex += (value - field) * cardViews.size - selectedCardViewIndex
                    selectedCardViewIndex = 0
                    field = value
                } else if (goesBack) {
                    selectedRangeIndex -= (field - value) * cardViews.size + selectedCardViewIndex
                    selectedCardViewIndex = 0
                    field = value
                } else {
                    // Setting the current page again, or a page that navigation does not allow,
                    // changes nothing; only page 1 always reloads.
                    needUpdate = false
                }
                if (needUpdate) {
                    updateCurrentRanges(selectedRangeIndex)
                    refreshParentCardListView()
                }

            } catch (e: Exception) {
                // ошибка; поэтому сбрасываем на первую страницу
                try {
                    // Falls back to the first range; a second failure is swallowed, leaving
                    // whatever state was reached.
                    field = 1
                    selectedRangeIndex = 0
                    selectedCardViewIndex = 0
                    updateCurrentRanges(selectedRangeIndex)
                    refreshParentCardListView()
                } catch (_: Exception) {
                }
            }


            // Only a real change restarts the timer, so the timer's own reset to an unchanged page
            // 1 does not restart it.
            if (alreadyBeen || selectedCardViewIndex != oldSelectedCardViewIndex || oldSelectedRangeIndex != selectedRangeIndex) {
                resetTimerManager.restart()
            }
        }
    var productIdentifierType: String = "plu"

    var paginationButtonBackgroundColor: String? = null
    var paginationButtonTextColor: String? = null

    var paginationButtonStrokeColor: String? = null

    var paginationButtonCornerRadius: Float? = null
    private var arrayOfRanges: Array<Pair<Int, Int>> = arrayOf()

    var broadcastAction: String? = null

    /**
     * Example: 12 ranges, 5 cards, start 10 gives ranges 10 and 11; a start past the end gives an
     * empty slice.
     */
    private fun updateCurrentRanges(fromRangeIndex: Int) {
        currentRanges =
            arrayOfRanges.sliceArray(fromRangeIndex until min(arrayOfRanges.size, fromRangeIndex + cardViews.size))
    }

    override fun onAttachedToWindow() {
        Log.d(TAG, "onAttachedToWindow")
        super.onAttachedToWindow()

        // A fresh scope per attach, since onDetachedFromWindow cancels the previous one.
        scope = CustomCoroutineScope()

        val parent = parent
        if (parent is ProteusCardListViewRelativeLayout) {
            grid = parent
            gridCardsSize = parent.countCards
        } else if (parent is CardListViewConstraintLayout) {
            grid = parent
            gridCardsSize = parent.getCountCards()
        }
        // Without a recognised parent nothing is wired up: no click handlers, timer or receiver.
        if (grid == null) {
            LoggerApp.error(TAG, "Grid not found")
            return
        }

        refreshCanNavigation()

        researchCards()

        // Fetching the ranges asynchronously resets to page 1 when they arrive.
        getAllProductsRanges()
        Log.e("TEST!", "cards count: ${cardViews.size}")
        cardViews.forEach { cardView ->
            cardView.setOnClickListener {
                // Reads the label written by refreshDataInItems, e.g. "21-30", from the first
                // child of the card's first child.
                val rangeNameViewGroup = cardView.firstChildView as ViewGroup
                val textViewWithRange = rangeNameViewGroup.getChildAt(0) as TextView
                val rangeString = textViewWithRange.text.split("-")
                val rangePair = Pair(
                    rangeString.first().toIntOrNull() ?: return@setOnClickListener,
                    rangeString.last().toIntOrNull() ?: return@setOnClickListener
                )

                // The click is ignored unless the parsed pair matches a stored range exactly.
                val rangeIndex = arrayOfRanges.indexOf(rangePair)
                if (rangeIndex == -1) return@setOnClickListener
                // cardIndex is assigned in refreshDataInItems; a card never labelled counts as
                // position 0.
                selectedCardViewIndex = cardView.cardIndex ?: 0
                selectedRangeIndex = rangeIndex
                refreshParentCardListView()
                resetTimerManager.restart()
            }
        }

        // On timeout goes back to page 1, which through the setter reloads the first range.
        resetTimerManager.action = {
            currentPaginationPage = 1
        }
        resetTimerManager.time = resetTimeout
        resetTimerManager.start()

        broadcastAction?.let { broadcastAction ->
            val intentFilter = IntentFilter()
            intentFilter.addAction(broadcastAction)
            // Guards against registering twice if attached again without a detach in between.
            if (!isBroadcastReceiverRegistered) {
                context.registerReceiver(broadcastReceiver, intentFilter)
                isBroadcastReceiverRegistered = true
            }
        }
    }

    private var isBroadcastReceiverRegistered = false

    /**
     * Fetches the ranges again whenever the configured broadcast arrives.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            getAllProductsRanges()
        }
    }

    private fun getAllProductsRanges() {
        serviceManager.getAllProductsIdentifierRangesByType(productIdentifierType) {
            LoggerApp.debug(TAG, "got all products ranges by type:$productIdentifierType - $it")
            if (it != null) {
                // Example: 23 identifiers with gridCardsSize 10 give chunks of 10, 10 and 3,
                // stored as (id0, id9), (id10, id19), (id20, id22).
                arrayOfRanges = it.chunked(gridCardsSize).map { it.first() to it.last() }.toTypedArray()

                // Page 1 also takes the first ranges and refreshes the parent list.
                currentPaginationPage = 1

                // Relabels the cards on the main thread, since the callback's thread is not fixed
                // here.
                scope?.launch(Dispatchers.Main) {
                    refreshDataInItems()
                }
            }
        }
    }

    internal fun refreshDataInItems() {
        refreshCanNavigation()
        // Also refreshes the navigation flags so they match the current page and range count.
        currentRanges?.forEachIndexed { index, range ->
            val rangeFrom = range.first
            val rangeTo = range.second
            val cardView = cardViews.getOrNull(index)

            cardView?.let {
                // Visibility 0 and 4 match View.VISIBLE and View.INVISIBLE; cards that get a range
                // are shown.
                it.changeVisibility(0)
                val rangeNameData = ObjectValue()

                // Records the card's slot so a click can turn it back into selectedCardViewIndex.
                it.cardIndex = index

                val cardViewIndex = index

                scope?.launch(Dispatchers.Main) {
                    if (it.firstChildView is ProteusView) {
                        it.updateProteusViewData(data = rangeNameData.apply {
                            addProperty("rangeName", "$rangeFrom-$rangeTo")
                        })
                        val rangeNameViewGroup = it.firstChildView as? ViewGroup
                        rangeNameViewGroup?.apply {
                            // Only the card at selectedCardViewIndex gets the filled style; the
                            // rest get the outlined style.
                            if (cardViewIndex == selectedCardViewIndex) {
                                setColorsAsSelected(rangeNameViewGroup)
                            } else {
                                setColorsAsNotSelected(rangeNameViewGroup)
                            }
                        }
                    }
                }
            }
        }
        // Hides the cards left without a range, e.g. cards 3 and 4 when the last page holds 3
        // ranges.
        for (index in (currentRanges?.size ?: 0) until cardViews.size) {
            val cardView = cardViews[index]
            cardView.changeVisibility(4)
        }

    }

    private fun refreshParentCardListView() {
        // Does nothing while the ranges are not loaded or the index is out of bounds.
        arrayOfRanges.getOrNull(selectedRangeIndex) ?: return
        // Swaps the selected range into the grid's data URL, reloads the grid, then relabels the
        // cards once it has loaded.
        grid?.let {
            when (it) {
                is CardListViewRelativeLayout -> {
                    it.dataUrl?.updateRange(
                        IntRange(
                            arrayOfRanges[selectedRangeIndex].first,
                            arrayOfRanges[selectedRangeIndex].second
                        )
                    )?.let { url ->
                        it.refreshByDataUrl(url) {

                            refreshDataInItems()
                        }
                    }
                }

                is CardListViewConstraintLayout -> {
                    it.dataUrl?.updateRange(
                        IntRange(
                            arrayOfRanges[selectedRangeIndex].first,
                            arrayOfRanges[selectedRangeIndex].second
                        )
                    )?.let { url ->
                        it.refreshByDataUrl(url) {

                            refreshDataInItems()
                        }
                    }
                }
            }
        }
    }

    /**
     * Depth-first walk of this view's subtree that uses the deque as a stack; it also counts this
     * view if it is a card.
     */
    private fun researchCards() {
        // walk the view tree and collect every card view
        val deque = ArrayDeque<View>()
        deque.add(this)
        val foundCards = mutableListOf<ICardLayoutView>()
        while (deque.isNotEmpty()) {
            val view = deque.removeLast()
            if (view is ICardLayoutView) {
                foundCards.add(view)
            }
            if (view is ViewGroup) {
                for (child in view.children) {
                    deque.add(child)
                }
            }
        }
        // Children are pushed in order and popped last first, so reversing restores child order
        // for sibling cards.
        cardViews = foundCards.reversed()
    }

    internal fun setColorsAsSelected(viewGroup: ViewGroup) {
        // Selected style: a new rounded drawable filled with paginationButtonBackgroundColor, with
        // white text on the first child when it is a TextView.
        GradientDrawable().apply {
            cornerRadius = paginationButtonCornerRadius ?: 0f
            setColor(
                ColorStateList.valueOf(
                    Color.parseColor(paginationButtonBackgroundColor)
                )
            )
            viewGroup.background = this
        }
        if (viewGroup.getChildAt(0) is TextView) {
            (viewGroup.getChildAt(0) as TextView).setTextColor(Color.WHITE)
        }
    }

    internal fun setColorsAsNotSelected(viewGroup: ViewGroup) {
        // Not-selected style: a new rounded drawable with only a 2 px stroke in
        // paginationButtonStrokeColor, and the text in paginationButtonTextColor.
        GradientDrawable().apply {
            cornerRadius = paginationButtonCornerRadius ?: 0f
            setStroke(
                2,
                Color.parseColor(paginationButtonStrokeColor)
            )
            viewGroup.background = this
        }
        if (viewGroup.getChildAt(0) is TextView) {
            (viewGroup.getChildAt(0) as TextView)
                .setTextColor(Color.parseColor(paginationButtonTextColor))
        }
    }


    override val canNextPage = MutableLiveData<Boolean>()
    override val canPrevPage = MutableLiveData<Boolean>()

    override fun refreshCanNavigation() {
        canPrevPage.value = currentPaginationPage > 1
        // True while ranges remain after this page. Example: 12 ranges and 5 cards give 12 - 10 =
        // 2 on page 2, so there is a next page, and 12 - 15 on page 3, so there is none.
        canNextPage.value = arrayOfRanges.size - currentPaginationPage * cardViews.size > 0
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the reset timer, the coroutines and the receiver, so nothing runs while the view
        // is detached.
        resetTimerManager.stop()
        scope?.cancel()
        scope = null
        if (isBroadcastReceiverRegistered) {
            context.unregisterReceiver(broadcastReceiver)
            isBroadcastReceiverRegistered = false
        }
    }

    // Replaces the value of the first query parameter with "first-last" of the given range
    private fun String.updateRange(newRange: IntRange): String {
        // A string with no query is returned unchanged.
        val startIndex = indexOf('?')

        if (startIndex == -1)
            return this

        // The value starts after the first '=' that follows the '?'; without one the string is
        // returned unchanged.
        val equalsIndex = indexOf('=', startIndex + 1)
        if (equalsIndex == -1)
            return this
        val valueStartIndex = equalsIndex + 1

        // The value runs to the next '&', or to the end of the string.
        val valueEndIndex = indexOf('&', valueStartIndex).takeIf { it != -1 } ?: length

        // Example: "items?range=1-10&sort=a" with 21..30 becomes "items?range=21-30&sort=a"; the
        // capacity is only a starting size.
        return buildString(length + 8) {
            append(substring(0, valueStartIndex))
            append(newRange.first)
            append('-')
            append(newRange.last)
            append(substring(valueEndIndex))
        }
    }

    companion object {
        private const val TAG = "PaginationViewRelativeLayout"
    }
}
