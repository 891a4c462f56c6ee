/*
 * Links Proteus-rendered views to the hosting SingleActivity and to the event bus. Activity
 * lookups unwrap a ProteusContext to its base context before casting and throw on any other host
 * type. A file-level map stores the event names each view accepts; attachObservers and
 * detachObservers read it to subscribe or unsubscribe one observer, guarded by a hash code in the
 * bus's listener set.
 */
package ru.obmenia.scales.extensions

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import ru.obmenia.scales.eventbus.EventBusAction
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.ui.Action
import ru.obmenia.scales.ui.SingleActivity
import ru.obmenia.scales.views.ComponentLayoutView

/**
 * передаёт действие на обработку в SingleActivity
 * */
fun View.handleAction(action: Action, onFinish: (() -> Unit)? = null) {
    getActivityContext().handleAction(action, onFinish)
}

fun View.findProteusViewById(id: String): ProteusView? {
    // The hard cast throws ClassCastException if the root is not a ProteusView; lookup uses
    // Proteus ids through its view manager.
    val rootView = getActivityContext().rootView as ProteusView
    return rootView.viewManager.findViewById(id) as? ProteusView
}

/**
 * Ищет ProteusView с идентификатором layoutId в иерархии View
 * цель этой функции - учитывать особенности работы Proteus
 * Если в иерархии View встретился ProteusView дочерней View должны родительской
 * то поиск можно продолжить начиная с него
 * */
fun View.findProteusViewByLayoutId(rootView: ProteusView, layoutId: String): ProteusView? {
    val proteusView = rootView.getViewManager().findViewById(layoutId) as? ProteusView
    if (proteusView != null) {
        return proteusView
    }
    // рекурсивный поиск в дочерних ProteusView; у ComponentLayoutView проверяется вложенная View
    if (rootView is ViewGroup) {
        for (i in 0 until rootView.childCount) {
            val child = rootView.getChildAt(i).let { if (it is ComponentLayoutView) it.innerView else it }
            if (child is ProteusView) {
                // A miss in one child moves on to the next sibling; the first subtree with a match
                // wins.
                return findProteusViewByLayoutId(child, layoutId) ?: continue
            }
        }
    }
    return null
}

fun View.getActivityContext(): SingleActivity {
    val ctx = context ?: throw IllegalStateException("Context cannot be null")
    val baseContext = when (ctx) {
        is ProteusContext -> ctx.getBaseContext()
        else -> ctx
    }
    // Proteus wraps the activity in a ProteusContext, so its base context is taken before the
    // cast.
    return baseContext as? SingleActivity ?: throw IllegalStateException("Illegal context: $baseContext")
}

fun View.getActivity(): AppCompatActivity {
    val ctx = context ?: throw IllegalStateException("Context cannot be null")
    val baseContext = when (ctx) {
        is ProteusContext -> ctx.getBaseContext()
        else -> ctx
    }
    return baseContext as? AppCompatActivity ?: throw IllegalStateException("Illegal context: $baseContext")
}

fun View.handleOneClickOnTouchListener(view: View, onClick: () -> Unit) {
    // Captured per installed listener, so onClick fires at most once between an ACTION_DOWN and
    // the next ACTION_UP.
    var isClickHandled = false
    view.setOnTouchListener { _, motionEvent ->
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> isClickHandled = false
            MotionEvent.ACTION_UP -> {
                if (!isClickHandled) {
                    onClick()
                    isClickHandled = true
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return@setOnTouchListener false
    }
}

/**
 * Entries hold their views until clearEventsSet removes them.
 */
private val viewEventsMap = mutableMapOf<View, MutableSet<String>>()
var View.acceptableEvents: Set<String>
    get() = viewEventsMap[this]?.toSet() ?: emptySet()
    set(value) {
        viewEventsMap.getOrPut(this){ mutableSetOf() }.apply {
            clear()
            addAll(value)
        }
    }
fun View.clearEventsSet() {
    viewEventsMap.remove(this)
}

fun View.attachObservers(eventBus: IEventBus, observer: Observer<EventBusAction>, hashCode: Int) {
    // A hash code already present means this observer is subscribed, so the call returns without
    // duplicating it.
    if (eventBus.listeners.contains(hashCode)) {
        return
    }
    this.acceptableEvents.forEach {
        // Observation follows the host activity's lifecycle, not the view's; names without a
        // channel are skipped.
        eventBus.containersMap[it]?.observe(this.getActivity(), observer)
    }
    eventBus.listeners.add(hashCode)
}

fun View.detachObservers(eventBus: IEventBus, observer: Observer<EventBusAction>, hashCode: Int) {
    if (!eventBus.listeners.contains(hashCode)) {
        return
    }
    // Only channels named in the current acceptableEvents are unsubscribed.
    this.acceptableEvents.forEach {
        eventBus.containersMap[it]?.removeObserver(observer)
    }
    eventBus.listeners.remove(hashCode)
}
