/*
 * Registers CardListViewConstraintLayout with Proteus under the type name
 * "CardListViewConstraintLayout" and inherits the shared card attributes from the base parser. It
 * hands the injected ServiceManager to each view it creates.
 */
package ru.obmenia.scales.proteus.parsers.cards

import android.view.ViewGroup

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue

import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.cards.CardListViewConstraintLayout

class CardListViewConstraintLayoutParser
constructor(private val serviceManager: ServiceManager) : BaseCardListViewConstraintLayout<CardListViewConstraintLayout>() {

    override fun getType(): String {
        return "CardListViewConstraintLayout"
    }

    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        // Layout, data, parent and dataIndex are ignored. Each call builds a fresh view with null
        // attrs and zero style arguments, so the registered attribute processors do all of the
        // configuration.
        return CardListViewConstraintLayout(context, null, 0, 0, serviceManager)
    }
}
