/*
 * Registers the AppCompatImageView type with Proteus, whose views are ProteusImageView instances
 * driven by image, scale and barcode attributes. Proteus calls createView to build each view, then
 * runs the processor registered under each attribute name found in the layout, passing the view
 * and the attribute's string. Image processors resolve that string through pathParser and pass it,
 * with the shared Picasso instance, to the loadImage extensions. They also pass the caching
 * density and enabled flag, which are read from serviceManager when the attribute is applied, so
 * changed settings only affect later bindings. The processors inherited from ImageViewParser stay
 * registered because super runs first.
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
import ru.obmenia.scales.extensions.loadImage
import ru.obmenia.scales.extensions.loadImageByAbsolutePath
import ru.obmenia.scales.extensions.loadImageByPriority
import ru.obmenia.scales.proteus.ProteusImageView
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.util.PathParserHandler

/**
 * The three constructor dependencies are shared by every processor closure below, and the parser
 * keeps no per-view state.
 */
class AppCompatImageViewParser(
    private val picasso: Picasso,
    private val pathParser: PathParserHandler,
    private val serviceManager: ServiceManager
) : ImageViewParser<ProteusImageView>() {

    /**
     * Attribute names as they appear in layouts; the jpg, png and bmp names are also passed to
     * loadImage as its format argument, so one string serves as both key and format.
     */
    private val attributeJpg = "jpg"
    private val attributePng = "png"
    private val attributeBmp = "bmp"
    private val attributeBarcodeNumber = "barcodeNumber"
    private val attributeByPriority = "srcImageByPriority"
    private val attributeSrcImage = "srcImage"
    private val srcImageByAbsolutePath = "srcImageByAbsolutePath"

    override fun getType(): String {
        return "AppCompatImageView"
    }

    /**
     * A parent type of "View" places this type under the View parser, so generic View attributes
     * are handled there rather than here.
     */
    override fun getParentType(): String {
        return "View"
    }

    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        return ProteusImageView(context).also {
            // Clipping to the outline lets a shaped background, such as rounded corners, also crop
            // the loaded image.
            it.clipToOutline = true
        }
    }

    override fun addAttributeProcessors() {
        // Runs before the custom registrations so ImageViewParser's own processors are kept.
        super.addAttributeProcessors()
        addAttributeProcessor(attributeJpg,
            object : StringAttributeProcessor<ProteusImageView>() {
                override fun setString(view: ProteusImageView?, value: String?) {
                    // A null view or null value skips loading, but an empty string still goes
                    // through parsePath.
                    if (view == null || value == null) return
                    view.loadImage(
                        picasso,
                        pathParser.parsePath(value),
                        attributeJpg,
                        serviceManager.cachingImagesDensity,
                        serviceManager.cachingImagesEnabled,
                    )
                }
            })

        addAttributeProcessor(attributePng,
            object : StringAttributeProcessor<ProteusImageView>() {
                override fun setString(view: ProteusImageView?, value: String?) {
                    if (view == null || value == null) return
                    view.loadImage(
                        picasso,
                        pathParser.parsePath(value),
                        attributePng,
                        serviceManager.cachingImagesDensity,
                        serviceManager.cachingImagesEnabled,
                    )
                }
            })

        addAttributeProcessor(attributeBmp,
            object : StringAttributeProcessor<ProteusImageView>() {
                override fun setString(view: ProteusImageView?, value: String?) {
                    if (view == null || value == null) return
                    view.loadImage(
                        picasso,
                        pathParser.parsePath(value),
                        attributeBmp,
                        serviceManager.cachingImagesDensity,
                        serviceManager.cachingImagesEnabled,
                    )
                }
            })

        addAttributeProcessor(attributeByPriority,
            object : StringAttributeProcessor<ProteusImageView>() {
                override fun setString(view: ProteusImageView?, value: String?) {
                    // Unlike the other image attributes, an empty value is also skipped here.
                    if (view == null || value.isNullOrEmpty()) return
                    // The priority list is serviceManager.imagesByPriority split on "/", so "a/b"
                    // yields ["a", "b"] and a string with no slash yields a one-element list.
                    view.loadImageByPriority(
                        picasso,
                        pathParser.parsePath(value),
                        serviceManager.imagesByPriority.split("/"),
                        serviceManager.cachingImagesDensity,
                        serviceManager.cachingImagesEnabled,
                    )
                }
            })

        addAttributeProcessor(attributeSrcImage,
            object : StringAttributeProcessor<ProteusImageView>() {
                override fun setString(view: ProteusImageView?, value: String?) {
                    if (view == null || value == null) return
                    // No format argument is passed here, unlike in the jpg, png and bmp
                    // processors.
                    view.loadImage(
                        picasso,
                        pathParser.parsePath(value),
                        serviceManager.cachingImagesDensity,
                        serviceManager.cachingImagesEnabled,
                    )
                }
            })

        addAttributeProcessor(srcImageByAbsolutePath,
            object : StringAttributeProcessor<ProteusImageView>() {
                override fun setString(view: ProteusImageView?, value: String?) {
                    if (view == null || value == null) return
                    // The raw value is used as is, without pathParser, and neither caching setting
                    // is passed.
                    view.loadImageByAbsolutePath(picasso, value)
                }
            })
        addAttributeProcessor("scaleX",
            object : StringAttributeProcessor<ProteusImageView>() {
                override fun setString(view: ProteusImageView?, value: String?) {
                    if (view == null || value == null) return
                    // Any parse failure, such as "abc" or "", becomes null instead of propagating,
                    // while "1.5" gives 1.5f.
                    val v: Float? = try {
                        value.toFloat()
                    } catch (e: Exception) {
                        null
                    }
                    // On failure, the view's current scaleX stays unchanged and only a log entry
                    // is written.
                    if (v == null) {
                        LoggerApp.error(
                            "ImageViewParser",
                            "error converting value=$value to float for attribute scaleX"
                        )
                    } else {
                        view.scaleX = v
                    }
                }
            })
        addAttributeProcessor("scaleY",
            object : StringAttributeProcessor<ProteusImageView>() {
                override fun setString(view: ProteusImageView?, value: String?) {
                    if (view == null || value == null) return
                    val v: Float? = try {
                        value.toFloat()
                    } catch (e: Exception) {
                        null
                    }
                    // The handling is the same as for scaleX, except that failures are logged at
                    // warning level.
                    if (v == null) {
                        LoggerApp.warn(
                            "ImageViewParser",
                            "error converting value=$value to float for attribute scaleY"
                        )
                    } else {
                        view.scaleY = v
                    }
                }
            })

        addAttributeProcessor(attributeBarcodeNumber,
            object : StringAttributeProcessor<ProteusImageView>() {
                override fun setString(view: ProteusImageView?, value: String?) {
                    if (view == null || value == null) return
                    // The string reaches the view unchanged, because this parser does no
                    // validation of its own.
                    view.setBarcodeNumber(value)
                }
            })
    }
}
