/*
 * Extension functions that load image files into an ImageView with Picasso. Each clears the view
 * before loading. Relative names are resolved against the application directory, and the
 * name-plus-extension and priority variants check their input before passing it to the
 * relative-name loader. That loader downscales only files under the products path, and exceptions
 * are logged through LoggerApp instead of being thrown.
 */
package ru.obmenia.scales.extensions

import android.widget.ImageView
import com.squareup.picasso.Picasso
import java.io.File
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp

fun ImageView.loadImage(
    picasso: Picasso,
    fullFileName: String,
    cachingDensity: Int = 200,
    cachingEnabled: Boolean = true,
) {
    try {
        setImageDrawable(null)
        val file = File("${Constants.APP_DIRECTORY_PATH}/$fullFileName")
        // The full-size branch runs unless the resolved path lies under the products path, the
        // density is positive and caching is enabled; for example, a product file loaded with the
        // defaults takes the resize branch.
        if (!file.absolutePath.startsWith(Constants.PRODUCTS_PATH) || cachingDensity <= 0 || !cachingEnabled) {
            picasso.load(file).into(this)
        } else {
            // A height of 0 lets Picasso keep the aspect ratio, so the default density of 200
            // gives a bitmap 200 pixels wide.
            picasso.load(file).resize(cachingDensity, 0).into(this)
        }
    } catch (ex: Exception) {
        LoggerApp.trace("ViewImageExtension", "File image ${Constants.APP_DIRECTORY_PATH}/$fullFileName not found")
    }
}

fun ImageView.loadImage(
    picasso: Picasso,
    fileName: String,
    extension: String,
    cachingDensity: Int = 200,
    cachingEnabled: Boolean = true,
) {
    // An empty name only clears the view, so no ".extension" path is ever built from it.
    if (fileName.isEmpty()) {
        LoggerApp.trace("ViewImageExtension", "file name without extension is null or empty")
        setImageDrawable(null)
    } else {
        loadImage(picasso, "$fileName.$extension", cachingDensity, cachingEnabled)
    }
}

fun ImageView.loadImageByAbsolutePath(
    picasso: Picasso,
    fullFilePath: String,
) {
    try {
        setImageDrawable(null)
        picasso.load(File(fullFilePath)).into(this)
    } catch (ex: Exception) {
        LoggerApp.trace("ViewImageExtension", "File image $fullFilePath not found")
        setImageDrawable(null)
    }
}

fun ImageView.loadImageByPriority(
    picasso: Picasso,
    fileName: String,
    extensions: List<String>,
    cachingDensity: Int = 200,
    cachingEnabled: Boolean = true,
) {
    if (fileName.isEmpty() || extensions.isEmpty()) {
        LoggerApp.trace("ViewImageExtension", "file name without extension is null or empty")
        setImageDrawable(null)
        return
    }

    // Extensions are tried in list order, and only the first one whose file exists is loaded; the
    // return leaves the whole function and skips the fallback below.
    extensions.forEach { extension ->
        if (File("${Constants.APP_DIRECTORY_PATH}/$fileName.$extension").exists()) {
            loadImage(picasso, fileName, extension, cachingDensity, cachingEnabled)
            return
        }
    }

    setImageDrawable(null)
    LoggerApp.trace("ViewImageExtension", "File image $fileName not found")
}
