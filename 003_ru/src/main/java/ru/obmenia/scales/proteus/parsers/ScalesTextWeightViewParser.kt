/*
 * Registers the layout type "TextWeightView", whose views are ProteusTextWeightView instances
 * built with the injected ServiceManager. Through ScalesTextViewParser it keeps the TextView
 * attributes plus font, icon and icon padding. It also adds four attributes of its own: a format
 * string, a point flag, and two colors stored on the view as its normal and error text colors.
 */
package ru.obmenia.scales.proteus.parsers

import android.content.res.ColorStateList
import android.view.ViewGroup
import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.processor.BooleanAttributeProcessor
import com.flipkart.android.proteus.processor.ColorResourceProcessor
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import ru.obmenia.scales.proteus.ProteusTextWeightView
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.util.PathParserHandler

class ScalesTextWeightViewParser<V : ProteusTextWeightView>(
    private val serviceManager: ServiceManager,
    pathParserHandler: PathParserHandler
) : ScalesTextViewParser<V>(pathParserHandler) {
    override fun getType(): String {
        // Layouts use this name as the view type to reach this parser.
        return "TextWeightView"
    }

    private val attributeFormat: String = "format"
    private val attributePoint: String = "point"
    private val attributeWeightTextColor: String = "weight_text_color"
    private val attributeErrorWeightTextColor: String = "error_weight_text_color"

    override fun addAttributeProcessors() {
        super.addAttributeProcessors()

        addAttributeProcessor(attributeFormat, object : StringAttributeProcessor<ProteusTextWeightView>() {
            override fun setString(view: ProteusTextWeightView?, value: String?) {
                // An empty format leaves the view's current format unchanged instead of passing an
                // empty string to setFormat.
                if (view != null && value != null && value.isNotEmpty()) {
                    view.setFormat(value)
                }
            }
        })

        addAttributeProcessor(attributeWeightTextColor, object: ColorResourceProcessor<ProteusTextWeightView>() {
            override fun setColor(view: ProteusTextWeightView, color: Int) {
                view.mTextColor = color
            }

            // This overload is empty, so a color delivered as a ColorStateList leaves mTextColor
            // unchanged; only a single resolved color is stored.
            override fun setColor(view: ProteusTextWeightView, colorStateList: ColorStateList?) {
            }
        })

        addAttributeProcessor(attributeErrorWeightTextColor, object: ColorResourceProcessor<ProteusTextWeightView>() {
            override fun setColor(view: ProteusTextWeightView, color: Int) {
                view.mErrorTextColor = color
            }

            override fun setColor(view: ProteusTextWeightView, colorStateList: ColorStateList?) {
            }
        })

        addAttributeProcessor(attributePoint, object: BooleanAttributeProcessor<ProteusTextWeightView>() {
            override fun setBoolean(view: ProteusTextWeightView, value: Boolean) {
                view.point = value
            }
        })

    }

    /**
     * Layout, data, parent and dataIndex are not used; each call returns a new view that shares
     * the one ServiceManager.
     */
    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView = ProteusTextWeightView(context, serviceManager)



}
