/*
 * Defines the Proteus parser for "DataViewRelativeLayout", which carries configuration from the
 * layout into the view and does no work with it here. Each of the four attributes is copied into
 * one property of ProteusDataViewRelativeLayout, and the view is created with the service manager
 * given to this parser. String attributes whose value is null are skipped, so the property keeps
 * whatever it held before.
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
import ru.obmenia.scales.proteus.processors.ValueAttributeProcessor
import ru.obmenia.scales.proteus.views.ProteusDataViewRelativeLayout
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.DataLinkingType

class DataViewRelativeLayoutParser(private val serviceManager: ServiceManager) :
    ViewTypeParser<ProteusDataViewRelativeLayout>() {
    private val attributeDataUrl = "data-url"
    private val attributeLinkTo = "link-to"
    private val attributeLoadingLayout = "loading-layout"
    private val attributeContainsCardListView = "contains-card-list-view"

    override fun getParentType(): String {
        return "ViewGroup"
    }

    override fun getType(): String {
        return "DataViewRelativeLayout"
    }

    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        // The layout, data, parent and index arguments are ignored; the view needs only the
        // context and the service manager.
        return ProteusDataViewRelativeLayout(context, serviceManager)
    }

    override fun addAttributeProcessors() {
        addAttributeProcessor(attributeDataUrl, object : StringAttributeProcessor<ProteusDataViewRelativeLayout?>() {
            override fun setString(view: ProteusDataViewRelativeLayout?, value: String?) {
                if (value != null) {
                    view?.dataUrl = value
                }
            }
        })
        addAttributeProcessor(attributeLinkTo, object : StringAttributeProcessor<ProteusDataViewRelativeLayout>() {
            override fun setString(view: ProteusDataViewRelativeLayout?, value: String?) {
                if (value != null) {
                    // The raw string is turned into a DataLinkingType through getByValue, and
                    // whatever that returns is stored.
                    view?.dataLinkType = DataLinkingType.getByValue(value)
                }
            }
        })
        addAttributeProcessor(attributeLoadingLayout, object : ValueAttributeProcessor<ProteusDataViewRelativeLayout>() {
            override fun setObjectValue(view: ProteusDataViewRelativeLayout, value: Value) {
                // The value is stored as a Layout object for the view to use later; nothing is
                // inflated at this point.
                view.loadingLayout = value.asLayout
            }
        })
        addAttributeProcessor(attributeContainsCardListView, object : ValueAttributeProcessor<ProteusDataViewRelativeLayout>() {
            override fun setObjectValue(view: ProteusDataViewRelativeLayout, value: Value) {
                // The value is read as a boolean and stored on the view as given.
                view.containsCardListView = value.asBoolean
            }
        })
    }
}
