/*
 * Fetches prediction statistics for a product code over a date range at day, month or year
 * granularity, groups them by product and caches the result as a JSON file in external app
 * storage. A call to requestData sets status to IN_WORK and returns at once, while a coroutine
 * runs the queries and writes the file. Callers poll status until it leaves IN_WORK, then read the
 * file at getFilePath on NOT_IN_WORK or inspect lastException on ERROR. Every request shares one
 * status, one lastException and one file, so overlapping requests overwrite each other's results.
 */
package ru.obmenia.scales.service.protocols.msp

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.util.Date
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.libPredictionDatabase.IPredictionStatistic
import ru.obmenia.scales.service.dto.PredictionDto
import ru.obmenia.scales.service.dto.ProductPredictionDto
import ru.obmenia.scales.service.protocols.msp.common.StatusType

object MSPPredictionStatisticHandler {
    val TAG: String = MSPPredictionStatisticHandler::class.java.simpleName

    private const val CACHE_FILE_NAME = "current_predict_statistic_data.json"

    /**
     * Chooses which IPredictionStatistic query runs: daily, monthly or yearly predictions.
     */
    enum class RequestType {
        YEARS,
        MONTHS,
        DAYS
    }

    object StateHolder {
        fun init() = this

        fun getFilePath(context: Context): File {
            // The !! throws NullPointerException if the platform returns null for this directory.
            val cacheDir = context.getExternalFilesDir("cache_load_files")!!
            return File(cacheDir, CACHE_FILE_NAME)
        }

        // Loads the predictions in the background and caches them as JSON; the file is removed on failure.
        fun requestData(
                startDate: Date,
                endDate: Date,
                productCode: Int,
                predictionStatistic: IPredictionStatistic,
                requestType: RequestType,
                gson: Gson,
                context: Context
        ) {
            // Set before the coroutine starts, so a caller polling right after this call already
            // sees IN_WORK.
            status = StatusType.IN_WORK
            CustomCoroutineScope().launch {
                try {
                    // Clears any error from an earlier request so that a success does not keep
                    // reporting the old error.
                    lastException = null
                    val list = mutableListOf<ProductPredictionDto>()
                    val predictions = when (requestType) {
                        RequestType.DAYS -> predictionStatistic.getDailyPredictionsAtProductCode(
                                productCode,
                                startDate,
                                endDate
                        )
                        RequestType.MONTHS -> predictionStatistic.getMonthlyPredictionsAtProductCode(
                                productCode,
                                startDate,
                                endDate
                        )
                        RequestType.YEARS -> predictionStatistic.getYearlyPredictionsAtProductCode(
                                productCode,
                                startDate,
                                endDate
                        )
                    }
                    // Builds one entry per distinct product, in order of first appearance. For
                    // example, predictions with productIds 5, 5 and 7 give ids [5, 7] and two
                    // DTOs.
                    val ids = predictions
                            .map {
                                it.productId
                            }
                            .distinct()
                    ids.forEach {
                        // A product id with no matching product is skipped, and its predictions
                        // are dropped from the output.
                        val p = predictionStatistic.getProductById(it) ?: return@forEach
                        list.add(
                                ProductPredictionDto(
                                        p.code,
                                        p.name,
                                        predictions.filter { pred -> pred.productId == it }
                                                .map { PredictionDto.convert(it) }
                                )
                        )
                    }
                    val json = gson.toJson(list.toList())
                    println("ProductPredictionDto json: $json")
                    // An empty list still serializes to "[]", so this branch does not catch empty
                    // results. Taking it leaves any earlier cache file in place.
                    if (json == null || json == "") {
                        status = StatusType.ERROR
                        return@launch
                    }
                    // Overwrites the whole file, replacing any earlier request's data.
                    getFilePath(context).writeText(json)
                    status = StatusType.NOT_IN_WORK
                } catch (e: Exception) {
                    LoggerApp.error(TAG, "requestData error: ${e.message}")
                    lastException = e
                    // Removes the file so a reader that sees ERROR cannot pick up partial or stale
                    // data.
                    runCatching { getFilePath(context).delete() }
                    status = StatusType.ERROR
                }
            }
        }
    }

    /**
     * Only this object and its nested StateHolder can change it; other code can only read it.
     */
    var status = StatusType.NOT_IN_WORK
        private set

    var lastException: Throwable? = null

    /**
     * Touching StateHolder forces the nested object to initialize before the first request.
     */
    fun init() {
        StateHolder.init()
    }

    /**
     * Passes all arguments unchanged to StateHolder.requestData.
     */
    fun requestData(
            startDate: Date,
            endDate: Date,
            productCode: Int,
            predictionStatistic: IPredictionStatistic,
            requestType: RequestType,
            gson: Gson,
            context: Context
    ) {
        StateHolder.requestData(
                startDate,
                endDate,
                productCode,
                predictionStatistic,
                requestType,
                gson,
                context
        )
    }

    fun getFilePath(context: Context): File {
        return StateHolder.getFilePath(context)
    }
}
