/*
 * A LinearLayout that holds a Proteus ObjectValue of layout data and rewrites it when event-bus
 * events arrive. While it is attached, one observer is registered on the bus container of each
 * event in acceptableEvents, with the hosting activity as the lifecycle owner. The layout handler
 * turns each received event into a small JSON object, which is stored in data under the event type
 * and passed to the Proteus view manager. Detach removes the observer and clears the event set.
 */
package ru.obmenia.scales.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.value.Value
import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.eventbus.ChangeLayout
import ru.obmenia.scales.eventbus.EventBusAction
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.eventbus.SearchKeyboardViewData
import ru.obmenia.scales.extensions.clearEventsSet
import ru.obmenia.scales.extensions.acceptableEvents
import ru.obmenia.scales.extensions.getActivity

@SuppressLint("ViewConstructor")
open class ComponentLayoutView: LinearLayout {
    val data: ObjectValue
    private var layoutHandler: ScalesLayoutHandler
    private val eventBus :IEventBus

    val innerView: View?
        get() = children.firstOrNull()

    @JvmOverloads
    constructor(context: Context, data: ObjectValue, layoutHandler: ScalesLayoutHandler, eventBus: IEventBus, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        this.data = data
        this.layoutHandler = layoutHandler
        this.eventBus = eventBus
    }


    private val observer = Observer<EventBusAction> {
        LoggerApp.debug(javaClass.simpleName, "received new event ${it.eventType}")
        // For example, the search text "abc" gives {"size": 3}, and a null text gives {"size": 0}.
        if(it.data is SearchKeyboardViewData) {
            addNewItem(it.eventType, layoutHandler.getData("{\"size\": ${(it.data as SearchKeyboardViewData).searchText?.length ?:0 }}") as Value)
        }
        else if(it.data is ChangeLayout) {
            // The value is written as a quoted string and "main" gets its negation: property
            // "grid" with value true gives {"grid": "true", "main": "false"}.
            addNewItem(it.eventType, layoutHandler.getData("{\"${(it.data as ChangeLayout).property}\": \"${(it.data as ChangeLayout).value}\", \"main\": \"${!(it.data as ChangeLayout).value}\"}") as Value)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        for (event in acceptableEvents) {
            // The activity is cast to LifecycleOwner, so delivery also follows that activity's
            // lifecycle; events that have no container are skipped.
            eventBus.containersMap[event]?.observe(getActivity() as LifecycleOwner, observer)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        for (event in acceptableEvents) {
            eventBus.containersMap[event]?.removeObserver(observer)
        }
        clearEventsSet()
    }

    /**
     * Adds the item to the same data object in place and then hands that object to the view
     * manager; at runtime this view must be a ProteusView.
     */
    private fun addNewItem(eventName: String, item: Value) {
        (this as ProteusView).viewManager.update(data.apply {
            add(eventName, item)
        })
    }
}
