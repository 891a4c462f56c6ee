/*
 * Answers the scales service's AIDL queries: proceed passes each URL to a Router rooted at
 * Constants.API_BASE, which calls the suspend handler registered for that path. Each handler reads
 * the query's string parameters, works with repositories, the weighing mode, the scales, the
 * printer or the settings, and returns a Response, usually with a Gson JSON body. addRoutes
 * registers the routes once, from init. The handlers share the cost-rounding fields, which each
 * purchase request refreshes, and one coroutine scope that runs background work after a response
 * has been returned. The private data classes at the end give the shape of the JSON bodies.
 */
package ru.obmenia.scales.service.aidl

import com.google.gson.Gson
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch
import ru.obmenia.scales.aidl.model.PackerDataContainer
import ru.obmenia.scales.aidl.model.ReadinessStatusAidl
import ru.obmenia.scales.aidl.model.ResponseErrorCode
import ru.obmenia.scales.aidl.model.ServiceSettingsContainer
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.hardware.WorkingState
import ru.obmenia.scales.service.hardware.hidMode.IHidHolder
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator
import ru.obmenia.scales.service.hardware.printer.model.printable.Converters
import ru.obmenia.scales.service.hardware.printer.model.LabelTextLocaleData
import ru.obmenia.scales.service.main.BackgroundServiceState
import ru.obmenia.scales.service.main.ScalesRebootManager
import ru.obmenia.scales.service.main.base.IBackgroundServiceLoader
import ru.obmenia.scales.service.main.exceptions.NoPaperException
import ru.obmenia.scales.service.main.exceptions.PrinterException
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.service.main.predict.learning.ILearningMode
import ru.obmenia.scales.service.main.predict.learning.VisionAILearningHolder
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager
import ru.obmenia.scales.service.main.settings.base.getScenarioPath
import ru.obmenia.scales.service.repository.base.ILotOfProductRepository
import ru.obmenia.scales.service.repository.base.IPackerRepository
import ru.obmenia.scales.service.repository.base.IPretrainedRepository
import ru.obmenia.scales.service.repository.base.IScalesInformationRepository
import ru.obmenia.scales.service.security.base.IPasswordManager
import ru.obmenia.scales.service.security.protection.ScenarioProtection
import ru.obmenia.scales.service.settings.camera.CameraHolder
import ru.obmenia.scales.aidl.model.IApiService
import ru.obmenia.scales.aidl.model.Query
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.base.IWeighingMode
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.PredictionParameter
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.IProductRateRepository
import ru.obmenia.scales.service.util.extensions.filterByTargetLanguageOrFirst
import android.content.Context
import android.util.Log
import java.util.Locale
import ru.obmenia.scales.aidl.RemoteQueryAidlListener
import ru.obmenia.scales.aidl.WeightChangedAidlListener
import ru.obmenia.scales.aidl.model.ProductAidl
import ru.obmenia.scales.aidl.model.Router
import ru.obmenia.scales.database.model.Product
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.repository.SelectQueryBuilder
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull
import ru.obmenia.scales.service.util.MD5
import ru.obmenia.scales.service.common.Currency
import ru.obmenia.scales.service.main.predict.visionAI.model.RecognitionItemImage
import ru.obmenia.scales.aidl.model.LotOfProductDataContainer
import ru.obmenia.scales.service.dto.PackerDto
import ru.obmenia.scales.service.main.packing.Cart
import ru.obmenia.scales.service.main.predict.learning.LearningModeState
import kotlinx.coroutines.CoroutineScope
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.common.models.ConfirmationSource

/**
 * Implements IApiService on top of about thirty collaborators; the members marked internal can be
 * reached from other classes in the module, such as the helper handlers that are given this
 * instance.
 */
class ApiServiceImpl(
    internal val appContext: Context,
    internal val gson: Gson,
    internal val productRepository: IProductRepository,
    internal val productRateRepository: IProductRateRepository,
    internal val predictionServiceHolder: IPredictionServiceHolder,
    internal val hidConnection: IHidHolder,
    internal val weighingMode: IWeighingMode,
    private val scaleMessagesHolder: ScaleMessagesHolder,
    private val scaleInformation: IScalesInformationRepository,
    private val commonSettingsManager: ISettingsManager,
    private val passwordManager: IPasswordManager,
    internal val scalesHolder: IScalesHolder,
    internal val wrapperLabelPrinter: IPrinterHolder,
    private val backgroundServiceState: BackgroundServiceState,
    private val cameraHolder: CameraHolder,
    private val categoryRepository: ICategoryRepository,
    private val packerRepository: IPackerRepository,
    private val lotOfProductRepository: ILotOfProductRepository,
    private val barcodeDataCreator: BarcodeDataCreator,
    private val ralbeVioLearningHolder: VisionAILearningHolder,
    private val pretrainedRepository: IPretrainedRepository,
    private val scenarioProtection: ScenarioProtection,
    internal val logScalesRepository: ILogScalesRepository,
    private val clientsApi: ApiClients,
    internal val predictionSettings: IPredictionSettingsManager,
    private val printerSettingsManager: IPrinterSettingsManager,
    private val scalesRebootManager: ScalesRebootManager,
    private val learningMode: ILearningMode,
    internal val serviceLoader: IBackgroundServiceLoader,
    internal val externalAppManager: ExternalAppManager,
    internal val labelTextSettingsManager: ILabelTextSettingsManager,
) : IApiService {

    // Launches the fire-and-forget work (the SNMP readiness notice and the print follow-up), so
    // those jobs keep running after the handler has already returned its response.
    internal val scope = CustomCoroutineScope()

    // Declared above the init block on purpose: Kotlin runs property initializers and init blocks
    // in textual order, so addRoutes would find router still null if this line came after init.
    private val router = Router(Constants.API_BASE)

    init {
        // Every route is registered here, before any proceed call can reach the router.
        addRoutes()
    }

    internal suspend fun getFavorites(query: Query): Response {
        val response = try {
            // The old rates are removed and the rest recalculated on each call, so the favorites
            // list reflects the latest sales at the cost of two repository writes per request.
            productRateRepository.deleteOldRate()
            productRateRepository.actualizeRate()
            val limit = query.params["limit"]
            val category = query.params["category"]

            // Without a limit the response body stays empty
            if (limit.isNullOrBlank()) return Response.success("")
            // A non-numeric limit makes toInt throw NumberFormatException, which the catch below
            // turns into an error response; a non-numeric category simply becomes null, which
            // means no category filter.
            val products = productRateRepository.getFav(
                limit = limit.toInt(),
                category = category?.toIntOrNull()
            )
            LoggerApp.debug("ApiService", "/favorites get products count = ${products.size}")

            // Product and category names hold text in several languages; each is cut down to the
            // current UI locale's text, or to the first one when that locale is missing.
            val localized = products.map { product ->
                product.copy(
                    name = product.name
                        .filterByTargetLanguageOrFirst(weighingMode.getUiLocale()),
                    categoryName = product.categoryName
                        .filterByTargetLanguageOrFirst(weighingMode.getUiLocale()),
                )
            }
            Response.success(gson.toJson(ContainerProductsApi(localized)))
        } catch (e: Exception) {
            LoggerApp.error("ApiService", "error getFavorites", e)
            // Falls back to a fixed text, because some exceptions carry no message.
            Response.error(e.message ?: "error with /favorites")
        }
        return response
    }

    // Copies only the parameters that have a visible value; isNotBlank already rejects empty and
    // all-space strings, so the other two checks add nothing. Example: {q="milk", category="  "}
    // gives {q="milk"}. The query itself is left unchanged.
    internal fun getParamsBySignal(query: Query): Map<String, String> {
        val params = mutableMapOf<String, String>()
        query.params.entries.forEach {
            if (it.value.isNotEmpty() && it.value.isNotBlank() && it.value != " ") {
                params[it.key] = it.value
            }
        }
        return params
    }

    internal suspend fun getPredictions(params: HashMap<PredictionParameter, Any>): ContainerProductsApi {
        return try {
            val data = predictionServiceHolder.predict(params)
            // Predicted items without a product are dropped, so the list can be shorter than
            // data.items.
            val products = data.items.mapNotNull { item ->
                val product = item.product ?: return@mapNotNull null
                // No category id gives no category name; an unknown category gives an empty one
                val categoryName = product.category?.let { categoryRepository.getById(it)?.name ?: "" }
                // Converts the product with its category name and the item's accuracy percent,
                // before the names are localized below.
                val base = product.toProductAidl(
                    categoryName = categoryName,
                    accuracyPercent = item.accuracyPercent,
                )
                base.copy(
                    name = base.name.filterByTargetLanguageOrFirst(weighingMode.getUiLocale()),
                    categoryName = base.categoryName.filterByTargetLanguageOrFirst(weighingMode.getUiLocale()),
                )
            }.let { list -> ContainerProductsApi(list) }

            // Logs the count of raw predicted items, which includes any item dropped above for
            // having no product.
            LoggerApp.debug("ApiService", "Received predictions count=${data.items.size}")
            products
        } catch (e: Throwable) {
            // Any failure, including one thrown inside predict, is logged and becomes an empty
            // list, so callers get a valid container either way.
            LoggerApp.error("ApiService", "error get predictions", e)
            ContainerProductsApi(emptyList())
        }
    }






    // The allow-list of product column names; getProducts passes every column name that comes from
    // the caller through column(), which rejects anything outside this set.
    private val productColumns = with(Product) {
        setOf(COLUMN_ID, COLUMN_CODE, COLUMN_PLU_NUMBER, COLUMN_BUTTON_NUMBER, COLUMN_NAME, COLUMN_NAME_LC, COLUMN_PRICE,
            COLUMN_LABEL_TEMPLATE, COLUMN_BARCODE_STRUCTURE, COLUMN_SHELF_LIFE, COLUMN_SHELF_LIFE_TYPE, COLUMN_TARE,
            COLUMN_MANUFACTURE_DATE, COLUMN_BARCODE_PREFIX_TYPE, COLUMN_ROSTEST_CODE, COLUMN_SELL_BY_DATE, COLUMN_CATEGORY,
            COLUMN_PRODUCT_TYPE, COLUMN_DELETED, COLUMN_MESSAGE, COLUMN_PIECE_WEIGHT, COLUMN_MIN_WEIGHT, COLUMN_MAX_WEIGHT,
            COLUMN_BARCODE_TYPE, COLUMN_BARCODE_VALUE, COLUMN_DISCOUNT_PRICE, COLUMN_LABEL_DISCOUNT_TEMPLATE,
            COLUMN_WRAPPING_TYPE, COLUMN_GTIN_VALUE, COLUMN_LEARNING_MODE, COLUMN_ADDITION_PRODUCT_DATA)
    }

    // Rounding state that only getPurchase reads; updateCostRounding reloads it from settings on
    // every purchase request, so it is never stale by more than one call.
    private var costRounding: Boolean = false
    // Default threshold in kopecks, also used whenever rounding is off or the stored value does
    // not parse as an int.
    private var costRoundingUpThreshold: Int = 50

    // Builds one SELECT on the product table from the filtered parameters, binds the caller's
    // values as positional arguments, always excludes rows whose deleted flag is not 0, and
    // localizes the names of the products found.
    private suspend fun getProducts(params: Map<String, String>): List<ProductAidl> {
        val selectQueryBuilder = SelectQueryBuilder()

        // Only these columns are selected, whatever columns the filters below refer to.
        val fields =
            "id, code, plu_number, button_number, name, price, addition_product_data"

        selectQueryBuilder.setFields(fields)
        selectQueryBuilder.setTable("product")
        // The caller's values are bound as parameters (?N, N their place in args), and the names
        // it gives as columns must be the product table's
        val args = mutableListOf<Any>()
        // Adds the value to args and returns its 1-based placeholder: the first call gives "?1"
        // and the second "?2", so the placeholders always follow the order of the array passed to
        // getBySql.
        fun arg(value: Any): String = "?${args.apply { add(value) }.size}"
        // Trims the name and throws IllegalArgumentException("no product column …") unless it is
        // in productColumns, which ends the whole request.
        fun column(name: String): String = name.trim().also { require(it in productColumns) { "no product column $it" } }

        var searchingMode: String? = null
        var searchSource = listOf("name_lc")
        // A first pass that only reads the search options, so the "q" filter in the second pass
        // sees them whatever order the map iterates in.
        params.forEach { (key, value) ->
            if (key == "searching_mode") {
                searchingMode = value
            } else if (key == "search_source") {
                // Maps the requested search sources to columns; unknown ones are skipped
                searchSource = value.split(",")
                    .mapNotNull {
                        // Matching ignores case, so "plu" and "Plu" both map to plu_number.
                        // Example: "name, plu, foo" gives [name_lc, plu_number]; if no value is
                        // recognized, the list falls back to name_lc.
                        when (it.trim().uppercase(Locale.ROOT)) {
                            "NAME" -> "name_lc"
                            "PLU" -> "plu_number"
                            "BUTTON_NUMBER" -> "button_number"
                            "ADDITION_PRODUCT_DATA" -> "addition_product_data"
                            "CODE" -> "code"
                            else -> null
                        }
                    }.ifEmpty { listOf("name_lc") }
            }
        }

        // The second pass turns every other parameter into a filter, a limit or an ordering.
        params.forEach { (key, value) ->
            when (key) {
                "q" -> {
                    // The term is lowercased to match name_lc. Any-match wraps it as %q%; start
                    // match uses q%; the any-word-start mode binds two patterns, so for "milk"
                    // both "% milk%" (a word after a space, as in "fresh milk") and "milk%" can
                    // match; full match binds the bare term with the builder's true flag; a
                    // missing or unknown mode behaves as any-match.
                    value.lowercase(Locale.ROOT).also { qLc ->
                        when (searchingMode?.trim()?.toString()?.uppercase(Locale.ROOT)) {
                            "SEARCH_BY_ANY_MATCH" -> selectQueryBuilder.addFilter(
                                searchSource,
                                arg("%$qLc%")
                            )
                            "SEARCH_BY_ANY_WORD_START_MATCH" -> selectQueryBuilder.addFilter(
                                searchSource,
                                arg("% $qLc%"),
                                arg("$qLc%")
                            )
                            "SEARCH_BY_START_MATCH" -> selectQueryBuilder.addFilter(
                                searchSource,
                                arg("$qLc%")
                            )
                            "SEARCH_BY_FULL_MATCH" -> selectQueryBuilder.addFilter(
                                searchSource,
                                arg(qLc),
                                true
                            )
                            else -> selectQueryBuilder.addFilter(searchSource, arg("%$qLc%"))
                        }
                    }
                }
                "range_of_id" -> {
                    // Expects "from-to", so "10-20" filters id from 10 to 20; a value without "-"
                    // throws IndexOutOfBoundsException, and a non-numeric part or a leading minus
                    // throws NumberFormatException. These bounds go into the SQL as ints, not as
                    // bound args.
                    value.split("-")[0].toInt().also { from ->
                        selectQueryBuilder.addFilter("id", from, value.split("-")[1].toInt())
                    }
                }
                "range_of_code" -> {
                    // Same "from-to" parsing and failure cases as range_of_id, applied to code.
                    value.split("-")[0].toInt().also { from ->
                        selectQueryBuilder.addFilter("code", from, value.split("-")[1].toInt())
                    }
                }
                "range_of_plu" -> {
                    // Same "from-to" parsing, applied to plu_number.
                    value.split("-")[0].toInt().also { from ->
                        selectQueryBuilder.addFilter("plu_number", from, value.split("-")[1].toInt())
                    }
                }
                "range_of_button_number" -> {
                    // Same "from-to" parsing, applied to button_number.
                    value.split("-")[0].toInt().also { from ->
                        selectQueryBuilder.addFilter("button_number", from, value.split("-")[1].toInt())
                    }
                }
                "range_of_button_numbers_by_category" -> {
                    // Each category covers a fixed block of button numbers
                    when (value.toInt()) {
                        // Category 1 covers buttons 1–199, 2 covers 200–399, and so on up to 4;
                        // any other number adds no filter, and a non-numeric value throws.
                        1 -> selectQueryBuilder.addFilter("button_number", 1, 199)
                        2 -> selectQueryBuilder.addFilter("button_number", 200, 399)
                        3 -> selectQueryBuilder.addFilter("button_number", 400, 599)
                        4 -> selectQueryBuilder.addFilter("button_number", 600, 799)
                    }
                }
                "limit" -> {
                    // A non-numeric limit throws NumberFormatException here.
                    selectQueryBuilder.setLimit(value.toInt())
                }
                "category" -> {
                    // The key is always the literal "category", so it needs no column check; only
                    // the value is bound.
                    selectQueryBuilder.addFilter(key, arg(value))
                }
                "order_by" -> {
                    // "plu" is accepted as a short name for plu_number; any other value must be a
                    // real product column.
                    selectQueryBuilder.setOrderBy(if(value == "plu") "plu_number" else column(value))
                }
                "null_fields" -> {
                    // Takes a comma-separated list of column names; each must pass column(), so
                    // one unknown name fails the whole request.
                    value.split(",").forEach {
                        selectQueryBuilder.addFilterNull(column(it), true)
                    }
                }
                "searching_mode", "search_source" -> Unit
                else -> {
                    // Any other key is treated as a product column and filtered against its bound
                    // value; for example price=10 adds a filter on price with ?N. An unknown key
                    // fails in column().
                    selectQueryBuilder.addFilter(column(key), arg(value))
                }
            }
        }

        // Appended last, so every query, whatever its filters, only returns rows whose deleted
        // column is 0.
        selectQueryBuilder.addFilter("deleted", "0")

        val sql = selectQueryBuilder.getSQL()
        // The logged SQL shows the ?N placeholders, not the values from args.
        LoggerApp.debug("ApiService", "sql for getting products = $sql")
        // The args array is passed in placeholder order, matching the ?N numbers that arg() handed
        // out.
        return productRepository.getBySql(sql, args.toTypedArray()).map {
            ProductAidl(product = it.copy(name = it.name.filterByTargetLanguageOrFirst(weighingMode.getUiLocale())))
        }.also {
            LoggerApp.debug("ApiService", "got products count = ${it.size}")
        }
    }

    // Writes an UNKNOWN_PRODUCT entry to the scales log, with the code when the caller knows one,
    // and returns the localized not-found text; getBarcode passes null, currentProduct passes the
    // parsed key value, and getPurchase passes the code parameter.
    private suspend fun productNotFound(productCode: Int?): Response {
        if (productCode == null) {
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.UNKNOWN_PRODUCT,
                    "The product not found"
                )
            )
        } else {
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.UNKNOWN_PRODUCT,
                    "The product with code=$productCode not found"
                )
            )
        }

        return Response.error(appContext.resources.getString(R.string.product_not_found))
    }

    // The parameter shadows the property of the same name; callers pass that same manager. Both
    // values are read with getWithRunBlocking, which blocks the calling thread.
    private fun updateCostRounding(commonSettingsManager: ISettingsManager) {
        // A missing or unparseable setting means rounding is off.
        costRounding = commonSettingsManager.getWithRunBlocking(SettingType.COST_ROUNDING.name).toBooleanOrNull() ?: false
        costRoundingUpThreshold = if (costRounding) {
            // The threshold is read only while rounding is on; an unparseable value falls back to
            // 50.
            commonSettingsManager.getWithRunBlocking(SettingType.COST_ROUNDING_UP_THRESHOLD.name).toIntOrNull() ?: 50
        } else 50
    }

    /**
     * The routes on Constants.API_BASE that the other apps (front, launcher, SNMP agent) and the
     * service's own code query, each to the handler that stands for it. An unknown route gets the
     * router's error.
     */
    private fun addRoutes() = with(router) {
        addPath("/scales/weight") {
            // A null from the scales holder means no reading is available, so the request is
            // answered with the scales-off message.
            scalesHolder.getWeightAndTare()?.let { Response.success(gson.toJson(it)) }
                ?: Response.error(appContext.getString(R.string.scales_is_off))
        }
        addPath("/scales/lastMessage") {
            // The body is empty when scaleMessagesHolder has no message to give.
            Response.success(scaleMessagesHolder.getNextMessage()?.let { gson.toJson(it) } ?: "")
        }
        // The body is the text "true" or "false".
        addPath("/scales/isReady") { Response.success(backgroundServiceState.isWorking.get().toString()) }
        addPath("/scales/readiness-status") { getReadinessStatus() }
        addPath("/scales/scales_information") {
            Response.success(gson.toJson(scaleInformation.getScalesInformation()))
        }
        addPath("/scales/supported_apps") { Response.success(gson.toJson(Constants.SUPPORTED_APPS)) }
        // Each request builds a new handler around the settings manager; none of these handlers
        // keeps state between calls.
        addPath("/scales/logging_level") { ApiServiceLogLevelHandler(commonSettingsManager)(it) }
        addPath("/scales/scenario") { GetScenarioPathHandler(commonSettingsManager).invoke(it) }
        addPath("/scales/get-settings-from-service") { getSettingsForFront() }
        addPath("/scales/caching_enable") { GetCachingEnableHandler(commonSettingsManager).invoke(it) }
        addPath("/scales/caching_density") { GetCachingDensityHandler(commonSettingsManager).invoke(it) }
        addPath("/scales/image_extension_priority") { ApiServiceImageExtensionHandler(commonSettingsManager)(it) }
        addPath("/scales/advertisement-settings") { LoadAdsSettings(commonSettingsManager, this@ApiServiceImpl)(it) }
        addPath("/scales/security/get-rule") { ApiServicePasswordRuleHandler(passwordManager)(it) }
        addPath("/scales/weighing/product/current") { currentProduct(it) }
        addPath("/scales/weighing/product/clearCurrent") {
            weighingMode.clearCurrentProduct()
            Response.success("")
        }
        addPath("/scales/weighing/product/resetAutoPrint") {
            weighingMode.resetAutoPrint()
            Response.success("")
        }
        addPath("/scales/weighing/locale") {
            // A missing locale parameter sets an empty string; the reply is whatever getUiLocale
            // returns after the call.
            weighingMode.setUiLocale(it.params["locale"] ?: "")
            Response.success(weighingMode.getUiLocale())
        }
        addPath("/scales/print") { print(it) }
        // Both the test-print and feed-page routes run the same printhead test.
        addPath("/scales/testprint") { printheadTest() }
        addPath("/scales/feedPage") { printheadTest() }
        addPath("/scales/get-barcode") { getBarcode(it) }
        addPath("/scales/set-zero") { Response.success(weighingMode.setZero().toString()) }
        addPath("/scales/weighing/set-tare") {
            val tare = it.params["tare"]?.toDouble()
            Response.success((if (tare == null) weighingMode.setTare() else weighingMode.setTare(tare)).toString())
        }
        addPath("/scales/weighing/get-packer") { getPacker(it) }
        addPath("/scales/weighing/set-packer") { setPacker(it) }
        // Shares its handler with the next route; only the select flag differs, and it decides
        // whether the lot is also applied to weighing.
        addPath("/scales/weighing/get-lot-of-product-by-id") { lotOfProduct(it, select = false) }
        addPath("/scales/weighing/set-lot-of-product") { lotOfProduct(it, select = true) }
        addPath("/scales/products") {
            // Blank parameters are dropped before the product query is built.
            Response.success(gson.toJson(ContainerProductsApi(getProducts(getParamsBySignal(it)))))
        }
        addPath("/scales/products/plu") { Response.success(gson.toJson(productRepository.getAllPlu())) }
        addPath("/scales/products/identifiers") {
            // The type parameter picks the identifier list; a missing or unknown type returns all
            // ids.
            Response.success(gson.toJson(when (it.params["type"]) {
                "plu" -> productRepository.getAllPlu()
                "code" -> productRepository.getAllCodes()
                "buttonNumber" -> productRepository.getAllButtonNumbers()
                else -> productRepository.getAllId()
            }))
        }
        addPath("/scales/weighing/product/quantity") {
            val weight = it.params["weight"]?.toDoubleOrNull()
            // value is required, and getValue throws NoSuchElementException without it; a missing
            // or unparseable weight counts as 0.0 here, but the quantity provider below receives
            // the raw null.
            weighingMode.updateQuantity(it.params.getValue("value").toInt(), weight ?: 0.0)
            Response.success(ProductQuantityProvider(this@ApiServiceImpl, weight).invoke().toString())
        }
        // Both prediction paths share one handler.
        addPath("/scales/products/predict") { handlePredict(it) }
        addPath("/scales/predict") { handlePredict(it) }
        addPath("/scales/favorites") { getFavorites(it) }
        addPath("/scales/purchase") { getPurchase(it) }
        addPath("/scales/decode-file") {
            // The path parameter is required; the decrypted bytes are turned into text as UTF-8,
            // which is what Kotlin's String(ByteArray) uses.
            Response.success(String(scenarioProtection.decrypt(it.params.getValue("path"))))
        }
    }

    /** The first of id, plu, code, buttonNumber (or product, an id) that names a product. */
    private suspend fun findProduct(params: Map<String, String>) =
        (params["product"] ?: params["id"])?.let { productRepository.getById(it.toInt()) }
            ?: params["plu"]?.let { productRepository.getByPlu(it.toInt()) }
            ?: params["code"]?.let { productRepository.getByCode(it.toInt()) }
            ?: params["buttonNumber"]?.let { productRepository.getByButtonNumber(it.toInt()) }

    // Each subsystem's state is read once per call; a camera that is switched off counts as ready,
    // so the camera only matters when it is on.
    private suspend fun getReadinessStatus(): Response {
        val serviceIsReady = backgroundServiceState.isWorking.get()
        val printerIsReady = wrapperLabelPrinter.isReady
        val scalesIsReady = scalesHolder.isOpened
        val cameraIsReady = !cameraHolder.getCameraIsOn() || cameraHolder.isOpened()
        // The scenario file is looked up on disk under APP_SCENARIOS_PATH on every call.
        val scenarioExists = File(Constants.APP_SCENARIOS_PATH, commonSettingsManager.getScenarioPath()).exists()
        // takeUnless keeps a message id only when its check failed, and listOfNotNull drops the
        // rest. Example: printer off and scenario missing give two messages, in this fixed order.
        val messages = listOfNotNull(
            R.string.service_is_not_working.takeUnless { serviceIsReady },
            R.string.printer_is_off.takeUnless { printerIsReady },
            R.string.scales_is_off.takeUnless { scalesIsReady },
            R.string.scenario_not_found.takeUnless { scenarioExists },
        ).map { appContext.getString(it) }
        val status = ReadinessStatusAidl(
            isReady = serviceIsReady && printerIsReady && scalesIsReady && cameraIsReady && scenarioExists,
            serviceIsReady = serviceIsReady,
            printerIsReady = printerIsReady,
            obmeniaProtocolIsReady = backgroundServiceState.isObmeniaProtocolWorking.get(),
            scalesIsReady = scalesIsReady,
            cameraIsReady = cameraIsReady,
            scenarioExists = scenarioExists,
            messages = messages,
            isServiceLoading = serviceLoader.workingStateFlow.value == WorkingState.Loading,
        )
        val json = gson.toJson(status)
        // The same JSON is sent to the SNMP notifier in the background, so the response does not
        // wait for it.
        scope.launch { ApiServiceSnmpNotifier(this@ApiServiceImpl, json)(this) }
        return Response.success(json)
    }

    private suspend fun getSettingsForFront(): Response {
        // The four settings are keyed by enum name, so the front receives for example "LANGUAGE"
        // mapped to its stored value.
        val settings = listOf(
            SettingType.LANGUAGE, SettingType.PRODUCT_SEARCHING_MODE,
            SettingType.AUTO_PRINT_LABEL_BY_TIMEOUT, SettingType.LABEL_CURRENCY_DESIGNATION,
        ).associate { it.name to commonSettingsManager.get(it) }
        return Response.success(gson.toJson(ServiceSettingsContainer(settings)))
    }

    /** Without parameters (or with the weight alone) gives the current product; else selects one. */
    private suspend fun currentProduct(query: Query): Response {
        val params = getParamsBySignal(query)
        val weight = params["weight"]?.toDoubleOrNull()
        val tare = scalesHolder.getTare()
        // A field change is applied before any product is selected, using the parsed weight (or
        // 0.0) and the current tare.
        params["parameter_name"]?.let {
            weighingMode.setProductField(it, params["parameter_value"] ?: "", weight ?: 0.0, tare)
        }
        // Picks the first key present in this fixed order, so id wins over plu when both are sent.
        val key = listOf("id", "plu", "code", "buttonNumber").firstOrNull { params.containsKey(it) }
        // A non-numeric key value makes toInt throw; recognized counts as true only for the text
        // "true" in any case, and a missing value is false.
        if (key != null && !weighingMode.setProduct(params.getValue(key).toInt(), key, params["recognized"].toBoolean())) {
            return productNotFound(params.getValue(key).toIntOrNull())
        }
        // Returns the current product, whether or not this call changed it.
        return Response.success(gson.toJson(weighingMode.getCurrentProduct(weight, tare)))
    }

    // Only PrinterException and NoPaperException become user messages; any other exception is left
    // to the caller.
    private suspend fun printheadTest(): Response = try {
        wrapperLabelPrinter.printheadTest()
        Response.success("")
    } catch (e: PrinterException) {
        Response.error(appContext.getString(e.userMessage))
    } catch (e: NoPaperException) {
        Response.error(appContext.getString(e.userMessage))
    }

    private suspend fun getBarcode(query: Query): Response {
        val params = getParamsBySignal(query)
        // findProduct tries product/id, then plu, code and buttonNumber; when none matches, the
        // log entry has no code.
        val product = findProduct(params) ?: return productNotFound(null)
        val printable = Converters.convert(
            productDto = product,
            weight = params.getValue("weight").toDouble(),
            finallyTare = params["tare"]?.toDouble() ?: 0.0,
            currencySign = getCurrency(commonSettingsManager),
            recognized = false,
            lastPrediction = null,
            number = weighingMode.getLabelNumber(),
            localeData = LabelTextLocaleData(weighingMode.getUiLocale(), labelTextSettingsManager.getLabelTextLocaleSettings()),
        )
        // number picks which barcode structure to build and defaults to 1; a non-numeric value
        // throws.
        val barcode = barcodeDataCreator.getBarcodeDataAtStructureNumber(params["number"]?.toInt() ?: 1, printable)
        return Response.success(gson.toJson(barcode))
    }

    // Sends only whether a password is set, never the stored hash.
    private fun PackerDto.toContainer() = PackerDataContainer(id, name, !password.isNullOrEmpty(), selected)

    // A missing id, a non-numeric id or an unknown id all give PACKER_NOT_FOUND.
    private suspend fun getPacker(query: Query): Response =
        query.params["id"]?.toIntOrNull()?.let { packerRepository.getById(it) }
            ?.let { Response.success(gson.toJson(it.toContainer())) }
            ?: Response.error(ResponseErrorCode.PACKER_NOT_FOUND)

    /** Selects the packer whose password (if it has one, stored as its MD5) is given. */
    private suspend fun setPacker(query: Query): Response {
        val packer = query.params["id"]?.toIntOrNull()?.let { packerRepository.getById(it) }
            ?: return Response.error(ResponseErrorCode.PACKER_NOT_FOUND)
        // The given password is hashed with MD5 over its UTF-8 bytes, and each byte is rendered by
        // ApiServiceHashByteFormatter and joined with no separator, so it can be compared with the
        // stored value.
        val passwordMd5 = query.params["password"]?.let { MD5.calculateMD5(it.toByteArray()).joinToString("", transform = ApiServiceHashByteFormatter) }
        // A packer without a password is selected whatever is sent; a packer with a password and a
        // request without one compares null to the hash and gets INVALID_PASSWORD.
        if (!packer.password.isNullOrEmpty() && packer.password != passwordMd5) {
            return Response.error(ResponseErrorCode.INVALID_PASSWORD)
        }
        // The selection is stored first and the weighing mode refreshed after it, so updatePacker
        // sees the new packer.
        packerRepository.selectById(packer.id)
        weighingMode.updatePacker()
        // packer was loaded before the selection, so its copy is marked selected by hand.
        return Response.success(gson.toJson(packer.copy(selected = true).toContainer()))
    }

    private suspend fun lotOfProduct(query: Query, select: Boolean): Response {
        // The id is parsed as a Long; a missing, non-numeric or unknown id gives the localized
        // not-found error.
        val lot = query.params["id"]?.toLongOrNull()?.let { lotOfProductRepository.getById(it) }
            ?: return Response.error(appContext.getString(R.string.not_found))
        if (select) weighingMode.setLotOfProduct(lot.getLotOfProduct(lot.productCode))
        // A new SimpleDateFormat on each call, since that class keeps mutable state and must not
        // be shared between threads.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
        return Response.success(gson.toJson(LotOfProductDataContainer(
            lot.id, lot.productCode, format.format(lot.manufactureDate), lot.shelfLifeDateTime?.let(format::format),
        )))
    }

    /** Price, weight and cost of the product at the weight, as numbers and as text parts. */
    private suspend fun getPurchase(query: Query): Response {
        val params = getParamsBySignal(query)
        // Uses the same lookup order as getBarcode; only the code parameter, if given, goes into
        // the not-found log entry.
        val product = findProduct(params) ?: return productNotFound(params["code"]?.toIntOrNull())
        updateCostRounding(commonSettingsManager)
        val weight = params["weight"]?.toDoubleOrNull() ?: 0.0
        // The cost is price times weight, rounded half up to kopecks: price 100.0 at 0.335 kg
        // gives 33.50.
        var cost = BigDecimal(product.price * weight).setScale(2, RoundingMode.HALF_UP)
        if (costRounding) {
            // The fractional part times 100 gives kopecks: 33.50 gives 50.
            val kopecks = cost.remainder(BigDecimal.ONE).movePointRight(2).toInt()
            // With threshold 50, 33.50 rounds up to 34.00 and 33.49 down to 33.00; for a positive
            // cost, UP means the next whole unit. The second setScale only adds ".00", so no
            // rounding happens there.
            cost = cost.setScale(0, if (kopecks >= costRoundingUpThreshold) RoundingMode.UP else RoundingMode.DOWN)
                .setScale(2)
        }
        // Splits the plain text at the decimal point: "33.50" gives ("33", "50"); a value with no
        // fraction gives an empty second part.
        fun parts(v: BigDecimal) = v.toPlainString().split(".").let { it[0] to it.getOrElse(1) { "" } }
        val price = parts(BigDecimal(product.price).setScale(2, RoundingMode.HALF_UP))
        val costParts = parts(cost)
        // The weight keeps three decimals, so 0.335 gives ("0", "335").
        val weightParts = parts(BigDecimal(weight).setScale(3, RoundingMode.HALF_UP))
        val purchase = PurchaseApi(
            product.price, weight, cost.toPlainString(), product.toProductAidl(),
            price.first, price.second, costParts.first, costParts.second, weightParts.first, weightParts.second,
        )
        // The currency data is attached on every purchase reply.
        return Response.success(gson.toJson(ContainerPurchaseApi(purchase, getCurrencyData(commonSettingsManager))))
    }

    override suspend fun proceed(url: String): Response {
        // Every route lookup and handler call goes through the router built in init.
        return router.proceed(url)
    }

    override fun setWeightChangedListener(tag: String, listener: WeightChangedAidlListener) {
        Log.w("ApiService", "setWeightChangedListener: $tag")
        // Listeners are registered under the caller's tag; logging uses warning level so the calls
        // show in default logs.
        scalesHolder.addWeightChangedListener(tag, listener)
    }

    override fun removeWeightChangedListener(tag: String, listener: WeightChangedAidlListener) {
        Log.w("ApiService", "removeWeightChangedListener: $tag")
        scalesHolder.removeWeightChangedListener(tag, listener)
    }

    override fun setRemoteQueryListener(tag: String, listener: RemoteQueryAidlListener) {
        // Remote-query listeners are handled by ApiClients, not by the scales holder.
        clientsApi.setRemoteQueryListener(tag, listener)
    }

    override fun removeRemoteQueryListener(tag: String, listener: RemoteQueryAidlListener) {
        clientsApi.removeRemoteQueryListener(tag, listener)
    }

    private suspend fun getCurrencyData(
        commonSettingsManager: ISettingsManager
    ) : CurrencyDataApi {
        val currency = getCurrency(commonSettingsManager)
        // The currency text comes from a string resource when the currency has one, and falls back
        // to the currency's own value otherwise.
        return CurrencyDataApi(
            currency.value,
            currency.rStringIntCodeText?.let {
                appContext.getString(it)
            } ?: currency.value,
            currency.availabilityMinUnitOfCurrency,
        )

    }

    // Currency lookup and the private data holders that the API service uses
    // to pass purchase, currency and image information around.

    companion object

    // Falls back to RUB when the setting holds no known currency.
    internal suspend fun getCurrency(commonSettingsManager: ISettingsManager): Currency {
        // Reads the setting through the suspending get, unlike updateCostRounding, which blocks.
        val value = commonSettingsManager.get(SettingType.LABEL_CURRENCY_DESIGNATION)
        return Currency.getByValueOrNull(value) ?: Currency.RUB
    }

    // currency is nullable with a null default, but getPurchase always fills it in.
    private data class ContainerPurchaseApi(
        val purchase: PurchaseApi,
        val currency: CurrencyDataApi? = null,
    )

    // price and weight stay raw doubles, while cost and the split parts are strings, so trailing
    // zeros such as "33.50" survive JSON.
    private data class PurchaseApi(
        val price: Double,
        val weight: Double,
        val cost: String,
        val product: ProductAidl,
        val intPartPrice: String,
        val fractPartPrice: String,
        val intPartCost: String,
        val fractPartCost: String,
        val intPartWeight: String,
        val fractPartWeight: String,
    )

    private data class ContainerCurrencyDataApi(
        val currency: CurrencyDataApi,
    )

    // The sign is the currency value, the text is its localized name, and the flag is copied from
    // the Currency entry.
    private data class CurrencyDataApi(
        val currencySign: String,
        val currencyText: String,
        val availabilityMinUnitOfCurrency: Boolean,
    )

    private data class ImagesContainerApi(
        val images: List<RecognitionItemImage>,
    )

    private data class CategoryApi(
        val id: Int,
        val name: String,
    )

    private data class ContainerCategoriesApi(
        val categories: List<CategoryApi>,
    )

    private data class PredictionsBackupListApi(
        val name: String,
        val id: Int,
    )

    private data class ContainerListOfPredictionBackups(
        val backups: List<PredictionsBackupListApi>,
    )

    private data class LearningItemTemplateApi(
        val itemId: String,
        val imageId: String,
        val imageCount: Int,
    )

    private data class ContainerListOfLearningItemTemplates(
        val templates: List<LearningItemTemplateApi>,
    )

    // Public, unlike most holders here; Gson writes its single field under the key
    // learningModeState.
    data class ContainerLearningModeStateApi(
        val learningModeState: LearningModeState,
    )

    // Internal, so other classes in the module can build it; Gson writes the list under the key
    // packers.
    internal data class ContainerPackersApi(
        val packers: List<PackerDto>,
    )

    private data class ContainerLotOfProductApi(
        val lotOfProduct: List<LotOfProductDataContainer>,
    )

    // The shared body of the products, favorites and prediction replies; Gson serializes it as
    // {"products":[…]}.
    internal data class ContainerProductsApi(
        val products: List<ProductAidl>,
    )

    // useCart goes out next to the items themselves, while the info variant below carries only the
    // count.
    private data class ContainerCartItemsApi(
        val useCart: Boolean,
        val items: List<Cart.CartItem>,
    )

    private data class ContainerCartItemsInfoApi(
        val useCart: Boolean,
        val itemsCount: Int,
    )

    private data class ContainerCountDownTimerApi(
        val timerValue: Int,
    )

    // Handles the /scales/print request: finds the product, prints its label
    // and starts the follow-up work in the service scope.
    private suspend fun print(query: Query): Response {
        try {
            // Every duration logged in this request, and later by the follow-up, is measured from
            // this moment.
            val startTime = System.currentTimeMillis()
            val params = getParamsBySignal(query)
            Log.d("ApiService", "/scales/print parameters: $params")
            val weight = params["weight"]?.toDouble()
            // Same lookup order as findProduct, but product and id are tried as two separate
            // lookups.
            val product = (params["product"]?.let { productRepository.getById(it.toInt()) })
                ?: (params["id"]?.let { productRepository.getById(it.toInt()) })
                ?: (params["plu"]?.let { productRepository.getByPlu(it.toInt()) })
                ?: (params["code"]?.let { productRepository.getByCode(it.toInt()) })
                ?: (params["buttonNumber"]?.let { productRepository.getByButtonNumber(it.toInt()) })
            val shouldConfirm = params["confirm"]?.toBoolean() ?: false
            // Null when the parameter is absent, so the follow-up can tell "not sent" apart from
            // false.
            val note24CheckAgent: Boolean? = params["forced-confirmation-param"]?.toBooleanOrNull()
            val shouldTakePhoto = params["make-statistic-photo"]?.toBoolean() ?: false
            // Only an explicit true marks the label as recognized; absent or false both mean not
            // recognized.
            val predictItem = params["recognized"]?.toBooleanOrNull() == true
            // Without an explicit source the code is 1 for recognized items and 0 otherwise
            val confirmationCode = params["confirmation-source"]?.toInt() ?: (if (predictItem) 1 else 0)
            // Codes that ConfirmationSource does not know are printed as UNKNOWN.
            val confirmationSource = ConfirmationSource.getByCodeOrNull(confirmationCode) ?: ConfirmationSource.UNKNOWN
            Log.i("ApiService", "Duration of reading parameters: ${System.currentTimeMillis() - startTime} ms")
            // Both a weight and a found product are required; otherwise nothing is printed and a
            // fixed error text is returned.
            if (weight != null && product != null) {
                // Piece products take the quantity from the current purchase, or 1 when there is
                // none; weighed products always print 1.
                val quantity = if (product.productType == ProductType.PIECE) {
                    weighingMode.getCurrentProduct(null, null)?.purchase?.quantity ?: 1
                } else 1
                // printLabel may throw NoPaperException or PrinterException, which the catches
                // below map to responses.
                wrapperLabelPrinter.printLabel(
                    Converters.convert(
                        productDto = product,
                        weight = weight,
                        finallyTare = scalesHolder.getTare(),
                        currencySign = getCurrency(commonSettingsManager),
                        recognized = predictItem,
                        lastPrediction = predictionServiceHolder.getLastPrediction(),
                        printingSource = confirmationSource,
                        number = weighingMode.getLabelNumber(),
                        productQuantity = quantity,
                        localeData = LabelTextLocaleData(weighingMode.getUiLocale(), labelTextSettingsManager.getLabelTextLocaleSettings()),
                    )
                )
                Log.i("ApiService", "Duration of label printing only: ${System.currentTimeMillis() - startTime} ms")
                // The follow-up runs after the label has printed, in the service scope, so the
                // success response below does not wait for it.
                scope.launch {
                    printFollowUp(product, shouldConfirm, note24CheckAgent, shouldTakePhoto, confirmationSource, startTime)
                }
                return Response.success("")
            }
            return Response.error("Not set parameters weight or about product")
        } catch (e: NoPaperException) {
            // Running out of paper is recorded as END_OF_PAPER in the scales log before the error
            // is returned.
            logScalesRepository.save(LogScalesDto(LogScalesType.END_OF_PAPER, appContext.getString(R.string.no_paper)))
            LoggerApp.error("ApiService", "No paper error", e)
            return Response.error(appContext.getString(e.userMessage))
        } catch (e: PrinterException) {
            // A printer error becomes an error response only while the HID connection is closed;
            // with HID open, the request reports success.
            if (!hidConnection.isOpened) {
                LoggerApp.error("ApiService", "print error", e)
                return Response.error(appContext.getString(e.userMessage))
            }
            return Response.success("")
        } catch (e: Throwable) {
            LoggerApp.error("ApiService", "unknown print error", e)
            return Response.error("Unknown exception")
        }
    }

    // Declared as a CoroutineScope extension so that LabelPrintingRateAction runs in the scope of
    // the coroutine launched by print.
    private suspend fun CoroutineScope.printFollowUp(
        product: ProductDto,
        confirm: Boolean,
        forcedConfirmation: Boolean?,
        makePhoto: Boolean,
        confirmationSource: ConfirmationSource,
        dateStart: Long,
    ) = LabelPrintingRateAction(
        commonSettingsManager, this@ApiServiceImpl, product, confirm, forcedConfirmation, makePhoto, confirmationSource, dateStart
    ).invoke(this)
}
