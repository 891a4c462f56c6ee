package ru.obmenia.scales.service.aidl

import com.google.gson.Gson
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
import ru.obmenia.scales.service.common.Currency
import ru.obmenia.scales.service.main.predict.visionAI.model.RecognitionItemImage
import ru.obmenia.scales.aidl.model.LotOfProductDataContainer
import ru.obmenia.scales.service.dto.PackerDto
import ru.obmenia.scales.service.main.packing.Cart
import ru.obmenia.scales.service.main.predict.learning.LearningModeState

/**
 * Serves favorites and predictions as JSON, with product and category names reduced to the UI
 * locale.
 */
class ApiServiceImpl(
    private val productRateRepository: IProductRateRepository,
    private val categoryRepository: ICategoryRepository,
    private val predictionServiceHolder: IPredictionServiceHolder,
    private val gson: Gson,
    private val weighingMode: IWeighingMode
) : IApiService {

    private suspend fun getFavorites(query: Query): Response {
        val response = try {
            // Both rate calls run on every request, before the limit check, so even a request
            // without a limit triggers them.
            productRateRepository.deleteOldRate()
            productRateRepository.actualizeRate()
            val limit = query.params["limit"]
            val category = query.params["category"]

            // Without a limit the response body stays empty
            if (limit.isNullOrBlank()) return Response.success("")
            // A non-numeric limit makes toInt throw, which returns an error carrying the exception
            // message; a non-numeric category becomes null instead.
            val products = productRateRepository.getFav(
                limit = limit.toInt(),
                category = category?.toIntOrNull()
            )
            LoggerApp.debug("ApiService", "/favorites get products count = ${products.size}")

            val localized = products.map { product ->
                product.copy(
                    name = product.name
                        .filterByTargetLanguageOrFirst(weighingMode.uiLocale),
                    categoryName = product.categoryName
                        .filterByTargetLanguageOrFirst(weighingMode.uiLocale),
                )
            }
            Response.success(gson.toJson(ContainerProductsApi(localized)))
        } catch (e: Exception) {
            LoggerApp.error("ApiService", "error getFavorites", e)
            Response.error(e.message ?: "error with /favorites")
        }
        return response
    }

    private fun getParamsBySignal(query: Query): Map<String, String> {
        val params = mutableMapOf<String, String>()
        query.params.entries.forEach {
            // Only values with at least one non-whitespace character are kept, so "" and " " are
            // both dropped.
            if (it.value.isNotEmpty() && it.value.isNotBlank() && it.value != " ") {
                params[it.key] = it.value
            }
        }
        return params
    }

    private suspend fun getPredictions(params: HashMap<PredictionParameter, Any>): ContainerProductsApi {
        // Any failure gives an empty container instead of propagating.
        return try {
            val data = predictionServiceHolder.predict(params)
            // Items without a product are dropped.
            val products = data.items.mapNotNull { item ->
                val product = item.product ?: return@mapNotNull null
                // No category id gives no category name; an unknown category gives an empty one
                val categoryName = product.category?.let { categoryRepository.getById(it)?.name ?: "" }
                val base = product.toProductAidl(
                    categoryName = categoryName,
                    accuracyPercent = item.accuracyPercent,
                )
                base.copy(
                    name = base.name.filterByTargetLanguageOrFirst(weighingMode.uiLocale),
                    categoryName = base.categoryName.filterByTargetLanguageOrFirst(weighingMode.uiLocale),
                )
            }.let { list -> ContainerProductsApi(list) }

            // This counts every returned item, including those dropped for lacking a product.
            LoggerApp.debug("ApiService", "Received predictions count=${data.items.size}")
            products
        } catch (e: Throwable) {
            LoggerApp.error("ApiService", "error get predictions", e)
            ContainerProductsApi(emptyList())
        }
    }

    internal lateinit var appContext: Context

    internal lateinit var scalesHolder: IScalesHolder

    private lateinit var productRepository: IProductRepository
    internal lateinit var logScalesRepository: ILogScalesRepository

    private lateinit var router: Router

    private lateinit var clientsApi: ApiClients

    private var costRounding: Boolean = false
    private var costRoundingUpThreshold: Int = 50

    private suspend fun getProducts(params: Map<String, String>): List<ProductAidl> {
        val selectQueryBuilder = SelectQueryBuilder()

        val fields =
            "id, code, plu_number, button_number, name, price, addition_product_data"

        selectQueryBuilder.setFields(fields)
        selectQueryBuilder.setTable("product")

        var searchingMode: String? = null
        var searchSource = listOf("name_lc")
        params.forEach { (key, value) ->
            if (key == "searching_mode") {
                searchingMode = value
            } else if (key == "search_source") {
                // Maps the requested search sources to columns; unknown ones are skipped
                searchSource = value.split(",")
                    .mapNotNull {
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

        params.forEach { (key, value) ->
            when (key) {
                "q" -> {
                    value.lowercase(Locale.ROOT).also { qLc ->
                        when (searchingMode?.trim()?.toString()?.uppercase(Locale.ROOT)) {
                            "SEARCH_BY_ANY_MATCH" -> selectQueryBuilder.addFilter(
                                searchSource,
                                "\"%$qLc%\""
                            )
                            "SEARCH_BY_ANY_WORD_START_MATCH" -> selectQueryBuilder.addFilter(
                                searchSource,
                                "\"% $qLc%\"",
                                "\"$qLc%\""
                            )
                            "SEARCH_BY_START_MATCH" -> selectQueryBuilder.addFilter(
                                searchSource,
                                "\"$qLc%\""
                            )
                            "SEARCH_BY_FULL_MATCH" -> selectQueryBuilder.addFilter(
                                searchSource,
                                "\"$qLc\"",
                                true
                            )
                            else -> selectQueryBuilder.addFilter(searchSource, "\"%$qLc%\"")
                        }
                    }
                }
                "range_of_id" -> {
                    value.split("-")[0].toInt().also { from ->
                        selectQueryBuilder.addFilter("id", from, value.split("-")[1].toInt())
                    }
                }
                "range_of_code" -> {
                    value.split("-")[0].toInt().also { from ->
                        selectQueryBuilder.addFilter("code", from, value.split("-")[1].toInt())
                    }
                }
                "range_of_plu" -> {
                    value.split("-")[0].toInt().also { from ->
                        selectQueryBuilder.addFilter("plu_number", from, value.split("-")[1].toInt())
                    }
                }
                "range_of_button_number" -> {
                    value.split("-")[0].toInt().also { from ->
                        selectQueryBuilder.addFilter("button_number", from, value.split("-")[1].toInt())
                    }
                }
                "range_of_button_numbers_by_category" -> {
                    // Each category covers a fixed block of button numbers
                    when (value.toInt()) {
                        1 -> selectQueryBuilder.addFilter("button_number", 1, 199)
                        2 -> selectQueryBuilder.addFilter("button_number", 200, 399)
                        3 -> selectQueryBuilder.addFilter("button_number", 400, 599)
                        4 -> selectQueryBuilder.addFilter("button_number", 600, 799)
                    }
                }
                "limit" -> {
                    selectQueryBuilder.setLimit(value.toInt())
                }
                "category" -> {
                    selectQueryBuilder.addFilter(key, "$value")
                }
                "order_by" -> {
                    selectQueryBuilder.setOrderBy(if(value == "plu") "plu_number" else "$value")
                }
                "null_fields" -> {
                    value.split(",").forEach {
                        selectQueryBuilder.addFilterNull(it, true)
                    }
                }
                "searching_mode", "search_source" -> Unit
                else -> {
                    selectQueryBuilder.addFilter(key, "$value")
                }
            }
        }

        selectQueryBuilder.addFilter("deleted", "0")

        val sql = selectQueryBuilder.getSQL()
        LoggerApp.debug("ApiService", "sql for getting products = $sql")
        return productRepository.getBySql(sql).map {
            ProductAidl(product = it.copy(name = it.name.filterByTargetLanguageOrFirst(weighingMode.uiLocale)))
        }.also {
            LoggerApp.debug("ApiService", "got products count = ${it.size}")
        }
    }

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

    private fun updateCostRounding(commonSettingsManager: ISettingsManager) {
        costRounding = commonSettingsManager.getWithRunBlocking(SettingType.COST_ROUNDING.name).toBooleanOrNull() ?: false
        costRoundingUpThreshold = if (costRounding) {
            commonSettingsManager.getWithRunBlocking(SettingType.COST_ROUNDING_UP_THRESHOLD.name).toIntOrNull() ?: 50
        } else 50
    }

    override suspend fun proceed(url: String): Response {
        return router.proceed(url)
    }

    override fun setWeightChangedListener(tag: String, listener: WeightChangedAidlListener) {
        Log.w("ApiService", "setWeightChangedListener: $tag")
        scalesHolder.addWeightChangedListener(tag, listener)
    }

    override fun removeWeightChangedListener(tag: String, listener: WeightChangedAidlListener) {
        Log.w("ApiService", "removeWeightChangedListener: $tag")
        scalesHolder.removeWeightChangedListener(tag, listener)
    }

    override fun setRemoteQueryListener(tag: String, listener: RemoteQueryAidlListener) {
        clientsApi.setRemoteQueryListener(tag, listener)
    }

    override fun removeRemoteQueryListener(tag: String, listener: RemoteQueryAidlListener) {
        clientsApi.removeRemoteQueryListener(tag, listener)
    }

    private suspend fun getCurrencyData(
        commonSettingsManager: ISettingsManager
    ) : CurrencyDataApi {
        val currency = getCurrency(commonSettingsManager)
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
    private suspend fun getCurrency(commonSettingsManager: ISettingsManager): Currency {
        val value = commonSettingsManager.get(SettingType.LABEL_CURRENCY_DESIGNATION)
        return Currency.getByValueOrNull(value) ?: Currency.RUB
    }

    /**
     * Currency defaults to null, so a purchase can be sent without currency data.
     */
    private data class ContainerPurchaseApi(
        val purchase: PurchaseApi,
        val currency: CurrencyDataApi? = null,
    )

    /**
     * Price and weight are carried both as numbers and as integer and fractional string parts.
     * Cost has no numeric field, only its text and its parts.
     */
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

    /**
     * Carries currency data alone, without a purchase.
     */
    private data class ContainerCurrencyDataApi(
        val currency: CurrencyDataApi,
    )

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

    /**
     * Unlike the other containers, this one is not private, so code outside this class can build
     * or read it.
     */
    data class ContainerLearningModeStateApi(
        val learningModeState: LearningModeState,
    )

    private data class ContainerPackersApi(
        val packers: List<PackerDto>,
    )

    private data class ContainerLotOfProductApi(
        val lotOfProduct: List<LotOfProductDataContainer>,
    )

    private data class ContainerProductsApi(
        val products: List<ProductAidl>,
    )

    /**
     * The useCart flag travels with the items, so the two are always sent together.
     */
    private data class ContainerCartItemsApi(
        val useCart: Boolean,
        val items: List<Cart.CartItem>,
    )

    /**
     * This carries only a count of cart items, not the items themselves.
     */
    private data class ContainerCartItemsInfoApi(
        val useCart: Boolean,
        val itemsCount: Int,
    )

    private data class ContainerCountDownTimerApi(
        val timerValue: Int,
    )
}
