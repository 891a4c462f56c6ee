/*
 * Extends Proteus's TextViewParser with three string attributes for any TextView subtype. The
 * first sets a font looked up by name among the app's font resources. The second sets a left-side
 * icon decoded from a file under the app directory, and the third sets the padding between that
 * icon and the text. A missing icon file or a malformed padding value aborts with
 * IllegalStateException, while an unknown font is only logged.
 */
package ru.obmenia.scales.proteus.parsers

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.flipkart.android.proteus.parser.custom.TextViewParser
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import androidx.core.content.res.ResourcesCompat
import java.io.File
import java.io.FileInputStream
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.util.PathParserHandler

open class ScalesTextViewParser<V : TextView>(
    private val pathParserHandler: PathParserHandler
) : TextViewParser<V>() {
    private val attributeIcon: String = "icon"
    private val attributeIconPadding: String = "icon_padding"
    private val fontFamily: String = "font_family"

    companion object {
        private const val TAG = "ScalesTextViewParser"
    }

    override fun addAttributeProcessors() {
        super.addAttributeProcessors()

        addAttributeProcessor(fontFamily, object : StringAttributeProcessor<TextView>() {
            override fun setString(view: TextView?, value: String?) {
                if (view != null && value != null) {
                    // getIdentifier returns 0 when no font resource of that name exists in the
                    // app's package; the branch below treats that as not found and leaves the
                    // current typeface unchanged.
                    val id = view.context.resources.getIdentifier(value, "font", view.context.packageName)
                    if (id != 0) {
                        view.typeface = ResourcesCompat.getFont(view.context, id)
                    } else {
                        LoggerApp.debug(TAG, "font_family=$value not found")
                    }
                }
            }
        })

        addAttributeProcessor(attributeIcon, object : StringAttributeProcessor<V>() {
            override fun setString(view: V?, value: String?) {
                if (view != null && value != null) {
                    // The parsed path is resolved relative to Constants.APP_DIRECTORY_PATH, joined
                    // with a single slash.
                    val file = File(Constants.APP_DIRECTORY_PATH + "/" + pathParserHandler.parsePath(value))
                    if (file.exists()) {
                        // use closes the stream once the image is decoded. The icon goes in the
                        // left slot at its intrinsic size, and passing null for the other three
                        // slots clears any top, right or bottom compound drawables.
                        val drawable = FileInputStream(file).use { Drawable.createFromStream(it, null) }
                        view.setCompoundDrawablesWithIntrinsicBounds(
                            drawable,
                            null,
                            null,
                            null
                        )
                    } else {
                        throw IllegalStateException("Incorrect keyboard remove icon value. path: ${file.absolutePath}")
                    }
                }
            }
        })

        addAttributeProcessor(attributeIconPadding, object : StringAttributeProcessor<TextView>() {
            override fun setString(view: TextView?, value: String?) {
                if (view != null && value != null) {
                    // Only whole "Ndp" strings are accepted, and the number is assigned without
                    // conversion, so "8dp" sets a padding of 8 pixels.
                    val iconPadding = ParserUtils.getSize(value)
                        ?: throw IllegalStateException("Incorrect keyboard remove icon padding value")
                    view.compoundDrawablePadding = iconPadding
                }
            }
        })
    }

}
