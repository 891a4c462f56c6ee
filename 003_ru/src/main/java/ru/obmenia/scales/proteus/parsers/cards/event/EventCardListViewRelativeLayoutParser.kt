/*
 * Binds the layout type name EventCardListViewRelativeLayout to a parser that builds event card
 * list views, each given the service manager and event bus. All attribute handling is inherited
 * from EventCardListViewParser.
 */
package ru.obmenia.scales.proteus.parsers.cards.event

import android.view.ViewGroup
import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.proteus.views.ProteusEventCardListViewRelativeLayout
import ru.obmenia.scales.ui.ServiceManager

/**
 * serviceManager goes both to the base class, for animation setup, and to each created view.
 */
class EventCardListViewRelativeLayoutParser(
    private val serviceManager: ServiceManager,
    private val eventBus: IEventBus
    ) : EventCardListViewParser<ProteusEventCardListViewRelativeLayout>(serviceManager) {

    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        // layout, data, parent and dataIndex are unused; only the context and the two stored
        // services reach the view.
        return ProteusEventCardListViewRelativeLayout(context, serviceManager, eventBus)
    }

    override fun getType(): String {
        return "EventCardListViewRelativeLayout"
    }
}
