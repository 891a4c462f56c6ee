/*
 * Pages an array of data across the card views found among this layout's descendants, with each
 * page filling them with consecutive items. Data comes from data or updateData, or from a
 * serviceManager fetch of dataUrl that is repeated on each broadcast of broadcastAction while
 * attached. Assigning data resets currentPage to 0, whose setter re-renders the cards through
 * refreshDataInItems, which then publishes canPrevPage and canNextPage. Any child added or removed
 * rescans the cards, so the page size tracks the current card count.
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
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.value.Array
import com.flipkart.android.proteus.value.ObjectValue
import kotlin.math.ceil
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.extensions.count
import ru.obmenia.scales.ui.IDataComponent
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.ICardListView
import ru.obmenia.scales.views.ViewUtils

/** Базовый класс для реализации списка карточек */
open class CardListViewRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    internal val serviceManager: ServiceManager,
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes),
    IDataComponent,
    ICardListView,
    IOnCardClickListener {

    // region Параметры

    /** Отслеживает текущую страницу */
    var currentPage: Int = 0
        set(value) {
            LoggerApp.debug(TAG, "${this.javaClass.simpleName} changing page number on $value")
            val countPages = countPages

            // Only a valid page index, or 0 when there are no pages, is accepted, and anything
            // else is dropped with no refresh. With 7 items and 3 cards there are 3 pages, so 3 is
            // dropped.
            if (value >= 0 && countPages > value || value == 0 && countPages == 0) {
                field = value
                LoggerApp.debug(
                    TAG,
                    "${this.javaClass.simpleName} changed page number on $value (current page: $field; " +
                        "count pages: $countPages)"
                )
                refreshDataInItems()
            }
        }

    /** Фон при котором есть элементы */
    var backgroundWithContent: Drawable? = null

    /** Полученные данные */
    var data: ObjectValue? = null
        set(value) {
            field = value
            value?.let {
                LoggerApp.debug(
                    TAG,
                    "${this.javaClass.simpleName} new data count ${array?.count()}"
                )
            }
            // 0 always passes the setter because countPages is never negative, so every
            // assignment, null included, re-renders from the first page.
            currentPage = 0
        }

    override var dataUrl: String? = null
        set(value) {
            field = value
            refreshByDataUrl()
        }

    /** Действие при котором список перезапрашивает данные */
    var broadcastAction: String? = null

    // endregion

    /** Текущее количество страниц на основе пришедшего массива данных */
    val countPages: Int
        get() {
            val countOnPage = cardViews.count()
            // A partial last page rounds up, so 7 items over 3 cards give 3 pages; no array gives
            // 1 page and an empty one gives 0.
            return array?.let { items ->
                ceil(items.count().toDouble() / countOnPage).toInt()
            } ?: 1
        }

    /** Массив данных текущего списка
     *
     * Если стейт не Array - вернет null
     *
     * Если стейт более, чем из одного элемента,
     * чтобы получить массив со state используем первый элемент state из мапы
     * */
    val array: Array?
        get() {
            // Only the first entry is read, whatever its key; any exception, such as first() on an
            // empty object, is logged and yields null.
            return try {
                data?.let { value ->
                    value.entrySet().first().let { data ->
                        value.getAsArray(data.key)
                    }
                }
            } catch (e: Exception) {
                LoggerApp.error(TAG, "${this.javaClass.simpleName} Error with array", e)
                null
            }
        }

    /**
     * Slots in display order, set by researchCards; on page p, slot i shows item p times the slot
     * count plus i.
     */
    private var cardViews = emptyList<ICardLayoutView>()
    /**
     * Lets detach unregister only a receiver registered here, since unregistering an unknown one
     * throws.
     */
    private var isBroadcastReceiverRegistered: Boolean = false

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            LoggerApp.error(TAG, "ПОЛУЧЕНО ШИРОКОВЕЩАТЕЛЬНОЕ СООБЩЕНИЕ!!!")
            // Re-fetches dataUrl, or clears data when there is none, returning to page 0 either
            // way.
            refreshByDataUrl()
        }
    }

    private val mutableCanNextPage = MutableLiveData<Boolean>()
    override val canNextPage: LiveData<Boolean> get() = mutableCanNextPage

    private val mutableCanPrevPage = MutableLiveData<Boolean>()
    override val canPrevPage: LiveData<Boolean> get() = mutableCanPrevPage

    // region Жизненный цикл

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: android.view.View?, child: android.view.View?) {
                // При любых изменениях иерархии нужно пересканировать вью
                researchCards()
            }

            override fun onChildViewRemoved(parent: android.view.View?, child: android.view.View?) {
                researchCards()
            }
        })

        researchCards()
        // broadcastAction is read only here, so setting it after attaching takes effect on the
        // next attach.
        broadcastAction?.let {
            val intentFilter = IntentFilter()
            intentFilter.addAction(it)
            context.registerReceiver(broadcastReceiver, intentFilter)
            isBroadcastReceiverRegistered = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isBroadcastReceiverRegistered) {
            context.unregisterReceiver(broadcastReceiver)
            isBroadcastReceiverRegistered = false
            this.currentPage = 0
        }
    }

    // endregion

    open fun refreshByDataUrl(callback: (() -> Unit)? = null) {
        val nonNullDataUrl = dataUrl
        if (nonNullDataUrl != null) {
            LoggerApp.debug(TAG, "${this.javaClass.simpleName} refresh by url $nonNullDataUrl")
            // callback runs only from serviceManager's response, after data is assigned; the
            // null-URL branch never calls it.
            serviceManager.getObjectValue(nonNullDataUrl, { objectValue ->
                data = objectValue
                callback?.invoke()
            })
        } else {
            data = null
            refreshDataInItems()
        }
    }

    /** Fetches [dataUrl] (not kept as this list's own) into the cards, then calls [callback]. */
    fun refreshByDataUrl(dataUrl: String, callback: (() -> Unit)?) =
        serviceManager.getObjectValue(dataUrl, { data = it; callback?.invoke() })

    val countCards: Int get() = cardViews.size

    private fun refreshDataInItems() {

        var visibleItemsAtCurrentPage = false
        val countOnPage = cardViews.count()

        array?.let { items ->
            val startIndex = currentPage * (countOnPage)
            LoggerApp.debug(
                TAG,
                "${this.javaClass.simpleName} refreshing " +
                    "countOnPage=$countOnPage startIndex=$startIndex"
            )
            for (index in startIndex until (countOnPage + startIndex)) {
                if (index < items.count()) {
                    cardViews[index - startIndex].let { cardView ->
                        cardView.innerView?.visibility = android.view.View.VISIBLE
                        // cardIndex is the slot and dataIndex the array position, which the card
                        // hands back to onCardDeleteClick.
                        cardView.cardIndex = index - startIndex
                        cardView.dataIndex = index

                        (cardView.innerView as ProteusView).viewManager.apply {
                            // Each card's layout is bound to an object whose only key, item, holds
                            // its element.
                            update(
                                ObjectValue().apply {
                                    add("item", items[index])
                                }
                            )
                        }
                        visibleItemsAtCurrentPage = true
                    }
                } else {
                    // INVISIBLE rather than GONE keeps empty slots holding their space on a short
                    // last page.
                    cardViews[index - startIndex].let { cardView ->
                        cardView.innerView?.visibility = android.view.View.INVISIBLE
                    }
                }
            }
        } ?: cardViews.forEach {
            it.innerView?.visibility = android.view.View.INVISIBLE
        }

        // The background is switched only when backgroundWithContent is set; otherwise the current
        // background is left alone.
        backgroundWithContent?.let {
            if (visibleItemsAtCurrentPage) {
                background = it
            } else {
                setBackgroundResource(0)
            }
        }

        refreshCanNavigation()
    }

    fun researchCards() {
        // ищутся элементы сверху вниз в порядке времени их добавления
        // поэтому нужно перевернуть массив

        cardViews = ViewUtils.getAllComponents<ICardLayoutView>(this).reversed()
        refreshDataInItems()
    }

    // region Общие методы

    override fun refreshCanNavigation() {
        // With 3 pages on page 2, prev is true and next is false; with no pages, next is false
        // because 0 < -1 fails.
        mutableCanPrevPage.value = currentPage > 0
        mutableCanNextPage.value = currentPage < (countPages - 1)
    }

    // endregion

    // region Общие действия

    override fun onCardDeleteClick(view: View, dataIndex: Int, cardIndex: Int) {
        // The item is removed from the array read out of data, bypassing the data setter, so the
        // page is kept unless it is now past the end.
        array?.let { items ->
            if (items.count() >= dataIndex) {
                items.remove(dataIndex)
                // Example: 4 items over 3 cards on page 1; deleting item 3 leaves 1 page, so the
                // page moves back to 0.
                if (currentPage > 0 && currentPage >= countPages) {
                    currentPage = countPages - 1
                }
                refreshDataInItems()
            }
        }
    }

    // endregion

    companion object {
        private const val TAG = "CardListView"
    }

    /**
     * Both clearData and updateData go through the data setter, so they also reset the page and
     * re-render.
     */
    override fun clearData() {
        data = null
    }

    override fun updateData(data: ObjectValue) {
        this.data = data
    }
}
