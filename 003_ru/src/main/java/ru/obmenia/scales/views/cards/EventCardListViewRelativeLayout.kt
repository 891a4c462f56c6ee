/*
 * Shows an item array page by page across the card views found in its own view tree, one item per
 * card. Data arrives through updateData or is fetched from dataUrl by the service manager. It is
 * fetched again when dataUrl changes, when the configured broadcast arrives, or when a search
 * event rewrites the q query. Every page change rebuilds the visible cards and republishes whether
 * previous and next pages exist.
 */
package ru.obmenia.scales.views.cards

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.managers.ViewManager
import com.flipkart.android.proteus.value.Array
import com.flipkart.android.proteus.value.ObjectValue
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.eventbus.EventBusAction
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.eventbus.SearchKeyboardViewData
import ru.obmenia.scales.extensions.attachObservers
import ru.obmenia.scales.extensions.count
import ru.obmenia.scales.extensions.detachObservers
import ru.obmenia.scales.extensions.removeUriQuery
import ru.obmenia.scales.extensions.setUriQuery
import ru.obmenia.scales.ui.IDataComponent
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.ICardListView
import java.util.ArrayList
import java.util.Stack

open class EventCardListViewRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    internal val serviceManager: ServiceManager,
    internal val eventBus: IEventBus
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes), IDataComponent,
    ICardListView, IOnCardClickListener{

    /**
     * Card views in layout order, rebuilt by researchCards whenever direct children change.
     */
    private var cardViews: List<ICardLayoutView> = emptyList()
    var array: Array? = null

    /**
     * Accepts only 0 to countPages - 1, or 0 when there are no pages; other values are ignored
     * silently and nothing is refreshed. For example, with 3 pages, setting 3 keeps the old page.
     */
    var currentPage: Int = 0
        set(value) {
            LoggerApp.debug(TAG, "${this::class.java.simpleName} changing page number on " + value)
            val countPages = this.countPages
            if (value >= 0 && countPages > value
                || value == 0 && countPages == 0){
                field = value
                LoggerApp.debug(TAG, "${this::class.java.simpleName} changed page number on $value " +
                        "(current page: $field; count pages: $countPages)")
                refreshDataInItems()
            }
        }
    /**
     * ceil(items / cards): 7 items on 3 cards gives ceil(2.33) = 3 pages. An empty array gives 0,
     * and no array gives 1.
     */
    val countPages: Int
        get() {
            val countOnPage = cardViews.size
            var countPages = 1
            this.array?.let {
                countPages =  Math.ceil(it.count().toDouble() / countOnPage).toInt()
            }
            return countPages
        }

    var backgroundWithContent: Drawable? = null

    /**
     * The array is taken from the first key of the object, so the object is expected to hold a
     * single list entry. An empty object throws inside the try and is only logged. Resetting to
     * page 0 is what redraws the cards.
     */
    var data: ObjectValue? = null
        set(value) {
            try {
                field = value
                if (value != null) {
                    // Passing null keeps the previous array, which is why clearData nulls the
                    // array first.
                    val array = value.getAsArray(value.entrySet().first().key)
                    this.array = array
                    LoggerApp.debug(TAG, "${this::class.java.simpleName} new data count ${array?.count()}")
                }
                currentPage = 0
            }catch (e: Exception){
                LoggerApp.error(TAG, "${this::class.java.simpleName} Error with array",e)
            }
        }

    override var dataUrl: String? = null
        set(value) {
            // A reload happens only when the URL actually changes, so setting the same search text
            // twice does not fetch again.
            if (field != value) {
                field = value
                refreshByDataUrl()
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Newly inflated or removed cards are picked up, so the page size follows the number of
        // cards.
        setOnHierarchyChangeListener(object: ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewRemoved(parent: View?, child: View?) {
                researchCards()
            }

            override fun onChildViewAdded(parent: View?, child: View?) {
                researchCards()
            }
        })
        researchCards()
        attachObservers(eventBus, observer, this.hashCode())
        // The receiver is registered only if broadcastAction was set before the view was attached.
        broadcastAction?.let {
            val intentFilter = IntentFilter()
            intentFilter.addAction(it)
            this.context.registerReceiver(broadcastReceiver, intentFilter)
            isBroadcastReceiverRegistered = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detachObservers(eventBus, observer, this.hashCode())
        if (isBroadcastReceiverRegistered) {
            this.context.unregisterReceiver(broadcastReceiver)
            isBroadcastReceiverRegistered = false
            // The page is reset only when a receiver had been registered.
            currentPage = 0
        }
    }

    override fun clearData() {
        array = null
        data = null
    }

    override fun updateData(data: ObjectValue) {
        this.data = data
    }

    var broadcastAction: String? = null
    private var isBroadcastReceiverRegistered = false
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            this@EventCardListViewRelativeLayout.refreshByDataUrl()
        }
    }

    /**
     * The fetch is asynchronous, so the callback runs only after the new data has been assigned.
     * Without a URL, the list is cleared and every card is hidden.
     */
    open fun refreshByDataUrl(callback: (() -> Unit)? = null) {
        val dataUrl = this.dataUrl
        if (dataUrl != null) {
            LoggerApp.debug(TAG, "${this::class.java.simpleName} refresh by url $dataUrl")
            serviceManager.getObjectValue(dataUrl, {
                this@EventCardListViewRelativeLayout.data = it
                if (callback != null) callback()
            })
        } else {
            this.array = null
            this.data = null
            refreshDataInItems()
        }
    }

    /**
     * Page p with n cards shows indices p*n to p*n + n - 1. With 7 items, 3 cards and page 2, this
     * is indices 6 to 8: card 0 shows item 6 and cards 1 and 2 are hidden.
     */
    private fun refreshDataInItems() {
        val array = array

        var showCard: Boolean = false
        if (array != null) {
            val countOnPage = cardViews.size
            val startIndex = (currentPage * countOnPage)
            LoggerApp.debug(
                TAG,
                "${this::class.java.simpleName} refreshing countOnPage=$countOnPage startIndex=$startIndex"
            )
            var index = 0
            (startIndex until startIndex + countOnPage).forEach { i ->
                if ((i) < array.count()) {
                    showCard = true
                    cardViews[index].innerView?.visibility = View.VISIBLE
                    cardViews[index].cardIndex = index
                    cardViews[index].dataIndex = i

                    val data = ObjectValue()
                    // Each card's layout binds to a one-entry object whose "item" holds the array
                    // element.
                    data.add("item", array.get(i))
                    ((cardViews[index].innerView as ProteusView).viewManager as ViewManager).update(data)
                } else {
                    // INVISIBLE keeps the card's space, so the grid does not shift on a short last
                    // page.
                    cardViews[index].innerView?.visibility = View.INVISIBLE
                }
                index++
            }
        } else {
            cardViews.forEach {
                it.innerView?.let {
                    view ->
                    view.visibility = View.INVISIBLE
                }
            }
        }
        // The background changes only when backgroundWithContent is set; it is shown only while at
        // least one card has an item.
        backgroundWithContent?.let {
            if (showCard && array != null) {
                background = it
            } else{
                setBackgroundResource(0)
            }
        }
        refreshCanNavigation()
    }

    fun researchCards(){
        LoggerApp.debug(TAG, "${this::class.java.simpleName} researching")
        // Depth-first walk over the view tree collecting every card view
        val stack = Stack<View>()
        stack.add(this)
        val cards = ArrayList<ICardLayoutView>()
        while (stack.isNotEmpty()) {
            val view = stack.pop()
            if (view is ICardLayoutView) {
                cards.add(view)
            }
            if (view is ViewGroup) {
                stack.addAll(view.children.asIterable())
            }
        }
        // The stack visits children last-first, so reversing puts sibling cards back in layout
        // order, and the first card gets the first item of the page.
        cardViews = cards.reversed()
        refreshDataInItems()
    }

    override fun onCardDeleteClick(view: View, dataIndex: Int, cardIndex: Int){
        // When the array is null, the -1 fallback fails the check for any non-negative index.
        if(this.array?.count() ?: -1 >= dataIndex){
            this.array?.remove(dataIndex)
            // If removing the item emptied the last page, the view steps back one page. For
            // example, 4 items on 3 cards, viewing page 1, becomes 3 items and 1 page, so the view
            // moves to page 0.
            if (currentPage > 0 && currentPage >= countPages) {
                currentPage = countPages - 1
            }
            refreshDataInItems()
        }
    }

    override val canNextPage = MutableLiveData<Boolean>()
    override val canPrevPage = MutableLiveData<Boolean>()

    private val observer = object : Observer<EventBusAction>{
        override fun onChanged(action: EventBusAction) {
            LoggerApp.debug(TAG, "received new event ${action.eventType} $dataUrl" )
            if(action.data is SearchKeyboardViewData) {
                // Only the q parameter of the current URL is set or removed; a null dataUrl stays
                // null. The dataUrl setter then refetches if the URL changed.
                dataUrl = if(!action.data.searchText.isNullOrEmpty()){
                    dataUrl?.let {
                        it.setUriQuery("q", action.data.searchText)
                    } ?: dataUrl
                }else{
                    dataUrl?.let { it.removeUriQuery("q") } ?: dataUrl
                }
            }
        }
    }
    /**
     * On page 0 of 3, previous is false and next is true. With an empty array, countPages is 0, so
     * next is false.
     */
    override fun refreshCanNavigation(){
        canPrevPage.value = currentPage > 0
        canNextPage.value = currentPage < (this.countPages - 1)
    }

    companion object{
        private const val TAG = "CardListView"
    }
}
