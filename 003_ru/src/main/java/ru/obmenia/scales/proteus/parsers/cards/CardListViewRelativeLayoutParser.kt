/*
 * Concrete card-list parser for the "CardListViewRelativeLayout" type. It inherits all attribute
 * handling from CardListViewParser and only creates ProteusCardListViewRelativeLayout instances
 * that carry the injected ServiceManager.
 */
package ru.obmenia.scales.proteus.parsers.cards

import android.view.ViewGroup

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue

import ru.obmenia.scales.proteus.views.ProteusCardListViewRelativeLayout
import ru.obmenia.scales.ui.ServiceManager

class CardListViewRelativeLayoutParser(
    private val serviceManager: ServiceManager
) : CardListViewParser<ProteusCardListViewRelativeLayout>() {

    override fun getType(): String = "CardListViewRelativeLayout"

    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        // Each call yields a new view, and the layout and data arguments are not read here.
        return ProteusCardListViewRelativeLayout(context, serviceManager)
    }
}
