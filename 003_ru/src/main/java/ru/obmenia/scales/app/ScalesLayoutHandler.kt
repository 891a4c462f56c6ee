/*
 * Loads Proteus JSON layouts from the current scenario directory, decrypting protected ones
 * through the service manager, and inflates them into Android views with bound data and optional
 * styles. getView strips the .json suffix and passes the name to getLayout, which first checks the
 * scenario holder's shared layout cache and otherwise reads the file. inflateViewData then builds
 * a Proteus context whose style manager reads styles.json, and falls back to an error screen when
 * no layout came back. cachingLayouts refills the shared cache from the scenario's layout list,
 * and layoutsCached compares the cache size with that list's size.
 */
package ru.obmenia.scales.app

import android.content.Context
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.flipkart.android.proteus.Proteus
import com.flipkart.android.proteus.StyleManager
import com.flipkart.android.proteus.Styles
import com.flipkart.android.proteus.gson.ProteusTypeAdapterFactory
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import com.google.gson.GsonBuilder
import com.google.gson.stream.JsonReader

import java.io.File
import java.io.FileReader
import java.io.Reader
import java.io.StringReader

import kotlinx.coroutines.runBlocking

import ru.obmenia.scales.common.AppScenarioInfo
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.front.R
import ru.obmenia.scales.ui.ScenarioHolder
import ru.obmenia.scales.ui.ServiceManager

class ScalesLayoutHandler (
    val adapter: ProteusTypeAdapterFactory,
    val scenarioHolder: ScenarioHolder,
    private val appScenarioInfo: AppScenarioInfo,
    private val serviceManager: ServiceManager
) {

    /**
     * Data is parsed even when the layout is null; the separate Gson, with its own adapter factory
     * bound to the activity context, is used only for reading styles.
     */
    private fun inflateViewData(activityContext: Context, proteus: Proteus, layout: Layout?, dataReader: Reader?): View {
        val data = getData(dataReader)
        val inflatedView = layout?.let {
            val gson = GsonBuilder()
                .registerTypeAdapterFactory(ProteusTypeAdapterFactory(activityContext))
                .create()
            val contextBuilder = proteus.createContextBuilder(activityContext)
            val path = scenarioHolder.getFullScenarioPath()
            // Styles are read from styles.json in the scenario directory, if present
            var styleManager = object : StyleManager() {
                // Each call reads the file again; a missing file yields null styles.
                override fun getStyles(): Styles? {
                    val styleFile = File("$path/styles.json")
                    if (styleFile.exists()) {
                        return gson.fromJson(styleFile.readText().trimIndent(), Styles::class.java)
                    }
                    return null
                }
            }
            contextBuilder.setStyleManager(styleManager)
            val context = contextBuilder.build()
            val inflater = context.inflater
            // Inflates with the parsed data, no parent and index 0; asView unwraps the ProteusView
            // into a plain View.
            inflater.inflate(layout, data, null, 0).asView
        } ?: run {
            getErrorView(activityContext, activityContext.resources.getString(R.string.error_screen_layout_error_message))
        }
        return inflatedView
    }

    fun getView(
        activityContext: Context,
        proteus: Proteus,
        scenarioFileName: String,
        reader: Reader? = null
    ): View {
        // Keeps the text before the first ".json": "main.json" becomes "main", and "a.json.bak"
        // becomes "a".
        var scenarioFileNameWoJsonExt = scenarioFileName.split(".json")[0]
        return inflateViewData(
            activityContext,
            proteus,
            getLayout(serviceManager, scenarioHolder, scenarioFileNameWoJsonExt, adapter),
            reader
        )
    }

    /**
     * Any parse failure, including the NullPointerException JsonReader throws for a null reader,
     * yields an empty ObjectValue, so inflation still proceeds without data.
     */
    fun getData(dataReader: Reader?): ObjectValue {
        return try {
            adapter.OBJECT_TYPE_ADAPTER.read(JsonReader(dataReader))
        } catch (e: Exception) {
            ObjectValue()
        }
    }

    fun getData(data: String?): ObjectValue {
        return getData(data?.let { StringReader(it) })
    }

    /**
     * Inflates the error layout without a parent; if the message TextView is absent, the view is
     * returned without text set.
     */
    fun getErrorView(activityContext: Context, message: String): View {
        LoggerApp.debug(TAG, "get error view with message $message")
        val view = LayoutInflater.from(activityContext).inflate(R.layout.error_screen, null)
        val messageView = view.findViewById<TextView>(R.id.errorScreenMessage)
        messageView?.text = message
        return view
    }

    /**
     * Returns null for a null name, a missing file or any read or parse error, and getView then
     * shows the error screen in place of the layout.
     */
    fun getLayout(
        serviceManager: ServiceManager = this.serviceManager,
        scenarioHolder: ScenarioHolder,
        scenarioFileName: String?,
        adapter: ProteusTypeAdapterFactory
    ): Layout? {
        val scenarioWithoutJsonExResult = scenarioFileName?.let {
            // The cache is checked with the name before .json is stripped, so "main" and
            // "main.json" are different keys, and a hit returns at once without touching the file.
            val sc = scenarioHolder.layoutCache[scenarioFileName]
            if (sc != null) {
                LoggerApp.debug(TAG, "Layout ${scenarioFileName} found in cache")
                return sc
            }
            scenarioFileName.split(".json")[0]
        } ?: return null
        val file = File(scenarioHolder.getFullScenarioPath() + "/$scenarioWithoutJsonExResult.json")
        if (!file.exists()) {
            LoggerApp.debug(TAG, "Layout ${file.absolutePath} not found")
            return null
        }
        return try {
            // Only layouts named in the list of a protected scenario go through decryption; all
            // others are parsed as plain JSON.
            if (appScenarioInfo.protected && appScenarioInfo.layouts.contains(scenarioWithoutJsonExResult)) {
                getEncryptedLayout(serviceManager, file, adapter)
            } else {
                FileReader(file).use { jsonFile ->
                    adapter.LAYOUT_TYPE_ADAPTER.read(JsonReader(jsonFile))
                }
            }
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error reading layout ${file.absolutePath}: ${e.message}")
            null
        }
    }

    /**
     * Blocks the calling thread until decodeFile returns; its result is treated as Base64 text
     * holding UTF-8 layout JSON, and a null result gives a null layout.
     */
    private fun getEncryptedLayout(serviceManager: ServiceManager, layoutFile: File, adapter: ProteusTypeAdapterFactory): Layout? {
        return runBlocking {
            val encoded = serviceManager.decodeFile(layoutFile.absolutePath)
            encoded?.let {
                val decoded = String(Base64.decode(it, Base64.DEFAULT), Charsets.UTF_8)
                adapter.LAYOUT_TYPE_ADAPTER.read(JsonReader(StringReader(decoded)))
            }

        }
    }

    /**
     * Clears the shared cache before refilling it. The callback receives (position, total) only
     * for layouts that loaded, so with three layouts where the second fails it is called with (1,
     * 3) and then (3, 3).
     */
    fun cachingLayouts(callback: (Int, Int) -> Unit) {
        LoggerApp.debug(TAG, "Caching layouts count=${appScenarioInfo.layouts.size}\n${appScenarioInfo.layouts.joinToString(separator = "\n") { it }}")
        scenarioHolder.layoutCache.clear()
        appScenarioInfo.layouts.forEachIndexed { index, layoutName ->
            LoggerApp.debug(TAG, "Processing layout $layoutName (index $index)")
            val layout = getLayout(serviceManager, scenarioHolder, layoutName, adapter)
            if (layout != null) {
                scenarioHolder.layoutCache[layoutName] = layout
                callback(index+1, appScenarioInfo.layouts.size)
            } else {
                LoggerApp.debug(TAG, "Layout $layoutName not found or could not be read.")
            }
        }
        LoggerApp.debug(TAG, "Caching layouts finished: ${scenarioHolder.layoutCache.toList().map { "${it.first}; " }}")
    }

    /**
     * Compares counts only: a name listed twice counts twice in the list but takes a single key in
     * the cache.
     */
    fun layoutsCached(): Boolean {
        return scenarioHolder.layoutCache.size == appScenarioInfo.layouts.size
    }

    companion object {
        const val TAG = "ScalesLayoutHandler"
    }
}
