/*
 * Registers a Proteus parser for the "ViewPager" layout type that builds ProteusViewPager
 * instances and hands layout attributes to them. Each instance gets the injected ServiceManager
 * and ScalesLayoutHandler when it is created. The attribute processors then store two nested
 * layout values on the view, one for image pages and one for video pages, plus a content file path
 * string. Any attribute not handled here falls through to the processors of the "ViewGroup" parent
 * type.
 */
package ru.obmenia.scales.proteus.parsers

import android.view.ViewGroup

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.ViewTypeParser
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.value.Value

import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.proteus.processors.ValueAttributeProcessor
import ru.obmenia.scales.proteus.views.ProteusViewPager
import ru.obmenia.scales.ui.ServiceManager

class ViewPagerParser(
    private val serviceManager: ServiceManager,
    private val layoutHandler: ScalesLayoutHandler
) : ViewTypeParser<ProteusViewPager>() {

    /**
     * These are attribute keys as they appear in the layout data, and addAttributeProcessors binds
     * each one to a single view property.
     */
    private val attributeImagePager = "image-pager"
    private val attributeVideoPager = "video-pager"

    private val attributeContentPath = "content-file-name"

    override fun getType(): String = "ViewPager"

    override fun getParentType(): String = "ViewGroup"

    override fun addAttributeProcessors() {
        addAttributeProcessor(attributeImagePager, object: ValueAttributeProcessor<ProteusViewPager>() {
            override fun setObjectValue(view: ProteusViewPager, value: Value) {
                // The attribute value is read as a nested Layout and stored unchanged on the view;
                // it is not inflated here.
                view.imageViewPager = value.asLayout
            }
        })

        addAttributeProcessor(attributeVideoPager, object: ValueAttributeProcessor<ProteusViewPager>() {
            override fun setObjectValue(view: ProteusViewPager, value: Value) {
                view.videoViewPager = value.asLayout
            }
        })

        addAttributeProcessor(attributeContentPath, object: StringAttributeProcessor<ProteusViewPager>() {
            override fun setString(view: ProteusViewPager?, value: String?) {
                // Unlike the card parsers, this one also assigns a null value, which clears any
                // earlier path. A null view makes the call a no-op.
                view?.contentFilePath = value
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
        // layoutHandler is passed by name, and the layout, data, parent and dataIndex arguments
        // are not used.
        return ProteusViewPager(context, serviceManager, layoutHandler = layoutHandler)
    }
}
