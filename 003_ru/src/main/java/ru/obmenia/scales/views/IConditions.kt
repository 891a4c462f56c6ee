/*
 * Ties a view's behaviour to two LiveData sources: the Boolean result of evaluating a JEXL
 * expression and the scale's weight stream from the ServiceManager. registerConditions picks an
 * observer from triggeringType and event, stores it in one of the two observer fields and attaches
 * it to the lifecycle owner. Those observers either route into handleEvent, call run() directly or
 * set the view's visibility. compareByValues feeds comparisonResult. deleteConditions detaches the
 * stored observers, so it needs the same ServiceManager that was used at registration.
 */
package ru.obmenia.scales.views

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import org.apache.commons.jexl3.JexlBuilder
import org.apache.commons.jexl3.MapContext
import org.apache.commons.jexl3.introspection.JexlSandbox
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.proteus.event.Event
import ru.obmenia.scales.proteus.event.TriggeringType
import ru.obmenia.scales.ui.ServiceManager

interface IConditions {
    var triggeringType: TriggeringType
    /**
     * compareByValues compares new expression text against this and skips re-evaluation when they
     * are equal; that method only reads it.
     */
    var comparison: String?
    var comparisonDataUrl: String?
    var event: Event?
    var comparisonResult: MutableLiveData<Boolean>
    /**
     * These are kept after registration so deleteConditions can remove exactly these observers. A
     * second registerConditions call overwrites them, leaving the earlier observers attached until
     * their lifecycle owner is destroyed.
     */
    var comparisonResultObserver: Observer<Boolean>?
    var weightObserver: Observer<WeightAndTare?>?

    fun run()

    fun registerConditions(
        view: View,
        lifecycleOwner: LifecycleOwner,
        serviceManager: ServiceManager
    ) {
        // TriggeringType values other than RUN and SHOW create no new observer.
        when (triggeringType) {
            TriggeringType.RUN -> {
                // CONDITION_CHANGED reacts to the expression result. Every other event listens to
                // weight updates and reads the comparison result at each update.
                if (event == Event.CONDITION_CHANGED) {
                    this.comparisonResultObserver = Observer {
                        this.handleEvent(
                            event = event!!,
                            comparisonResult = it
                        )
                    }
                } else if (event != null) {
                    // comparisonResult.value is null until compareByValues has set it, and
                    // handleEvent then checks the weight alone. For CLICK, this branch re-installs
                    // the click listener on every weight update, so no listener is set until the
                    // first weight arrives.
                    this.weightObserver = Observer {
                        this.handleEvent(
                            event = event!!,
                            weightData = it,
                            comparisonResult = this.comparisonResult.value,
                            view = view
                        )
                    }
                } else {
                    // With no event, run() fires each time the expression result is emitted as
                    // true, including the current value delivered when the observer becomes
                    // active.
                    this.comparisonResultObserver = Observer {
                        if (it) {
                            this.run()
                        }
                    }
                }
            }

            TriggeringType.SHOW -> {
                this.comparisonResultObserver = Observer {
                    if (it) {
                        view.visibility = View.VISIBLE
                    } else {
                        // INVISIBLE keeps the view's layout space, unlike GONE.
                        view.visibility = View.INVISIBLE
                    }
                }
            }

            else -> {}
        }

        // Observers are bound to lifecycleOwner, so delivery stops when it is destroyed, even
        // without deleteConditions.
        this.comparisonResultObserver?.let {
            this.comparisonResult.observe(lifecycleOwner, it)
        }

        this.weightObserver?.let {
            serviceManager.weight.observe(lifecycleOwner, it)
        }
    }

    fun compareByValues(newValuesForComparison: String) {
        if (newValuesForComparison != this.comparison) {
            // A new engine and expression are built on each change. The empty MapContext supplies
            // no variables, and nothing here catches parse or evaluation errors.
            val jexp = JexlBuilder().sandbox(JexlSandbox(false)).create()
            val js = jexp.createExpression(newValuesForComparison)
            // Any result other than a Boolean true, such as null or a number, becomes false.
            // Setting value must happen on the main thread.
            this.comparisonResult.value = js.evaluate(MapContext()) as? Boolean == true
        }
    }

    fun handleEvent(
        event: Event,
        weightData: WeightAndTare? = null,
        comparisonResult: Boolean? = null,
        view: View? = null
    ) {
        // In each weight case, a known comparison result must be true, while a null result means
        // only the weight is checked. The stdlib run { } after ?: is that null branch and is
        // distinct from this.run().
        when (event) {
            Event.ZERO -> {
                weightData?.let { weight ->
                    comparisonResult?.let { comparison ->
                        if (comparison && weight.weight == 0.0 && weight.stable) {
                            this.run()
                        }
                    } ?: run {
                        if (weight.weight == 0.0 && weight.stable) {
                            this.run()
                        }
                    }
                }
            }

            // This fires only when the weight is exactly the negated tare, using exact Double
            // equality; for example, tare 0.25 with weight -0.25.
            Event.TARE -> {
                weightData?.let { weight ->
                    comparisonResult?.let { comparison ->
                        if (
                            comparison
                            && weight.tare != 0.0
                            && weight.stable
                            && weight.weight == -weight.tare
                        ) {
                            this.run()
                        }
                    } ?: run {
                        if (
                            weight.tare != 0.0
                            && weight.stable
                            && weight.weight == -weight.tare
                        ) {
                            this.run()
                        }
                    }
                }
            }

            Event.WEIGHT_FIXED -> {
                weightData?.let { weight ->
                    comparisonResult?.let { comparison ->
                        if (comparison && weight.weight != 0.0 && weight.stable) {
                            this.run()
                        }
                    } ?: run {
                        if (weight.weight != 0.0 && weight.stable) {
                            this.run()
                        }
                    }
                }
            }

            // These cases rely on the overweight and underweight flags carried by WeightAndTare,
            // not on any threshold here.
            Event.OVERWEIGHT -> {
                weightData?.let { weight ->
                    comparisonResult?.let { comparison ->
                        if (comparison && weight.overweight && weight.stable) {
                            this.run()
                        }
                    } ?: run {
                        if (weight.overweight && weight.stable) {
                            this.run()
                        }
                    }
                }
            }

            Event.UNDERWEIGHT -> {
                weightData?.let { weight ->
                    comparisonResult?.let { comparison ->
                        if (comparison && weight.underweight && weight.stable) {
                            this.run()
                        }
                    } ?: run {
                        if (weight.underweight && weight.stable) {
                            this.run()
                        }
                    }
                }
            }

            // Only a true result runs; false or null does nothing.
            Event.CONDITION_CHANGED -> {
                if (comparisonResult == true) {
                    this.run()
                }
            }

            Event.CLICK -> {
                // Each call replaces the view's click listener. The comparisonResult used is the
                // one captured at that moment, not the value at click time.
                view?.setOnClickListener {
                    if (comparisonResult != null) {
                        if (comparisonResult) {
                            this.run()
                        }
                    } else {
                        this.run()
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * This removes only the observers currently held in the fields and leaves the fields
     * themselves set.
     */
    fun deleteConditions(serviceManager: ServiceManager) {
        this.comparisonResultObserver?.let {
            this.comparisonResult.removeObserver(it)
        }
        this.weightObserver?.let {
            serviceManager.weight.removeObserver(it)
        }
    }
}
