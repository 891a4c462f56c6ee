/*
 * A Proteus text view that shows the live scale weight from the ServiceManager. It subscribes to
 * the weight stream when attached to a window and unsubscribes when detached. Each update is
 * formatted with the current format string, and the decimal separator is forced to a dot or a
 * comma according to point. The text turns the error colour when a stable, non-zero reading is
 * under or over weight. When there is no reading, or the reading says not to show the weight, it
 * shows a placeholder.
 */
package ru.obmenia.scales.proteus

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.view.ProteusTextView

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.extensions.getActivityContext
import ru.obmenia.scales.ui.IWeightComponent
import ru.obmenia.scales.ui.ServiceManager

class ProteusTextWeightView @JvmOverloads constructor(
    context: Context,
    private val serviceManager: ServiceManager,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ProteusTextView(context, attrs, defStyleAttr, defStyleRes), IWeightComponent {

    private var viewManager: ProteusView.Manager? = null
    /**
     * Defaults to three decimals, so 1.5 renders as "1.500".
     */
    private var textFormat = "%.3f"

    /**
     * 0 means unset, which falls back to black.
     */
    var mTextColor = 0
    var mErrorTextColor = Color.RED

    /**
     * Lazy, so the same instance is passed to observe and removeObserver.
     */
    private val observer: Observer<WeightAndTare?> by lazy {
        Observer { tare ->
            setWeight(tare)
        }
    }
    var point: Boolean = true
        set(value) {
            field = value
            // Redraws at once with the latest value. A null value shows the placeholder.
            setWeight(serviceManager.weight.value)
        }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops updates to a view that is no longer on screen.
        serviceManager.weight.removeObserver(observer)
    }

    override fun getViewManager(): ProteusView.Manager? = viewManager

    override fun getAsView(): View = this

    override fun setViewManager(manager: ProteusView.Manager) {
        this.viewManager = manager
    }

    /**
     * Only affects later updates. The current text stays until the next setWeight.
     */
    override fun setFormat(format: String) {
        LoggerApp.debug(javaClass.simpleName, "setFormat: $format")
        textFormat = format
    }

    override fun setWeight(weightData: WeightAndTare?) {
        // Both null data and showWeight false take the placeholder branch.
        if (weightData?.showWeight == true) {
            val weightStr =
                String.format(textFormat, weightData.weight).let { if (point) it.replace(',', '.') else it.replace('.' ,',') }
            text = weightStr
            // An unstable reading, or a weight of exactly 0.0, never shows the error colour.
            if (weightData.stable && (weightData.underweight || weightData.overweight) && weightData.weight != 0.0) {
                setTextColor(mErrorTextColor)
            } else {
                setTextColor(if (mTextColor != 0) mTextColor else Color.BLACK)
            }

        } else {
            text = ERROR_WEIGHT
            setTextColor(if (mTextColor != 0) mTextColor else Color.BLACK)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The cast throws if the activity context is not a LifecycleOwner. Observation follows
        // that owner's lifecycle.
        serviceManager.weight.observe(asView.getActivityContext() as LifecycleOwner, observer)
    }

    companion object {
        private const val ERROR_WEIGHT = "----"
    }
}
