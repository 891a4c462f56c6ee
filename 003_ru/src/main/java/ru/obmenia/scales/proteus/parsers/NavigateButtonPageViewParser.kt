/*
 * Registers the layout type "NavigateButtonListView" with Proteus. createView builds a bare
 * ProteusNavigateButtonPageView around the injected Picasso, and the three string attribute
 * processors then copy layout values onto its properties. The two image attributes pass through
 * PathParserHandler.parsePath before they are stored, while listViewAction is turned into a
 * GridAction constant.
 */
package ru.obmenia.scales.proteus.parsers

import android.view.ViewGroup
import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.ViewTypeParser
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import com.squareup.picasso.Picasso
import ru.obmenia.scales.proteus.ProteusNavigateButtonPageView
import ru.obmenia.scales.util.PathParserHandler
import ru.obmenia.scales.views.NavigateButtonPageView

class NavigateButtonPageViewParser(private val picasso: Picasso, private val pathParser: PathParserHandler) :
    ViewTypeParser<ProteusNavigateButtonPageView>() {
    override fun addAttributeProcessors() {
        addAttributeProcessor("disableImageSrc", object : StringAttributeProcessor<ProteusNavigateButtonPageView>() {
            override fun setString(view: ProteusNavigateButtonPageView, value: String) {
                view.disableFileName = pathParser.parsePath(value)
            }
        })

        addAttributeProcessor("enableImageSrc", object : StringAttributeProcessor<ProteusNavigateButtonPageView>() {
            override fun setString(view: ProteusNavigateButtonPageView, value: String) {
                view.enableFileName = pathParser.parsePath(value)
            }
        })

        // Enum valueOf matches constant names exactly and case-sensitively, so any other string
        // throws IllegalArgumentException while the attribute is applied.
        addAttributeProcessor("listViewAction", object : StringAttributeProcessor<ProteusNavigateButtonPageView>() {
            override fun setString(view: ProteusNavigateButtonPageView, value: String) {
                view.listViewAction = NavigateButtonPageView.Companion.GridAction.valueOf(value)
            }
        })
    }

    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        // Only the context and the injected Picasso are used here; layout, data, parent and
        // dataIndex are ignored.
        return ProteusNavigateButtonPageView(context, picasso = picasso)
    }

    override fun getType(): String  = "NavigateButtonListView"

    /**
     * With "View" as the parent type, attributes registered for the View type also apply to this
     * one.
     */
    override fun getParentType(): String? = "View"
}
