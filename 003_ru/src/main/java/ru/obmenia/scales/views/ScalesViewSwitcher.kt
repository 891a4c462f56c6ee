package ru.obmenia.scales.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.extensions.getActivityContext
import ru.obmenia.scales.proteus.animation.EventHandler
import ru.obmenia.scales.proteus.parsers.ScalesViewSwitcherParser
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.ui.SingleActivity

open class ScalesViewSwitcher(
    private val serviceManager: ServiceManager,
    context: Context,
    attrs: AttributeSet? = null,
) : ViewSwitcher(context, attrs), LifecycleOwner, CoroutineScope {
    /**
     * Created in onAttachedToWindow, so reading lifecycle or detaching before the first attach
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mLifecycleRegistry: LifecycleRegistry
    private val job = SupervisorJob()
    /**
     * Window-state collection runs on Dispatchers.Default, so any step that touches views must
     * switch to Dispatchers.Main.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + job
    private var windowStateJob: Job? = null
    private var weightObserver: Observer<WeightAndTare?>? = null
    /**
     * Read once per attach: set it before the view is attached, or no weight observer is created.
     */
    var events: List<ScalesViewSwitcherParser.Companion.EventValueAndValue>? = null
    /**
     * Recorded even while needWork is false, so returning to the normal view can replay the newest
     * weight.
     */
    private var lastWeight: WeightAndTare? = null

    // Weight updates are handled only while the normal window state is shown
    internal var needWork: Boolean = true

    override val lifecycle: Lifecycle get() = mLifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mLifecycleRegistry = LifecycleRegistry(this@ScalesViewSwitcher)
        mLifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        mLifecycleRegistry.currentState = Lifecycle.State.CREATED
        // Reaching STARTED makes LiveData observers registered with this owner active, so they
        // begin receiving weight values.
        mLifecycleRegistry.currentState = Lifecycle.State.STARTED
        if (events != null) {
            // Drops the observer from an earlier attach before replacing it, so a reattached view
            // does not register two handlers.
            weightObserver?.let(serviceManager.weight::removeObserver)
            weightObserver =
                Observer { newWeight ->
                    lastWeight = newWeight

                    if (needWork) {
                        val currentEvent = EventHandler.getWeightState(newWeight)
                        processEvent(currentEvent)
                    }
                }
        }
        weightObserver?.let { serviceManager.weight.observe(this, it) }
        observeWindowState()
    }

    /**
     * Picks the first entry whose event matches, writes its value into the hidden TextView and
     * flips to it only if the visible text differs. For example, if "A" is shown and the match
     * gives "B", the view switches; if the match gives "A", nothing happens.
     */
    private fun processEvent(curEvent: Int) {
        val eventValue =
            events?.find { eventValue ->
                eventValue.event.matchCurrentEvent(curEvent)
            }
        if (eventValue != null) {
            val nextView = nextView
            if (nextView is TextView) {
                // The cast throws if the current child is not a TextView.
                val currentView = currentView as TextView
                if (currentView.text != eventValue.value) {
                    nextView.text = eventValue.value
                    showNext()
                }
            } else {
                LoggerApp.warn(TAG, "Cannot find handler fot new value for $nextView")
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        weightObserver?.let(serviceManager.weight::removeObserver)
        mLifecycleRegistry.currentState = Lifecycle.State.RESUMED
        // DESTROYED makes LiveData remove every observer bound to this owner.
        mLifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        stopWindowStateObserving()
    }

    private fun observeWindowState() {
        // Cancels any earlier collector first, so reattaching leaves a single collection running.
        stopWindowStateObserving()
        windowStateJob =
            launch {
                getActivityContext().windowStateFlow.collect { windowState ->
                    when (windowState) {
                        is SingleActivity.SingleActivityState.NormalView -> {
                            // Replays the stored weight on the main thread before updates resume.
                            withContext(Dispatchers.Main) {
                                setNormalState()
                            }
                            // Set after the replay, so live weight updates stay ignored until the
                            // view has been refreshed.
                            needWork = true
                        }

                        is SingleActivity.SingleActivityState.ErrorView -> {
                            // Error, progress and print-dialog states pause handling, but weights
                            // keep being stored in lastWeight.
                            needWork = false
                        }

                        SingleActivity.SingleActivityState.ProgressBar,
                        SingleActivity.SingleActivityState.PrintDialog -> {
                            needWork = false
                        }
                    }
                }
            }
    }

    private fun stopWindowStateObserving() {
        try {
            if (windowStateJob?.isActive == true) {
                // Cancels only a job that is still active; a finished or missing job is left
                // alone.
                windowStateJob?.cancel()
            }
        } catch (ignore: Exception) {
        }
    }

    private fun setNormalState() {
        // lastWeight is null until the first weight arrives, and getWeightState accepts that null.
        processEvent(EventHandler.getWeightState(lastWeight))
    }

    companion object {
        const val TAG = "ScalesViewSwitcher"
    }
}
