/*
 * Pages through an array held in an ObjectValue and shows one page of items at a time in the
 * nested card views, which it collects from its own view tree. Data arrives through updateData,
 * the data property, or serviceManager.getObjectValue for a URL. Assigning data resets currentPage
 * to 0, and that setter calls refreshDataInItems, which binds items to cards and recomputes
 * canPrevPage and canNextPage. The view is its own LifecycleOwner. Attaching to a window starts
 * the lifecycle, collects the cards and may register a broadcast receiver that reloads dataUrl.
 * Detaching undoes this and destroys the lifecycle, which also ends lifecycleScope.
 */
package ru.obmenia.scales.views.cards

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.flipkart.android.proteus.ProteusConstraintLayout
import com.flipkart.android.proteus.value.Array
import com.flipkart.android.proteus.value.ObjectValue

import java.util.ArrayDeque

import kotlin.math.ceil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.extensions.count
import ru.obmenia.scales.ui.IDataComponent
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.ICardListView

/**
 * The card views act as fixed slots, and each slot is filled from the array according to the
 * current page.
 */
open class CardListViewConstraintLayout : ProteusConstraintLayout, IDataComponent, ICardListView,
    IOnCardClickListener,
    LifecycleOwner {
    /**
     * Each assignment, including null, starts a load in lifecycleScope. Assigning before attach
     * works because the lifecycle getter creates the registry on demand.
     */
    override var dataUrl: String? = null
        set(value) {
            field = value
            lifecycleScope.launch {
                refreshByDataUrl()
            }
        }
    /**
     * Values outside [0, page count) are ignored without a refresh, and 0 is always accepted. For
     * example, with 7 items and 3 cards there are 3 pages, so assigning 3 changes nothing.
     */
    var currentPage: Int = 0
        set(value) {
            val count = getCountPages()
            if ((value < count && value >= 0) || (value == 0 && count == 0)) {
                field = value
                refreshDataInItems()
            }
        }
    /**
     * Setting currentPage to 0 always passes its check, so every assignment here also rebinds the
     * cards.
     */
    var data: ObjectValue? = null
        set(value) {
            field = value
            currentPage = 0
        }

    override fun clearData() {
        data = null
    }

    override fun updateData(data: ObjectValue) {
        this.data = data
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            lifecycleScope.launch {
                refreshByDataUrl()
            }
        }
    }
    /**
     * Keeps the receiver from being registered twice, and from being unregistered when it was
     * never registered.
     */
    private var isBroadcastReceiverRegistered = false
    /**
     * Only read in onAttachedToWindow, so it must be set before the view is attached.
     */
    var broadcastAction: String? = null
    /**
     * Used as the background only while the current page shows at least one item. When null, the
     * background is never changed.
     */
    var backgroundWithContent: Drawable? = null
    private var _lifecycleRegistry: LifecycleRegistry? = null
    /**
     * Empty until researchCards runs. Its order decides which array item goes to which card.
     */
    private var cardViews: List<ICardLayoutView> = listOf()
    internal val serviceManager: ServiceManager
    override val canNextPage: MutableLiveData<Boolean> = MutableLiveData()
    override val canPrevPage: MutableLiveData<Boolean> = MutableLiveData()

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0,
        serviceManager: ServiceManager
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.serviceManager = serviceManager
    }

    /**
     * With no array there is 1 page. Otherwise the result is ceil(items / cards); for example, 7
     * items over 3 cards gives 3.
     */
    fun getCountPages(): Int {
        val array = getArray() ?: return 1
        val countCardInList = array.count()
        return ceil(countCardInList.toDouble() / getCountCards()).toInt()
    }

    fun getCountCards(): Int = cardViews.size

    /**
     * The array is the value of the first entry in data. An empty data object makes first() throw,
     * and that exception is caught, logged and turned into null.
     */
    fun getArray(): Array? {
        var array: Array? = null
        try {
            if (data != null) {
                val firstElement = data!!.entrySet().first()
                val key = firstElement.key
                array = data!!.getAsArray(key)
            }
        } catch (e: Exception) {
            LoggerApp.error(
                TAG,
                "${this@CardListViewConstraintLayout.javaClass.simpleName} Error with array",
                e
            )
        }
        return array
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Setup runs only when no registry exists yet or when the getter created one that has not
        // started. A registry that has moved past INITIALIZED skips this block.
        if (_lifecycleRegistry == null || _lifecycleRegistry?.currentState == Lifecycle.State.INITIALIZED) {
            _lifecycleRegistry = (_lifecycleRegistry ?: LifecycleRegistry(this)).apply {
                handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
                handleLifecycleEvent(Lifecycle.Event.ON_START)
            }
            researchCards()

            broadcastAction?.let {
                val intentFilter = IntentFilter().apply {
                    addAction(it)
                }
                if (!isBroadcastReceiverRegistered) {
                    context.registerReceiver(broadcastReceiver, intentFilter)
                    isBroadcastReceiverRegistered = true
                }

                LoggerApp.error(TAG, "Зарегистрирован применик широковещательных сообщений!!!")
            }


        }
    }

    @SuppressLint("UseKtx")
    override fun onDetachedFromWindow() {
        // currentPage is reset here only when a receiver was registered. clearData below resets it
        // anyway through the data setter.
        if (isBroadcastReceiverRegistered) {
            context.unregisterReceiver(broadcastReceiver)
            LoggerApp.error(TAG, "Удален приемник широковещательных сообщений!!!")
            isBroadcastReceiverRegistered = false
            currentPage = 0
        }

        // Images are cleared before removeAllViews, while the ImageViews can still be reached
        // through the tree.
        clearAllImageViews(this)

        clearData()

        for (childView in cardViews) {
            childView.firstChildView?.setOnClickListener(null)
        }
        this.removeAllViews()

        // The scope is cancelled before ON_DESTROY is sent, so loads started by dataUrl or the
        // broadcast receiver stop here.
        lifecycleScope.cancel()
        _lifecycleRegistry?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDetachedFromWindow()
    }

    /**
     * Walks the tree depth-first and clears every ImageView at any depth.
     */
    private fun clearAllImageViews(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is ImageView) {
                try {
                    // Glide.with throws IllegalArgumentException in some cases, such as an already
                    // destroyed host activity. That error is ignored, and the drawable is still
                    // removed.
                    Glide.with(child).clear(child)  // Отменяем загрузку Glide
                } catch (e: IllegalArgumentException) {
                    // игнорируем
                }
                child.setImageDrawable(null)    // Удаляем Drawable
            } else if (child is ViewGroup) {
                clearAllImageViews(child)       // Рекурсивно ищем ImageView
            }
        }
    }

    open suspend fun refreshByDataUrl(): Boolean {
        // A null URL clears the data and hides the cards. The return value is false both here and
        // when the load fails.
        if (dataUrl == null) {
            data = null
            refreshDataInItems()
            return false
        }
        LoggerApp.debug(TAG, "${this@CardListViewConstraintLayout.javaClass.simpleName} refresh by url $dataUrl")

        val result = serviceManager.getObjectValue(dataUrl!!)
        if (result.success && result.result != null) {
            // Only a successful, non-null result replaces the data. On failure the old data and
            // page stay.
            data = result.result
            return true
        }
        return false
    }


    /**
     * Unlike the property setter, this does not store the URL. It assigns answer.result even when
     * the load failed, which can clear the data. The callback runs after the cards have been
     * rebound.
     */
    fun refreshByDataUrl(dataUrl: String, callback: (() -> Unit)? = null) {
        lifecycleScope.launch {
            val answer = serviceManager.getObjectValue(dataUrl)
            // The data setter and the rebinding touch views, so they run on the main thread.
            withContext(Dispatchers.Main) {
                this@CardListViewConstraintLayout.data = answer.result
                refreshDataInItems {
                    callback?.invoke()
                }
            }
        }
    }

    override val lifecycle: Lifecycle get() {
        return _lifecycleRegistry ?: run {
            val lifecycleRegistry = LifecycleRegistry(this)
            // Created in INITIALIZED so that lifecycleScope can be used before attach;
            // onAttachedToWindow then moves this same registry forward.
            lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
            _lifecycleRegistry = lifecycleRegistry
            return lifecycleRegistry
        }
    }

    companion object {
        private const val TAG = "CardListViewConstraintLayout"
    }

    //обновляет данные во вложенных карточках
    internal fun refreshDataInItems(listener: (() -> Unit)? = null) {
        val array = getArray()?.copy() as Array?
        var isExistsData = false
        if (array != null) {
            val sizeCardViews = cardViews.size
            // The page covers the array indices from currentPage × cards up to, but not including,
            // (currentPage + 1) × cards. For example, with 3 cards on page 2 of 7 items, index 6
            // goes to card 0 and cards 1 and 2 become invisible.
            val skipCountInArrayList = currentPage * sizeCardViews
            //конечный индекс в массиве
            val lastIndex = sizeCardViews + skipCountInArrayList
            var indexExt = 0
            for (index in skipCountInArrayList until lastIndex) {
                if (index < array.count()) {
                    isExistsData = true
                    val newData = ObjectValue().apply {
                        add("item", array.get(index))
                    }
                    val cardView = cardViews[indexExt]

                    val currentDataObjectValue = cardView.getLastDataObjectValue()?.entrySet()
                    // A card is rebound only when it is not VISIBLE (0), points at another slot or
                    // index, or holds different entries. This avoids redundant updates.
                    if (cardView.getVisibilityValue() != 0
                        || cardView.cardIndex != indexExt
                        || cardView.dataIndex != index
                        || newData.entrySet() != currentDataObjectValue
                    ) {
                        cardView.changeVisibility(View.VISIBLE)
                        cardView.cardIndex = indexExt
                        cardView.dataIndex = index
                        cardView.updateProteusViewData(newData)
                    }
                } else {
                    cardViews[indexExt].changeVisibility(View.INVISIBLE)
                }
                indexExt++
            }
        } else {
            for (cardView in cardViews) {
                cardView.changeVisibility(View.INVISIBLE)
            }
        }

        backgroundWithContent?.let { drawable ->
            if (isExistsData) {
                this.background = drawable
            } else {
                this.setBackgroundResource(0)
            }
        }
        refreshCanNavigation()
        listener?.invoke()
    }

    /**
     * Cards are searched depth-first with an explicit stack, so later children are visited first.
     */
    fun researchCards() {
        // обходим всё дерево вложенных View и собираем карточки
        val foundCards = mutableListOf<ICardLayoutView>()
        val stack = ArrayDeque<View>()
        stack.add(this)
        while (stack.isNotEmpty()) {
            val view = stack.removeLast()
            if (view is ICardLayoutView) {
                foundCards.add(view)
            }
            if (view is ViewGroup) {
                for (child in view.children) {
                    stack.add(child)
                }
            }
        }
        // Any card with a PaginationViewRelativeLayout ancestor at any level is skipped.
        val viewsWithoutPagination = foundCards
            .filter { cardView ->
                var isParentPagination = false
                var parent = (cardView as? View)?.parent
                while (parent != null && !isParentPagination) {
                    if (parent is PaginationViewRelativeLayout) isParentPagination = true
                    parent = ((parent as? View)?.parent)
                }
                !isParentPagination
            }
        // Reversing the list restores layout order for cards that are not nested, for example
        // [C,B,A] becomes [A,B,C].
        this.cardViews = viewsWithoutPagination.reversed()
        refreshDataInItems()
    }

    override fun refreshCanNavigation() {
        // Without an array the page count is 1, so both flags become false.
        canPrevPage.value = currentPage > 0
        canNextPage.value = currentPage < getCountPages() - 1
    }

    override fun onCardDeleteClick(view: View, dataIndex: Int, cardIndex: Int) {
        val countInArray = getArray()?.count() ?: -1
        // countInArray is -1 when there is no array, so nothing is removed in that case.
        if (countInArray >= dataIndex) {
            getArray()?.remove(dataIndex)
            // If the deletion removed the last page, the view moves back one page. For example,
            // with 4 items and 3 cards on page 1, deleting an item leaves 1 page, and the page
            // becomes 0.
            if (currentPage > 0 && currentPage >= getCountPages()) {
                currentPage = getCountPages() - 1
            }
            // An explicit rebind is needed because the currentPage setter runs only when the page
            // had to change.
            refreshDataInItems()
        }
    }

    //при появлении на экране обновляем данные в карточках
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE && isAttachedToWindow) {
            // post delays the rebind until the current visibility change has finished.
            post {
                refreshDataInItems()
            }
        }
    }
}
