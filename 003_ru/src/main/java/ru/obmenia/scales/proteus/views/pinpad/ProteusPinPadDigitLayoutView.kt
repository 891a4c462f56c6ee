/*
 * Lets the pin-pad digit view be used as a Proteus view. Besides holding the view manager, it
 * writes the current digit into the inner text view. It does that again after each added child,
 * because the text can only be set once both the digit and the inner view exist.
 */
package ru.obmenia.scales.proteus.views.pinpad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.value.ObjectValue

import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.views.pinpad.PinPadDigitLayoutView

class ProteusPinPadDigitLayoutView @JvmOverloads constructor(
    context: Context,
    eventBus: IEventBus,
    scalesLayoutHandler: ScalesLayoutHandler,
    data: ObjectValue,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : PinPadDigitLayoutView(context, eventBus, scalesLayoutHandler, data, attrs, defStyleAttr, defStyleRes), ProteusView {

    private var viewManager: ProteusView.Manager? = null

    override fun getViewManager(): ProteusView.Manager? {
        return viewManager
    }

    override fun setViewManager(manager: ProteusView.Manager) {
        viewManager = manager
    }

    override fun getAsView(): View {
        return this
    }

    /**
     * Does nothing while either the digit or the inner view is null. Otherwise it shows the digit
     * as text, for example 7 becomes "7".
     */
    override fun refreshData() {
        val digit = this.digit
        val innerView = this.innerView
        if (digit != null && innerView != null) {
            (innerView as TextView).text = digit.toString()
        }
    }

    /**
     * Runs refreshData after every added child, so the digit is applied again whenever the inner
     * view may have just appeared.
     */
    override fun addView(child: View?) {
        super.addView(child)
        refreshData()
    }
}
