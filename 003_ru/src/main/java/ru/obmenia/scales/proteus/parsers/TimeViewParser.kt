/*
 * Registers a "TimeView" Proteus type that inflates ProteusTimeView and adds no attributes of its
 * own, so its TextView parent type supplies the attributes it accepts.
 */
package ru.obmenia.scales.proteus.parsers

import android.view.ViewGroup

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.ViewTypeParser
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue

import ru.obmenia.scales.proteus.ProteusTimeView

class TimeViewParser : ViewTypeParser<ProteusTimeView>() {
    override fun getType(): String =
        "TimeView"

    override fun getParentType(): String =
        "TextView"

    override fun addAttributeProcessors() {
    }

    /**
     * Creates the view from the context only; layout, data, parent and index are unused.
     */
    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView =
        ProteusTimeView(context)

}
