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
}
