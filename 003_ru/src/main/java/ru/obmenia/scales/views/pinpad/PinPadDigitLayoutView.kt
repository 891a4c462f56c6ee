package ru.obmenia.scales.views.pinpad

import android.content.Context
import android.util.AttributeSet
import com.flipkart.android.proteus.value.ObjectValue
import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.views.ComponentLayoutView

/**
 * Base for a key that contributes one digit to the container's entry.
 */
abstract class PinPadDigitLayoutView @JvmOverloads constructor(
    context: Context,
    eventBus: IEventBus,
    scalesLayoutHandler: ScalesLayoutHandler,
    data: ObjectValue,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
) : ComponentLayoutView(context, data, scalesLayoutHandler, eventBus, attrs, defStyle, defStyleRes) {
    /**
     * Null means the key adds nothing, though a tap still restarts the accept timer once a number
     * has been entered.
     */
    var digit: Int? = null
        set(value) {
            field = value
            refreshData()
        }

    abstract fun refreshData()
}
