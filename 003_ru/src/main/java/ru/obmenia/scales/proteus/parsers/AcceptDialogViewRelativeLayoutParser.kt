/*
 * Teaches the Proteus layout inflater to build ProteusAcceptDialogViewRelativeLayout views for the
 * layout type AcceptDialogViewRelativeLayout. createView hands every new view the one
 * ServiceManager this parser was given, and addAttributeProcessors binds each layout attribute
 * name to a processor that writes onto the view. Plain string attributes are copied unchanged. The
 * two action attributes are turned from an object with type and data into an Action, and
 * dialog-layout-parameters is split into a string map. Attributes absent from the layout leave the
 * matching view properties untouched.
 */
package ru.obmenia.scales.proteus.parsers

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.ViewTypeParser
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.value.Value
import android.view.ViewGroup

import ru.obmenia.scales.proteus.processors.ValueAttributeProcessor
import ru.obmenia.scales.proteus.views.ProteusAcceptDialogViewRelativeLayout
import ru.obmenia.scales.ui.Action
import ru.obmenia.scales.ui.ActionType
import ru.obmenia.scales.ui.ServiceManager

/**
 * The serviceManager is shared by reference with every view this parser creates.
 */
class AcceptDialogViewRelativeLayoutParser(
    private val serviceManager: ServiceManager
) : ViewTypeParser<ProteusAcceptDialogViewRelativeLayout>() {

    /**
     * Layout, data, parent and dataIndex are not read here; each call returns a new view, and
     * attribute values reach it only through the processors registered below.
     */
    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView =
        ProteusAcceptDialogViewRelativeLayout(context, serviceManager)

    /**
     * Layouts select this parser when their type equals this exact string.
     */
    override fun getType(): String = "AcceptDialogViewRelativeLayout"

    /**
     * Declaring ViewGroup as parent lets attributes not handled here fall back to the ViewGroup
     * parser's processors.
     */
    override fun getParentType(): String = "ViewGroup"

    /**
     * Attribute names as written in the layout; each is registered once in addAttributeProcessors.
     */
    private val attributeDataKey = "data-key"
    private val attributeDataValue = "data-value"
    private val attributeDialogLayout = "dialog-layout"
    private val attributeAcceptAction = "action-accept"
    private val attributeAcceptURL = "action-url"
    private val attributeDataMask = "mask"
    private val attributeDismissURL = "dismiss-url"
    private val attributeDismissAction = "action-dismiss"
    private val attributeDialogLayoutParameters = "dialog-layout-parameters"

    override fun addAttributeProcessors() {
        addAttributeProcessor(
            attributeDataKey,
            object : StringAttributeProcessor<ProteusAcceptDialogViewRelativeLayout>() {
                override fun setString(view: ProteusAcceptDialogViewRelativeLayout?, value: String?) {
                    // A null value or view is ignored, so the property keeps whatever it held
                    // before; the same guard repeats in each string processor below.
                    if (value != null && view != null) {
                        view.dataKey = value
                    }
                }
            })
        addAttributeProcessor(
            attributeDataValue,
            object : StringAttributeProcessor<ProteusAcceptDialogViewRelativeLayout>() {
                override fun setString(view: ProteusAcceptDialogViewRelativeLayout?, value: String?) {
                    if (value != null && view != null) {
                        view.dataValue = value
                    }
                }
            })
        addAttributeProcessor(
            attributeDataMask,
            object : StringAttributeProcessor<ProteusAcceptDialogViewRelativeLayout>() {
                override fun setString(view: ProteusAcceptDialogViewRelativeLayout?, value: String?) {
                    if (value != null && view != null) {
                        view.dataMask = value
                    }
                }
            })
        addAttributeProcessor(
            attributeDialogLayout,
            object : StringAttributeProcessor<ProteusAcceptDialogViewRelativeLayout>() {
                override fun setString(view: ProteusAcceptDialogViewRelativeLayout?, value: String?) {
                    if (value != null && view != null) {
                        view.dialogLayout = value
                    }
                }
            })
        addAttributeProcessor(
            attributeAcceptURL,
            object : StringAttributeProcessor<ProteusAcceptDialogViewRelativeLayout>() {
                override fun setString(view: ProteusAcceptDialogViewRelativeLayout?, value: String?) {
                    if (value != null && view != null) {
                        view.acceptURL = value
                    }
                }
            })
        addAttributeProcessor(
            attributeDismissURL,
            object : StringAttributeProcessor<ProteusAcceptDialogViewRelativeLayout>() {
                override fun setString(view: ProteusAcceptDialogViewRelativeLayout?, value: String?) {
                    if (value != null && view != null) {
                        view.dismissURL = value
                    }
                }
            })
        addAttributeProcessor(
            attributeAcceptAction,
            object : ValueAttributeProcessor<ProteusAcceptDialogViewRelativeLayout>() {
                override fun setObjectValue(view: ProteusAcceptDialogViewRelativeLayout, value: Value) {
                    // The "type" entry is required: a missing one fails the !! check, and a name
                    // that does not match an ActionType constant exactly, case included, makes
                    // valueOf throw IllegalArgumentException. "data" may be absent and then stays
                    // null.
                    val actionType = value.asObject.getAsString("type")!!
                    view.acceptAction = Action(
                        type = ActionType.valueOf(actionType),
                        data = value.asObject.getAsString("data")
                    )
                }
            })
        addAttributeProcessor(
            attributeDismissAction,
            object : ValueAttributeProcessor<ProteusAcceptDialogViewRelativeLayout>() {
                override fun setObjectValue(view: ProteusAcceptDialogViewRelativeLayout, value: Value) {
                    // Parsed the same way as the accept action, with the same failures on a
                    // missing or unknown type.
                    val actionType = value.asObject.getAsString("type")!!
                    view.dismissAction = Action(
                        type = ActionType.valueOf(actionType),
                        data = value.asObject.getAsString("data")
                    )
                }
            })
        addAttributeProcessor(
            attributeDialogLayoutParameters,
            object : ValueAttributeProcessor<ProteusAcceptDialogViewRelativeLayout>() {
                override fun setObjectValue(view: ProteusAcceptDialogViewRelativeLayout, value: Value) {
                    // A fresh map is built on each call, so a missing "data" entry still replaces
                    // earlier parameters with an empty map.
                    val map = mutableMapOf<String, String>()
                    // "data" holds query-style pairs: key1=value1&key2=value2
                    value.asObject.getAsString("data")?.split("&")?.forEach {
                        // A pair without "=" is skipped. Text after a second "=" is dropped, and a
                        // repeated key keeps its last value. For example, "a=1&b=2&a=3" gives
                        // {a=3, b=2}.
                        val content = it.split("=")
                        // A trailing "&" leaves an empty piece that splits to a single element and
                        // is skipped, while "a=" stores key a with an empty value.
                        if (content.size > 1) map[content[0]] = content[1]
                    }
                    view.dialogLayoutParameters = map
                }
            })
    }
}
