package ru.obmenia.scales.service.aidl

import android.content.Context
import android.util.Log
import java.util.Locale
import ru.obmenia.scales.aidl.RemoteQueryAidlListener
import ru.obmenia.scales.aidl.WeightChangedAidlListener
import ru.obmenia.scales.aidl.model.IApiService
import ru.obmenia.scales.aidl.model.ProductAidl
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.aidl.model.Router
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.base.IWeighingMode
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.repository.SelectQueryBuilder
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.util.extensions.filterByTargetLanguageOrFirst
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

class ApiServiceImpl : IApiService {
    internal lateinit var appContext: Context

    internal lateinit var weighingMode: IWeighingMode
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
}
