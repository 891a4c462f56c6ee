/*
 * A Proteus-rendered RelativeLayout that loads its data from dataUrl through ServiceManager and
 * acts as its own lifecycle owner. On attach it starts the lifecycle, hides its children behind an
 * optional loading view and finds a nested card list. Depending on dataLinkType, it then either
 * fetches once or subscribes to weight updates. Each fetched object goes through the data setter,
 * which merges in the initial entries, pushes the value to the Proteus view manager and refreshes
 * the card list. On detach it unsubscribes, clears data and ends the lifecycle.
 */
package ru.obmenia.scales.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.value.Value
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.extensions.handleAction
import ru.obmenia.scales.proteus.views.ProteusCardListViewRelativeLayout
import ru.obmenia.scales.ui.Action
import ru.obmenia.scales.ui.ActionType
import ru.obmenia.scales.ui.IDataComponent
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.cards.CardListViewRelativeLayout

open class DataViewRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    private val serviceManager: ServiceManager
) :
    RelativeLayout(context, attrs, defStyleAttr, defStyleRes), IDataComponent, LifecycleOwner {
    /**
     * Set only for weight-linked types, and kept so that detach removes the same instance.
     */
    private var observer: Observer<WeightAndTare?>? = null
    protected val proteusContext = context as ProteusContext
    /**
     * Captured from the view manager's data context whenever data is assigned while null, which
     * includes the first assignment after clearData.
     */
    private var firstEntrySet: Set<Map.Entry<String, Value>>? = null
    var containsCardListView: Boolean? = null
    private var cardListViewRelativeLayout: CardListViewRelativeLayout? = null
    var data: ObjectValue? = null
        set(newValue) {
            // Example: if the initial context holds title and the first fetch returns only weight,
            // title is added to the fetched object before it is stored.
            if (field == null) {
                firstEntrySet = (this as ProteusView).viewManager.dataContext.data.entrySet()
            }
            // Carry over initial entries that the new value does not contain
            firstEntrySet?.forEach { value ->
                if (newValue?.entrySet()?.firstOrNull { it.key == value.key } == null) {
                    newValue?.add(value.key, value.value)
                }
            }
            field = newValue
            (this as ProteusView).viewManager.update(newValue)
            // Runs after the view manager update, so the card list reloads against the new data;
            // nothing happens when no card list was found.
            cardListViewRelativeLayout?.refreshByDataUrl {
                LoggerApp.debug(
                    TAG,
                    "The \"${CardListViewRelativeLayout::class.java.simpleName}\" control has been updated"
                )
            }
        }
    var dataLinkType: DataLinkingType = DataLinkingType.None
    override var dataUrl: String? = null
    private lateinit var mLifecycleRegistry: LifecycleRegistry
    var loadingLayout: Layout? = null
    private var loadingView: View? = null

    override fun clearData() {
        data = null
    }

    override fun updateData(data: ObjectValue) {
        this.data = data
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new registry is created on every attach because detach leaves the previous one
        // DESTROYED; moving it to STARTED lets the observe call below deliver values.
        mLifecycleRegistry = LifecycleRegistry(this)
        mLifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        mLifecycleRegistry.currentState = Lifecycle.State.CREATED
        mLifecycleRegistry.currentState = Lifecycle.State.STARTED
        // Children are hidden before the loading view is added, so only the loading view shows;
        // they become visible again only after a successful fetch.
        children.forEach {
            it.visibility = View.INVISIBLE
        }
        if (loadingLayout != null) {
            loadingView =
                proteusContext.inflater.inflate(loadingLayout!!, ObjectValue(), this, 0) as View
            loadingView?.visibility = View.VISIBLE
            addView(loadingView)
        }
        if (containsCardListView == true) {
            val found = findCardListViewRelativeLayout(this)
            if (found != null) {
                cardListViewRelativeLayout = (found as CardListViewRelativeLayout)
            } else {
                LoggerApp.debug(
                    TAG,
                    "The child control \"${ProteusCardListViewRelativeLayout::class.java.simpleName}\" was not found for the \"${javaClass.simpleName}\" control"
                )
            }
        }

        // None fetches once right away. The other types refetch on weight updates: StandardWeight
        // on every update, IncorrectWeight only when overweight or underweight, and FixedWeight
        // only when stable. A null update passes only the StandardWeight filter.
        when (dataLinkType) {
            DataLinkingType.None -> {
                refreshByDataUrl()
            }
            DataLinkingType.StandardWeight -> {
                observer = Observer {
                    refreshByDataUrl()
                }
            }
            DataLinkingType.IncorrectWeight -> {
                observer = Observer {
                    if (it?.overweight == true || it?.underweight == true) {
                        refreshByDataUrl()
                    }
                }
            }
            DataLinkingType.FixedWeight -> {
                observer = Observer {
                    if (it?.stable == true) {
                        refreshByDataUrl()
                    }
                }
            }
        }

        if (observer != null) {
            serviceManager.weight.observe(this, observer!!)
        }

    }

    /**
     * Does nothing when dataUrl is null. On success, the result goes through the data setter, then
     * callback runs, then the children are shown and the loading view is set to GONE. On failure,
     * it navigates to main and then shows the error.
     */
    fun refreshByDataUrl(callback: (() -> Unit)? = null) {
        if (dataUrl != null) {
            serviceManager.getObjectValue(
                dataUrl!!,
                {
                    data = it
                    if (callback != null) {
                        callback.invoke()
                    }
                    children.forEach { child -> child.visibility = View.VISIBLE }
                    loadingView?.visibility = View.GONE
                },
                {
                    handleAction(Action(ActionType.GO_MAIN, null))
                    handleAction(Action(ActionType.SHOW_ERROR, it))
                }
            )
        }

    }

    /**
     * Searches depth-first in child order, starting with the root itself, and returns the first
     * match or null.
     */
    private fun findCardListViewRelativeLayout(rootView: View): View? {
        if (rootView is ProteusCardListViewRelativeLayout) {
            return rootView
        } else if (rootView is ViewGroup) {
            val l: Int = rootView.childCount
            for (i in 0 until l) {
                val view = rootView.getChildAt(i)
                val v = findCardListViewRelativeLayout(view)
                if (v != null) {
                    return v
                }
            }
        }
        return null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (observer != null) {
            serviceManager.weight.removeObserver(observer!!)
        }
        // Sets data to null, so the next assignment captures the initial entries again.
        clearData()
        cardListViewRelativeLayout = null
        // DESTROYED is the final state, and it ends any subscriptions bound to this owner.
        mLifecycleRegistry.currentState = Lifecycle.State.RESUMED
        mLifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        // Removes the loading view so that the fresh one inflated on the next attach does not sit
        // beside the old one.
        removeView(loadingView)
    }

    override val lifecycle: Lifecycle
        get() = mLifecycleRegistry

    companion object {
        private const val TAG = "DataView"
    }

}
