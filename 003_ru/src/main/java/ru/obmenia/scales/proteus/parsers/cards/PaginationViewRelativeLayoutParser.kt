/*
 * Registers ProteusPaginationViewRelativeLayout with Proteus under the type name
 * "PaginationViewRelativeLayout" and copies seven string layout attributes onto each view it
 * creates. Each processor receives the attribute's string and assigns it to exactly one view
 * property. Colors pass through as raw strings, while corner radius and reset timeout are parsed
 * into numbers here. Attributes not registered here fall back to the "ViewGroup" parent type, and
 * each created view receives the injected ServiceManager.
 */
package ru.obmenia.scales.proteus.parsers.cards

import android.view.ViewGroup

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.ViewTypeParser
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue

import ru.obmenia.scales.proteus.views.ProteusPaginationViewRelativeLayout
import ru.obmenia.scales.ui.ServiceManager

class PaginationViewRelativeLayoutParser
constructor(private val serviceManager: ServiceManager) : ViewTypeParser<ProteusPaginationViewRelativeLayout>() {
    // Same attribute key as in the card list parser, so layouts set the broadcast action of both
    // view types with one name.
    private val attributeBroadcastAction = "broadcast-action"
    private val attributePaginationProductIdentifierType =
        "product_identifier_type"

    private val attributePaginationButtonBackgroundColor =
        "pagination_button_background_color"

    private val attributePaginationButtonTextColor =
        "pagination_button_text_color"

    private val attributePaginationButtonStrokeColor =
        "pagination_button_stroke_color"

    private val attributePaginationButtonCornerRadius =
        "pagination_button_corner_radius"

    private val attributeResetTimeout =
        "reset_timeout"

    // Unlike the card list base parser, this method is not final and offers no extra hook. Its
    // setters declare a non-null view and value, so they do no null checks.
    override fun addAttributeProcessors() {
        addAttributeProcessor(
            attributeBroadcastAction,
            object : StringAttributeProcessor<ProteusPaginationViewRelativeLayout>() {
                override fun setString(view: ProteusPaginationViewRelativeLayout, value: String) {
                    view.broadcastAction = value
                }

            })
        addAttributeProcessor(
            attributePaginationProductIdentifierType,
            object : StringAttributeProcessor<ProteusPaginationViewRelativeLayout>() {
                override fun setString(view: ProteusPaginationViewRelativeLayout, value: String) {
                    view.productIdentifierType = value
                }

            })

        addAttributeProcessor(
            attributePaginationButtonBackgroundColor,
            object :
                StringAttributeProcessor<ru.obmenia.scales.proteus.views.ProteusPaginationViewRelativeLayout>() {
                override fun setString(
                    view: ru.obmenia.scales.proteus.views.ProteusPaginationViewRelativeLayout,
                    value: String
                ) {
                    // Kept as the raw string, so turning it into a color is left to the view; the
                    // text and stroke colors below follow the same pattern.
                    view.paginationButtonBackgroundColor = value
                }

            })

        addAttributeProcessor(
            attributePaginationButtonTextColor,
            object :
                StringAttributeProcessor<ru.obmenia.scales.proteus.views.ProteusPaginationViewRelativeLayout>() {
                override fun setString(
                    view: ru.obmenia.scales.proteus.views.ProteusPaginationViewRelativeLayout,
                    value: String
                ) {
                    view.paginationButtonTextColor = value
                }

            })

        addAttributeProcessor(
            attributePaginationButtonStrokeColor,
            object :
                StringAttributeProcessor<ru.obmenia.scales.proteus.views.ProteusPaginationViewRelativeLayout>() {
                override fun setString(
                    view: ru.obmenia.scales.proteus.views.ProteusPaginationViewRelativeLayout,
                    value: String
                ) {
                    view.paginationButtonStrokeColor = value
                }

            })

        addAttributeProcessor(
            attributePaginationButtonCornerRadius,
            object :
                StringAttributeProcessor<ru.obmenia.scales.proteus.views.ProteusPaginationViewRelativeLayout>() {
                override fun setString(
                    view: ru.obmenia.scales.proteus.views.ProteusPaginationViewRelativeLayout,
                    value: String
                ) {
                    // Text that is not a plain number, such as "8dp", yields null instead of
                    // throwing. For example, "8" becomes 8.0f.
                    view.paginationButtonCornerRadius = value.toFloatOrNull()
                }

            })

        addAttributeProcessor(
            attributeResetTimeout,
            object :
                StringAttributeProcessor<ru.obmenia.scales.proteus.views.ProteusPaginationViewRelativeLayout>() {
                override fun setString(
                    view: ru.obmenia.scales.proteus.views.ProteusPaginationViewRelativeLayout,
                    value: String
                ) {
                    // Unparsable or fractional input falls back to 0. For example, "1.5" gives 0
                    // and "3000" gives 3000L.
                    view.resetTimeout = value.toLongOrNull() ?: 0
                }

            })
    }

    // The name a layout's type field must carry for Proteus to pick this parser.
    override fun getType(): String {
        return "PaginationViewRelativeLayout"
    }

    override fun getParentType(): String {
        return "ViewGroup"
    }

    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        // Layout, data, parent and dataIndex are unused. The view is built from the context alone,
        // with the ServiceManager passed by name and the other constructor parameters left at
        // their defaults.
        return ProteusPaginationViewRelativeLayout(context, serviceManager = serviceManager)
    }
}
