/*
 * Exports scale event logs to a JSON file in the background and reports progress through status
 * and lastException, which callers poll. The outer object only forwards calls to the nested
 * StateHolder. StateHolder queries the log repository with optional type and date filters,
 * serializes the result with the given Gson and writes it to event_log.json in the app's external
 * cache_load_files directory. A caller reads the file through getFilePath once status is back to
 * NOT_IN_WORK.
 */
package ru.obmenia.scales.service.protocols.msp

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.util.Date
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.protocols.msp.common.StatusType
import ru.obmenia.scales.service.repository.base.ILogScalesRepository

object MSPEventLogHandler {
    val TAG: String = MSPEventLogHandler::class.java.simpleName
    private const val CACHE_FILE_NAME = "event_log.json"

    /**
     * Holds the caught exception after a failed export and is cleared at the start of each
     * background run.
     */
    var lastException: Throwable? = null
    /**
     * Goes from IN_WORK back to NOT_IN_WORK on success or to ERROR on failure, and only
     * StateHolder writes it.
     */
    var status: StatusType = StatusType.NOT_IN_WORK
        private set

    fun init() {
        StateHolder.init()
    }

    fun requestData(
        eventTypes: List<LogScalesType>? = null,
        startDate: Date?,
        endDate: Date?,
        gson: Gson,
        context: Context,
        logScalesRepository: ILogScalesRepository
    ) {
        StateHolder.requestData(eventTypes, startDate, endDate, gson, context, logScalesRepository)
    }

    fun getFilePath(context: Context): File {
        return StateHolder.getFilePath(context)
    }

    object StateHolder {
        fun init(): StateHolder {
            return this
        }

        fun getFilePath(context: Context): File {
            val storageDir = context.getExternalFilesDir("cache_load_files")
            // Throws if external storage is unavailable, because getExternalFilesDir then returns
            // null.
            return File(storageDir!!, CACHE_FILE_NAME)
        }

        fun requestData(
            eventTypes: List<LogScalesType>?,
            startDate: Date?,
            endDate: Date?,
            gson: Gson,
            context: Context,
            logScalesRepository: ILogScalesRepository
        ) {
            // Set before the coroutine starts, so a caller that polls right after this returns
            // already sees IN_WORK.
            status = StatusType.IN_WORK
            CustomCoroutineScope().launch {
                try {
                    lastException = null
                    val data = logScalesRepository.getLogsByFilter(eventTypes, startDate, endDate)
                    val message = gson.toJson(data)

                    // An empty result list serializes as "[]", which is not empty, so it is still
                    // written and counts as success.
                    status = if (message.isNotEmpty()) {
                        getFilePath(context).writeText(message)
                        StatusType.NOT_IN_WORK
                    } else StatusType.ERROR
                } catch (e: Exception) {
                    LoggerApp.error(TAG, "requestData error: ${e.message}")
                    lastException = e
                    // Removes any partial or earlier file so that a failed run does not leave
                    // stale data for the reader.
                    runCatching { getFilePath(context).delete() }
                    status = StatusType.ERROR
                }
            }
        }
    }
}
