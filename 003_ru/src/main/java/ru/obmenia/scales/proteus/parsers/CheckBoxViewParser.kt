/*
 * Registers the CheckBoxView type with Proteus. createView builds a ProteusCheckBoxView bound to
 * serviceManager, and two attribute processors copy layout values onto its mUrl and mCheckBoxColor
 * fields, leaving all other attributes to the CheckBox parent type.
 */
package ru.obmenia.scales.proteus.parsers

import android.content.res.ColorStateList
import android.view.ViewGroup
import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.ViewTypeParser
import com.flipkart.android.proteus.processor.ColorResourceProcessor
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import ru.obmenia.scales.proteus.views.ProteusCheckBoxView
import ru.obmenia.scales.ui.ServiceManager

class CheckBoxViewParser(
    private val serviceManager: ServiceManager,
) : ViewTypeParser<ProteusCheckBoxView>() {

    private val attributeAcceptURL = "action-url"
    private val attributeCheckBoxColor = "checkBoxColor"

    override fun getType(): String {
        return "CheckBoxView"
    }

    override fun getParentType(): String {
        return "CheckBox"
    }

    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        return ProteusCheckBoxView(context, serviceManager)
    }

    /**
     * super is not called, so only these two attributes are registered here, and everything else
     * comes through the CheckBox parent type.
     */
    override fun addAttributeProcessors() {
        addAttributeProcessor(attributeAcceptURL,
            object : StringAttributeProcessor<ProteusCheckBoxView>() {
                override fun setString(view: ProteusCheckBoxView?, value: String?) {
                    // A null value keeps the previous URL, and a null view makes the call do
                    // nothing.
                    if (value != null) {
                        view?.mUrl = value
                    }
                }
            })
        addAttributeProcessor(attributeCheckBoxColor,
            object : ColorResourceProcessor<ProteusCheckBoxView>() {
                // Only a single color int is stored, and a ColorStateList value goes to the empty
                // overload below, leaving mCheckBoxColor unchanged.
                override fun setColor(view: ProteusCheckBoxView?, color: Int) {
                    view?.mCheckBoxColor = color
                }

                override fun setColor(view: ProteusCheckBoxView?, colors: ColorStateList?) {
                }
            })
    }
}
