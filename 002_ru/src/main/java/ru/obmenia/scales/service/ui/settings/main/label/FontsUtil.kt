package ru.obmenia.scales.service.ui.settings.main.label

import android.content.Context
import android.graphics.Typeface
import ru.obmenia.scales.common.LoggerApp

/**
 * Makes a font file the app's default typeface, so texts drawn with the default fonts (labels
 * among them) use it. The path is a file ("/..."), an asset ("asset:fonts/NAME") or a bare name
 * of the assets' fonts folder, as the font repository gives them.
 */
class FontsUtil(private val context: Context) {

    fun setDefaultFonts(fontPath: String) {
        val typeface = try {
            if (fontPath.startsWith("/")) Typeface.createFromFile(fontPath)
            else Typeface.createFromAsset(context.assets, "fonts/" + fontPath.removePrefix("asset:fonts/"))
        } catch (e: Exception) {
            LoggerApp.error(TAG, "font $fontPath cannot be loaded", e)
            return
        }
        for (name in listOf("DEFAULT", "SANS_SERIF", "SERIF", "MONOSPACE")) {
            try {
                Typeface::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, typeface)
            } catch (e: Exception) {
                LoggerApp.error(TAG, "default font $name is not replaced", e)
            }
        }
    }

    companion object {
        private const val TAG = "FontsUtil"
    }
}
