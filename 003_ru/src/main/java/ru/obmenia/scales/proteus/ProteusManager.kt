/*
 * Builds the Proteus context that renders scenario screens from JSON, and loads the current
 * scenario's styles with theme values put into them. initProteusContext first reads styles.json
 * and theme.json from the scenario folder. It replaces quoted @color. and @dimens. references with
 * theme values, parses the result into Styles and stores it, with the color and dimension maps, in
 * ScenarioHolder. It then builds the context with a style manager and layout manager that read
 * from that holder, plus a callback for unknown views and events, and keeps the context's inflater
 * until destroyProteusContext clears it. readData and readLayout parse JSON through the same type
 * adapter factory used for styles.
 */
package ru.obmenia.scales.proteus

import android.content.Context

import com.flipkart.android.proteus.LayoutManager
import com.flipkart.android.proteus.Proteus
import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusLayoutInflater
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.StyleManager
import com.flipkart.android.proteus.Styles
import com.flipkart.android.proteus.gson.ProteusTypeAdapterFactory
import com.flipkart.android.proteus.value.Color
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.value.Value
import com.flipkart.android.proteus.view.ProteusTextView
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader

import java.io.File
import java.io.IOException
import java.io.Reader

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.ui.ScenarioHolder

class ProteusManager(
    private val proteus: Proteus,
    private val scenarioHolder: ScenarioHolder,
    private val proteusTypeAdapterFactory: ProteusTypeAdapterFactory
) {

    /**
     * Set only by initProteusContext and cleared by destroyProteusContext, so it is null before
     * the first init and after destroy.
     */
    private var proteusInflater: ProteusLayoutInflater? = null

    companion object {
        /**
         * Top-level keys of theme.json that hold the color and dimension maps.
         */
        const val COLORS_ATTRIBUTE_NAME = "colors"
        const val DIMENS_ATTRIBUTE_NAME = "dimens"
        const val COLOR_VALUE_PREFIX = "@color."
        const val DIMENSION_VALUE_PREFIX = "@dimens."
    }

    /**
     * Получение [ProteusLayoutInflater].
     *
     * @return [ProteusLayoutInflater].
     */
    fun getProteusLayoutInflater(): ProteusLayoutInflater? = proteusInflater

    /**
     * Инициализация [ProteusContext].
     */
    fun initProteusContext(activityContext: Context): ProteusContext {
        // Сохраняем стили в ScenarioHolder
        scenarioHolder.setTheme(createProteusStyles())

        // The theme is stored before the builder runs because the style manager passed here asks
        // the same holder for styles when called, instead of holding its own copy.
        return proteus.createContextBuilder(activityContext)
            .setStyleManager(createStyleManager(scenarioHolder))
            .setCallback(createProteusLayoutCallback())
            .setLayoutManager(createLayoutManager(scenarioHolder))
            .build().also { proteusInflater = it.inflater }
    }

    /**
     * Уничтожение [ProteusContext].
     */
    fun destroyProteusContext() {
        // Drops the stored inflater reference, so getProteusLayoutInflater returns null until
        // initProteusContext runs again.
        proteusInflater = null
    }

    /**
     * These getters rebuild the path on each access, so they follow whatever scenario path the
     * holder reports at that moment.
     */
    private val stylesFile get() = File("${scenarioHolder.getFullScenarioPath()}/styles.json")

    private val themeFile get() = File("${scenarioHolder.getFullScenarioPath()}/theme.json")

    private fun createProteusStyles(): ScenarioHolder.ScenarioTheme {
        // A missing styles file becomes an empty JSON object, so an empty Styles is parsed and no
        // error is raised.
        val stylesJson = if (stylesFile.exists()) stylesFile.readText().trimIndent() else "{}"
        val colorData = mutableMapOf<String, String>() // Ключ - имя цвета, значение - hex-код
        val dimensionData = mutableMapOf<String, String>() // Ключ - имя размера, значение - размер

        // Подставляем значения цветов и размеров
        val resultStyles = if (themeFile.exists()) {
            // Gson throws here if theme.json is not valid JSON or its root is not an object, and
            // nothing in this method catches it.
            val jsonElement = JsonParser.parseString(themeFile.readText().trimIndent())
            val rootObject = jsonElement.asJsonObject
            val colors = extractColors(rootObject)
            var modifiedStylesJson = stylesJson
            // Replacement is plain text over the whole styles string and matches only a complete
            // quoted value, so "@color.primary" inside a longer string stays as it is. Entries
            // that fail Color.isColor are neither substituted nor recorded.
            colors.forEach { (name, hex) ->
                if (Color.isColor(hex)) {
                    modifiedStylesJson = modifiedStylesJson
                        .replace("\"$COLOR_VALUE_PREFIX$name\"", "\"$hex\"")

                    colorData[name] = hex
                }
            }
            // Unlike colors, every extracted dimension is recorded and substituted without
            // validation.
            val dimensions = extractDimensions(rootObject)
            dimensionData.putAll(dimensions)
            dimensions.forEach { (name, dimension) ->
                modifiedStylesJson = modifiedStylesJson
                    .replace("\"$DIMENSION_VALUE_PREFIX$name\"", "\"$dimension\"")
            }
            modifiedStylesJson
        } else stylesJson

        // Создаем Gson объект
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(proteusTypeAdapterFactory)
            .create()

        // colorData and dimensionData stay empty when theme.json is absent.
        return ScenarioHolder.ScenarioTheme(
            gson.fromJson(resultStyles, Styles::class.java),
            colorData,
            dimensionData
        )
    }

    /**
     * Keeps only string entries of the colors object and drops numbers, arrays and nested objects;
     * a theme without the key gives an empty map.
     */
    private fun extractColors(rootObject: JsonObject): Map<String, String> {
        val resultMap = mutableMapOf<String, String>()

        if (rootObject.has(COLORS_ATTRIBUTE_NAME)) {
            val colorsJsonObject = rootObject.getAsJsonObject(COLORS_ATTRIBUTE_NAME) ?: return emptyMap()

            for ((key, jsonElement) in colorsJsonObject.entrySet()) {
                if (
                    jsonElement.isJsonPrimitive &&
                    jsonElement.asJsonPrimitive.isString
                ) {
                    // Извлекаем строковое значение
                    resultMap[key] = jsonElement.asString
                }
            }
        }

        return resultMap
    }

    private fun extractDimensions(rootObject: JsonObject): Map<String, String> {
        val resultMap = mutableMapOf<String, String>()

        if (rootObject.has(DIMENS_ATTRIBUTE_NAME)) {
            val colorsJsonObject = rootObject.getAsJsonObject(DIMENS_ATTRIBUTE_NAME) ?: return emptyMap()

            for ((key, jsonElement) in colorsJsonObject.entrySet()) {
                if (jsonElement.isJsonPrimitive) {
                    if (jsonElement.asJsonPrimitive.isString) {
                        resultMap[key] = jsonElement.asString
                    } else if (jsonElement.asJsonPrimitive.isNumber) {
                        resultMap[key] = jsonElement.asNumber.toString()
                    }
                }
            }
        }

        return resultMap
    }

    /**
     * Fallback handlers for the inflater: an unknown view type gives a text view naming that type,
     * so inflation goes on, and each event is only logged.
     */
    private fun createProteusLayoutCallback(): ProteusLayoutInflater.Callback = object : ProteusLayoutInflater.Callback {
        override fun onUnknownViewType(
            pc: ProteusContext,
            type: String,
            layout: Layout,
            data: ObjectValue,
            index: Int
        ): ProteusView {
            LoggerApp.warn("TEST!", "Unknown proteus")
            val textView = ProteusTextView(pc);
            textView.text = "Unknown layout type: $type";
            return textView
        }

        override fun onEvent(event: String, value: Value?, view: ProteusView?) {
            val viewName = view?.asView?.javaClass?.simpleName
            LoggerApp.warn("TEST!", "onEvent ($event $value from $viewName): unknown operation! ")
        }
    }

    /**
     * Both managers read the holder's styles and layout cache when called rather than copying them
     * at build time.
     */
    private fun createStyleManager(scenarioHolder: ScenarioHolder): StyleManager {
        return object : StyleManager() {
            override fun getStyles(): Styles = scenarioHolder.getStyles()
        }
    }

    private fun createLayoutManager(scenarioHolder: ScenarioHolder): LayoutManager {
        return object : LayoutManager() {
            override fun getLayouts(): Map<String, Layout> = scenarioHolder.layoutCache
        }
    }

    /**
     * Чтение данных из [Reader].
     */
    @Throws(IOException::class)
    fun readData(reader: Reader): ObjectValue {
        // Parses the reader as one JSON object through the factory's object adapter; IO errors
        // reach the caller.
        return proteusTypeAdapterFactory.OBJECT_TYPE_ADAPTER.read(JsonReader(reader))
    }

    /**
     * Чтение макета из [Reader].
     */
    @Throws(IOException::class)
    fun readLayout(reader: Reader): Layout? {
        // Works like readData but goes through the layout adapter, and its nullable result is
        // returned unchanged.
        return proteusTypeAdapterFactory.LAYOUT_TYPE_ADAPTER.read(JsonReader(reader))
    }
}
