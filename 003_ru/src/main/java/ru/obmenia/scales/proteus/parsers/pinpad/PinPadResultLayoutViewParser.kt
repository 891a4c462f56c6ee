/*
 * Teaches the Proteus layout engine to build a PinPadResultLayoutView for the layout type
 * "PinPadTextView". It adds three attributes to those the ScalesTextViewParser base registers.
 * Proteus calls createView to get the view, then runs the registered processor for each matching
 * layout attribute. textSize and textSizeHint go to two separate size fields on the view, and
 * maxLength is parsed from a string into an integer.
 */
package ru.obmenia.scales.proteus.parsers.pinpad

import android.view.ViewGroup

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.processor.DimensionAttributeProcessor
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.proteus.parsers.ScalesTextViewParser
import ru.obmenia.scales.proteus.views.pinpad.ProteusPinPadResultLayoutView
import ru.obmenia.scales.util.PathParserHandler
import ru.obmenia.scales.views.pinpad.PinPadResultLayoutView

class PinPadResultLayoutViewParser(
    pathParserHandler: PathParserHandler,
) : ScalesTextViewParser<PinPadResultLayoutView>(pathParserHandler) {

    companion object {
        private const val TAG = "PinPadResultParser"
    }

    /**
     * Calls the base first so the inherited text attributes stay registered alongside the three
     * pin-pad ones.
     */
    override fun addAttributeProcessors() {
        super.addAttributeProcessors()

        // textSize is stored as textSizeNoHint, separate from textSizeHint, so a layout can set
        // two independent sizes.
        addAttributeProcessor(
            "textSize",
            object : DimensionAttributeProcessor<PinPadResultLayoutView>() {
                override fun setDimension(
                    view: PinPadResultLayoutView,
                    dimension: Float,
                ) {
                    LoggerApp.debug(TAG, "set text size $dimension")
                    view.textSizeNoHint = dimension
                }
            })

        addAttributeProcessor(
            "textSizeHint",
            object : DimensionAttributeProcessor<PinPadResultLayoutView>() {
                override fun setDimension(
                    view: PinPadResultLayoutView,
                    dimension: Float,
                ) {
                    LoggerApp.debug(TAG, "set text size hint $dimension")
                    view.textSizeHint = dimension
                }
            })

        addAttributeProcessor(
            "maxLength",
            object : StringAttributeProcessor<PinPadResultLayoutView>() {
                override fun setString(
                    view: PinPadResultLayoutView?,
                    value: String?,
                ) {
                    LoggerApp.debug(TAG, "set text max length $value")
                    // A null value sets maxLength to null; a string that is not an integer, such
                    // as "6a", makes toInt throw NumberFormatException.
                    view?.maxLength = value?.toInt()
                }
            }
        )
    }

    /**
     * Layout, data, parent and dataIndex are ignored here; every call returns a new view built
     * only from the context.
     */
    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        return ProteusPinPadResultLayoutView(context)
    }

    override fun getType() = "PinPadTextView"
}
