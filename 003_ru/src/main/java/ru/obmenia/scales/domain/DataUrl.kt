/*
 * Builds the HTTP addresses of the scales service, all under BASE_URL, either as fixed strings or
 * through small functions that add query parameters. Some functions fill RFC 6570 templates with
 * UriTemplate, which encodes the values set into them. Others join the values into the string as
 * they are, so keys and values supplied by callers pass through unencoded. Each function only
 * returns a string; nothing here sends a request or keeps state between calls.
 */
package ru.obmenia.scales.domain

import com.damnhandy.uri.template.UriTemplate
import ru.obmenia.scales.common.Constants

/**
 * Набор констант с url для доступа к ресурсам, кофигурированию системы и т.п.
 */
object DataUrl {
    val WEIGHT_PARAM = "weight"
    val PRODUCTS_BY_QUERY_QUERY_PARAM = "query"

    val GET_IMAGE_CACHING_ENABLED =
        "${BASE_URL}caching_enable"
    val GET_IMAGE_CACHING_DENSITY =
        "${BASE_URL}caching_density"
    val GET_SETTINGS_FROM_SERVICE =
        "${BASE_URL}get-settings-from-service"

    val weightUrl = "${BASE_URL}weight"

    /**
     * Используется для формирования параметров запроса печати
     */
    private val PRINT =
        "${BASE_URL}print"

    private const val PRINT_WEIGHT_PARAM = "weight"
    private const val PRINT_CONFIRM_PARAM = "confirm"
    private const val FORCED_CONFIRMATION_PARAM = "forced-confirmation-param"
    private const val CONFIRMATION_SOURCE_PARAM = "confirmation-source"
    private const val PREDICTION_SOURCE_PARAM = "prediction-source"
    private const val PRINT_PRODUCT_PARAM = "product"

    /**
     * The query order is fixed: weight first, then confirm and forced-confirmation-param only when
     * they are not null, then confirmation-source, then each map entry in iteration order. For
     * example, weight 1.5, needConfirm true, forcedConfirmation null and the map product=7 give
     * BASE_URL + print?weight=1.5&confirm=true&confirmation-source=2&product=7.
     */
    fun getPrintUrl(
        weight: Double,
        needConfirm: Boolean?,
        forcedConfirmation: Boolean?,
        parameters: Map<String, String>
    ): String {
        val buffer = StringBuilder()
        buffer.append("$PRINT_WEIGHT_PARAM=$weight")
        needConfirm?.also {
            buffer.append("&$PRINT_CONFIRM_PARAM=$needConfirm")
        }
        forcedConfirmation?.also {
            buffer.append("&$FORCED_CONFIRMATION_PARAM=$forcedConfirmation")
        }
        // The value is the constant 2 on every call, whatever the arguments.
        buffer.append("&$CONFIRMATION_SOURCE_PARAM=${2}")
        parameters.forEach {
            buffer.append("&${it.key}=${it.value}")
        }
        return "$PRINT?$buffer"
    }

    private const val ADVERTISEMENT_SETTINGS = "advertisement-settings"

    private const val PURCHASE_WEIGHT_PARAM = "weight"
    private const val PURCHASE_PRODUCT_PARAM = "product"
    private val PURCHASE = "${BASE_URL}" +
            "purchase?$PURCHASE_WEIGHT_PARAM={$PURCHASE_WEIGHT_PARAM}"

    /**
     * The weight goes through the template, while the product pair is appended raw after
     * expansion. With weight 2.0, name plu and value 15, the result ends
     * purchase?weight=2.0&plu=15.
     */
    fun getPurchase(weight: Double?, productParamName: String, productParamValue: String): String {
        return UriTemplate.fromTemplate(PURCHASE)
            .set(PURCHASE_WEIGHT_PARAM, weight)
            .expand() + "&$productParamName=$productParamValue"
    }


    /**
     * Последнее сообщение от сервера
     */
    val lastMessageURL = "${BASE_URL}lastMessage"

    val testPrintURL = "${BASE_URL}testprint"

    // url для установки текущего весового товара
    private const val WEIGHING_PARAMETER_NAME_PARAM = "parameter_name"
    private const val ID_PARAM = "id"
    private const val WEIGHING_PARAMETER_VALUE_PARAM = "parameter_value"
    private val WEIGHING_GET_CURRENT =
        "${BASE_URL}weighing/product/current"
    /**
     * Get and set share one path and differ only by the query that the builders below add.
     */
    private val WEIGHING_SET_CURRENT =
        "${BASE_URL}weighing/product/current"
    private val WEIGHING_CLEAR_CURRENT =
        "${BASE_URL}weighing/product/clearCurrent"
    private val WEIGHING_AUTO_PRINT_RESET =
        "${BASE_URL}weighing/product/resetAutoPrint"
    val GET_CURRENT_PRODUCT = WEIGHING_GET_CURRENT

    fun getSettingsRule(password: String): String {
        return UriTemplate.fromTemplate(GET_SETTING_RULE).set("password", password).expand()
    }

    /**
     * The separator is added only before the second and later entries, so a map a=1, b=2 gives
     * current?a=1&b=2. An empty map returns the bare path with no question mark.
     */
    fun currentProduct(parameters: Map<String, String>): String {
        val buffer = StringBuilder()
        parameters.forEach {
            buffer.append(if (buffer.length <= 0) "" else "&")
                .append("${it.key}=${it.value}")
        }
        return if (buffer.isEmpty()) {
            WEIGHING_SET_CURRENT
        } else {
            "$WEIGHING_SET_CURRENT?$buffer"
        }
    }

    /**
     * Unlike currentProduct, the product is passed as a name/value pair in two fixed parameters,
     * and the template encodes both.
     */
    fun setCurrentProduct(productParamName: String, productParamValue: String): String {
        return UriTemplate.fromTemplate(
            "$WEIGHING_SET_CURRENT?$WEIGHING_PARAMETER_NAME_PARAM={$WEIGHING_PARAMETER_NAME_PARAM}" +
                    "&$WEIGHING_PARAMETER_VALUE_PARAM={$WEIGHING_PARAMETER_VALUE_PARAM}"
        )
            .set(WEIGHING_PARAMETER_NAME_PARAM, productParamName)
            .set(WEIGHING_PARAMETER_VALUE_PARAM, productParamValue)
            .expand()
    }

    /**
     * A null weight leaves the URL without a query, while 0.5 gives current?weight=0.5.
     */
    fun getCurrentProduct(weight: Double?): String {
        var url = UriTemplate.fromTemplate(WEIGHING_GET_CURRENT).expand()
        if (weight != null) {
            url += "?$WEIGHT_PARAM=$weight"
        }
        return url
    }

    fun clearCurrentProduct(): String {
        return UriTemplate.fromTemplate(WEIGHING_CLEAR_CURRENT).expand()
    }


    // параметры url для получения адреса баркода
    private const val TARE_PARAM = "tare"
    private const val BARCODE_NUMBER_PARAM = "number"
    private val GET_BARCODE =
        "${BASE_URL}get-barcode" +
                "?$WEIGHT_PARAM={$WEIGHT_PARAM}&$TARE_PARAM={$TARE_PARAM}&$BARCODE_NUMBER_PARAM={$BARCODE_NUMBER_PARAM}"

    /**
     * The three template values come first, then each extra entry with a leading ampersand. Weight
     * 1.2, tare 0.1, number 3 and the map shop=4 give
     * get-barcode?weight=1.2&tare=0.1&number=3&shop=4.
     */
    fun getBarcode(
        weight: Double,
        tare: Double,
        barcodeNumber: Int,
        parameters: Map<String, String>
    ): String {
        val buffer = StringBuilder()
        var baseUrl = UriTemplate.fromTemplate(GET_BARCODE)
            .set(WEIGHT_PARAM, weight)
            .set(TARE_PARAM, tare)
            .set(BARCODE_NUMBER_PARAM, barcodeNumber)
            .expand()
        parameters.forEach {
            buffer.append("&${it.key}=${it.value}")
        }
        baseUrl += buffer.toString()
        return baseUrl
    }

    /**
     * As a const, it is inlined at compile time, so the properties declared above it in this
     * object already see its full value when they are initialised.
     */
    private const val BASE_URL = "${Constants.API_BASE}/scales/"

    fun getImageExtensionPriority() = "$BASE_URL" + "image_extension_priority"

    // packer
    private val GET_PACKER_BY_ID =
        "${BASE_URL}weighing/get-packer?$ID_PARAM={$ID_PARAM}"

    fun getPackerByID(packerId: Int): String {
        return UriTemplate.fromTemplate(GET_PACKER_BY_ID).set(ID_PARAM, packerId).expand()
    }

    /**
     * A null password adds nothing, so the query holds only the id; otherwise the password follows
     * exactly as written, without encoding.
     */
    fun setPacker(id: Int, password: String?): String =
        "${BASE_URL}weighing/set-packer?$ID_PARAM=$id".let { baseUrl ->
            password?.let { "$baseUrl&password=$it" } ?: baseUrl
        }

    private val GET_LOT_OF_PRODUCT_BY_ID =
        "${BASE_URL}weighing/get-lot-of-product-by-id?$ID_PARAM={$ID_PARAM}"

    fun getLotOfProductByID(id: Int): String {
        return UriTemplate.fromTemplate(GET_LOT_OF_PRODUCT_BY_ID).set(ID_PARAM, id).expand()
    }

    fun setLotOfProduct(id: Long): String = "${BASE_URL}weighing/set-lot-of-product?$ID_PARAM=$id"

    val scenario =
        "${BASE_URL}scenario"

    val loggingLevel =
        "${BASE_URL}logging_level"

    /**
     * Sets the JVM getter name to getIsReady instead of isReady, the default Kotlin gives a
     * property whose name starts with "is".
     */
    @get:JvmName("getIsReady")
    val isReady = "${BASE_URL}isReady"

    /**
     * Статус изменения состояния весов
     */
    val readinessStatus = "${BASE_URL}readiness-status"

    /**
     * Поиск номенклатуры
     */
    val products = "${BASE_URL}products"

    /**
     * Правило разрешения изменения настроек весов
     */
    private val GET_SETTING_RULE =
        "${BASE_URL}security/get-rule?password={password}"

    val allPLU = "${BASE_URL}products/plu"

    /**
     * Joins the argument to BASE_URL as it is, with no slash added, so the argument must be a
     * relative path.
     */
    fun compareByDataUrl(dataUrl: String) = BASE_URL + dataUrl

    /**
     * Always adds a question mark, so url must not carry a query yet; isChecked 1 gives
     * url?is_checked=1.
     */
    fun apiRequestOnCheckBoxChanges(url: String, isChecked: Int): String =
        "$url?$IS_CHECKED=$isChecked"

    private val IS_CHECKED = "is_checked"

    fun getPredictionsUrl(limit: Int, makePhotoType: Int) =
        "${BASE_URL}products/predict?limit=$limit&make-photo-type=$makePhotoType"

    /**
     * The path is appended unencoded, so a path containing & or spaces changes the query.
     */
    fun getDecodeUrl(path: String) = "${BASE_URL}decode-file?path=$path"

    fun getEncodeUrl(path: String) = "${BASE_URL}encode-file?path=$path"

    fun resetAutoPrint() = UriTemplate.fromTemplate(WEIGHING_AUTO_PRINT_RESET).expand()

    /**
     * Конфигурация рекламы
     */
    fun getAdvertisementSettingsUrl() = "${BASE_URL}${ADVERTISEMENT_SETTINGS}"

    fun getAllProductsIdentifiersByType(type: String) = "${BASE_URL}products/identifiers?type=$type"

    /**
     * A null locale still sends the parameter, as locale= with an empty value.
     */
    fun setWeighingModeLocale(locale: String?) = "${BASE_URL}weighing/locale?locale=${locale ?: ""}"
}
