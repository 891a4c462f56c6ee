/*
 * Drives a card list from live scale readings: while the view is attached it observes the weight
 * LiveData held by the service manager. It reloads the list through refreshByDataUrl when a
 * reading counts as settled. When the load calls back, it records that weight as handled. When the
 * weight falls to zero or below, it swaps in an empty products list once per drop.
 */
package ru.obmenia.scales.views.cards

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.flipkart.android.proteus.value.Array
import com.flipkart.android.proteus.value.ObjectValue
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.extensions.count
import ru.obmenia.scales.extensions.getActivityContext
import ru.obmenia.scales.ui.ServiceManager

open class CardListViewWeight @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
    serviceManager: ServiceManager
) : CardListViewRelativeLayout(
    context,
    attrs,
    defStyleAttr,
    defStyleRes,
    serviceManager
) {
    /**
     * The weight at the last successful reload, used to tell whether a new reading is a new load.
     */
    private var lastUpdatingWeight: WeightAndTare? = null
    /**
     * When true, any stable reading triggers a reload, including zero or negative weights.
     */
    var allStableWeight = false
    /**
     * When true, a weight already reloaded for is not reloaded again until it changes by more than
     * 0.01.
     */
    var onlyWeighing = false
    private var updatedOnWeighing = false
    /**
     * Starts true because init already installs the empty list.
     */
    private var setedFakeData = true

    /**
     * A plain property with no setter logic, so assigning it does not start a reload by itself.
     */
    override var dataUrl: String? = null

    private val observer = object : Observer<WeightAndTare?> {
        override fun onChanged(weight: WeightAndTare?) {
            if (weight == null) return

            // For example, with a last reload at 1.250, a reading of 1.255 differs by 0.005 and
            // keeps the flag set, while 1.270 clears it.
            if (updatedOnWeighing) {
                if (lastUpdatingWeight == null) {
                    updatedOnWeighing = false
                } else if (Math.abs(lastUpdatingWeight!!.weight - weight.weight) > 0.01) {
                    updatedOnWeighing = false
                }
            }

            if (onlyWeighing && updatedOnWeighing) return

            val success = if (allStableWeight) {
                weight.stable
            } else {
                weight.stable && weight.weight > 0
            }

            if (success) {
                refreshByDataUrl {
                    // These run only after the data has loaded, so a failed or pending load leaves
                    // the weight unmarked.
                    updatedOnWeighing = true
                    lastUpdatingWeight = weight.copy()
                    setedFakeData = false
                    LoggerApp.debug(TAG, "got data count = ${array?.count()}")
                }
            } else if (weight.weight <= 0 && !setedFakeData) {
                data = generateFakeData()
                setedFakeData = true
            }
        }
    }

    init {
        data = generateFakeData()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observation follows the activity's lifecycle, and the observer is also removed
        // explicitly on detach.
        serviceManager.weight.observe(this.getActivityContext() as LifecycleOwner, observer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LoggerApp.debug(TAG, "on detached from window")
        serviceManager.weight.removeObserver(observer)
    }

    private fun generateFakeData(): ObjectValue {
        val value = ObjectValue()
        Log.d("CardListViewWeight", "generateFakeData")
        value.add("products", Array())
        return value
    }

    companion object {
        const val TAG = "CardListViewWeight"
    }
}
