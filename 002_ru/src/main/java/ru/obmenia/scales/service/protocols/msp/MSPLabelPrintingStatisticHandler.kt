/*
 * Exports label-printing statistics to a JSON file in the background and reports progress through
 * status and lastException, which callers poll. The outer object forwards to the nested
 * StateHolder. StateHolder fetches printed labels filtered by date range, product code, marking
 * flag and label type, maps each one to LabelPrintStatisticItemDto and writes the Gson output to
 * current_label_print_statistic_data.json in the external cache_load_files directory. Concurrent
 * requests each launch their own coroutine and write the same file, so the run that finishes last
 * decides its contents and the final status.
 */
package ru.obmenia.scales.service.protocols.msp

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.util.Date
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.libLabelPrintingDatabase.ILabelPrintingStatistics
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType
import ru.obmenia.scales.service.dto.LabelPrintStatisticItemDto
import ru.obmenia.scales.service.protocols.msp.common.StatusType

object MSPLabelPrintingStatisticHandler {
    val TAG: String = MSPLabelPrintingStatisticHandler::class.java.simpleName
    private const val CACHE_FILE_NAME = "current_label_print_statistic_data.json"

    /**
     * Holds the exception from the most recent failed run and is reset when a new run starts
     * inside the coroutine.
     */
    var lastException: Throwable? = null
    var status: StatusType = StatusType.NOT_IN_WORK
        private set

    fun init() {
        StateHolder.init()
    }

    fun requestData(
        startDate: Date?,
        endDate: Date?,
        productCode: Int?,
        onlyMarking: Boolean,
        labelType: LabelType?,
        labelPrintingStatistics: ILabelPrintingStatistics,
        gson: Gson,
        context: Context
    ) {
        StateHolder.requestData(
            startDate, endDate, productCode, onlyMarking, labelType,
            labelPrintingStatistics, gson, context
        )
    }

    fun getFilePath(context: Context): File {
        return StateHolder.getFilePath(context)
    }

    object StateHolder {
        /**
         * Returns itself without doing anything else, so calling it only forces the nested object
         * to initialize.
         */
        fun init(): StateHolder {
            return this
        }

        fun getFilePath(context: Context): File {
            val storageDir = context.getExternalFilesDir("cache_load_files")
            // getExternalFilesDir returns null when external storage is unavailable, and then the
            // !! throws.
            return File(storageDir!!, CACHE_FILE_NAME)
        }

        fun requestData(
            startDate: Date?,
            endDate: Date?,
            productCode: Int?,
            onlyMarking: Boolean,
            labelType: LabelType?,
            labelPrintingStatistics: ILabelPrintingStatistics,
            gson: Gson,
            context: Context
        ) {
            // Set synchronously, so status reads IN_WORK even before the coroutine has been
            // scheduled.
            status = StatusType.IN_WORK
            CustomCoroutineScope().launch {
                try {
                    lastException = null
                    // A missing date leaves that end of the range open; getPrintedLabelsForExport
                    // decides what a null product code or label type means.
                    val printedLabelModelList =
                        labelPrintingStatistics.getPrintedLabelsForExport(
                            from = startDate ?: Date(0),
                            to = endDate ?: Date(Long.MAX_VALUE),
                            productCode = productCode,
                            onlyMarking = onlyMarking,
                            labelType = labelType
                        )

                    // Mapping to the DTO makes the exported JSON follow the DTO's fields instead
                    // of the database model's.
                    val data = printedLabelModelList.map { LabelPrintStatisticItemDto.from(it) }
                    val message = gson.toJson(data)

                    // An empty label list still produces "[]" and is written as a successful
                    // export.
                    status = if (message.isNotEmpty()) {
                        getFilePath(context).writeText(message)
                        StatusType.NOT_IN_WORK
                    } else StatusType.ERROR
                } catch (e: Exception) {
                    LoggerApp.error(TAG, "requestData error: ${e.message}")
                    lastException = e
                    // Deletes the output file on failure so a reader cannot take an older export
                    // for this run's result.
                    runCatching { getFilePath(context).delete() }
                    status = StatusType.ERROR
                }
            }
        }
    }
}
