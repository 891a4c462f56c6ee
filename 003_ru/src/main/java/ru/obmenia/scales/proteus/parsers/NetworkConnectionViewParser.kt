/*
 * Registers "NetworkConnectionView" with Proteus as an image-style view. It inherits
 * ImageViewParser's attribute handling and adds scaleX and scaleY, which are read from strings.
 * createView builds a ProteusNetworkConnectionView fed by the injected NetworkWatcher. A scale
 * value that cannot be parsed is logged and skipped rather than thrown, so a bad value leaves the
 * view's current scale in place.
 */
package ru.obmenia.scales.proteus.parsers

import android.view.ViewGroup
import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.parser.custom.ImageViewParser
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import com.squareup.picasso.Picasso
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.network.NetworkWatcher
import ru.obmenia.scales.proteus.views.ProteusNetworkConnectionView
import ru.obmenia.scales.util.PathParserHandler

class NetworkConnectionViewParser(
    private val picasso: Picasso,
    private val pathParser: PathParserHandler,
    private val networkWatcher: NetworkWatcher
) : ImageViewParser<ProteusNetworkConnectionView>() {
    override fun addAttributeProcessors() {
        // Calling super keeps the image attributes from ImageViewParser registered alongside the
        // two added here.
        super.addAttributeProcessors()
        addAttributeProcessor("scaleX", object : StringAttributeProcessor<ProteusNetworkConnectionView>() {
            override fun setString(view: ProteusNetworkConnectionView?, value: String?) {
                if (view != null && value != null) {
                    // Kotlin toFloat turns a string such as "1.5" into 1.5f and throws
                    // NumberFormatException for one like "1.5x"; the catch turns that exception
                    // into null.
                    val scaleX = try { value.toFloat() } catch (e: Exception) { null }
                    if (scaleX != null) {
                        view.scaleX = scaleX
                    } else {
                        LoggerApp.error("NetworkConnectionViewParser", "error converting value=$value to float for attribute scaleX")
                    }
                }
            }
        })
        addAttributeProcessor("scaleY", object : StringAttributeProcessor<ProteusNetworkConnectionView>() {
            override fun setString(view: ProteusNetworkConnectionView?, value: String?) {
                if (view != null && value != null) {
                    val scaleY = try { value.toFloat() } catch (e: Exception) { null }
                    if (scaleY != null) {
                        view.scaleY = scaleY
                    } else {
                        // This uses the same parsing as scaleX, but the failure is logged at warn
                        // level rather than error level.
                        LoggerApp.warn("NetworkConnectionViewParser", "error converting value=$value to float for attribute scaleY")
                    }
                }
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
        val view = ProteusNetworkConnectionView(context, networkWatcher)

        // clipToOutline makes the view clip its drawing to its outline, so content such as a
        // scaled image is cut at that shape.
        view.clipToOutline = true
        return view
    }

    override fun getType(): String = "NetworkConnectionView"

    override fun getParentType(): String? = "View"
}
