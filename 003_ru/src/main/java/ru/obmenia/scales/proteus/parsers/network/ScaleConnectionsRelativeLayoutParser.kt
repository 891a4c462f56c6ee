/*
 * Lets Proteus layouts declare a ScaleConnectionsRelativeLayout: each view this parser creates
 * receives the NetworkWatcher supplied to the constructor, and because no attribute processors are
 * added, every attribute is handled by the ViewGroup parent type.
 */
package ru.obmenia.scales.proteus.parsers.network

import android.view.ViewGroup

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.ViewTypeParser
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue

import ru.obmenia.scales.common.util.network.NetworkWatcher
import ru.obmenia.scales.views.network.ScaleConnectionsRelativeLayout

class ScaleConnectionsRelativeLayoutParser(
    private val networkWatcher: NetworkWatcher,
) : ViewTypeParser<ScaleConnectionsRelativeLayout>() {
    override fun getParentType(): String = "ViewGroup"

    override fun addAttributeProcessors() = Unit

    /**
     * Layout, data, parent and dataIndex are ignored, and every created view shares the same
     * networkWatcher instance.
     */
    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int,
    ): ProteusView = ScaleConnectionsRelativeLayout(context, networkWatcher)

    override fun getType(): String = "ScaleConnectionsRelativeLayout"
}
