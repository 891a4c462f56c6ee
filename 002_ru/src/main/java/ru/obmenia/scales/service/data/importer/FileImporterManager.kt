/*
 * Runs file imports one at a time, either from a priority queue drained by a background coroutine
 * or through direct calls to import. enqueueImport adds a task, the loop started by start takes
 * the most urgent task, and executeImport checks it before passing it to import. import holds a
 * mutex for the whole handler run, so queued and direct imports never overlap. Around each handler
 * run it stops the product update broadcast timer, then records the update time and restarts the
 * timer. It then writes a scales log entry and a timed success or failure record.
 */
package ru.obmenia.scales.service.data.importer

import android.util.Log
import java.io.File
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.repository.base.ILogScalesRepository

/**
 * Injected as a singleton, so every caller shares one queue, one mutex and one processing loop.
 */
@Singleton
class FileImporterManager @Inject constructor(
    private val importersHolder: FileDataImportersHolder,
    private val productUpdateDateTimeManager: ProductUpdateDateTimeManager,
    private val logScalesRepository: ILogScalesRepository,
    private val fileImportLogger: FileImportLogger
) {
    companion object {
        const val TAG = "FileImporterManager"
    }
    init {
        Log.w("TEST!!!!!!!!!!!!!!!!!!!", "FileImporterManager init!!!!!!!!!!!!!!!!!!!!!")
    }

    /**
     * One queued import; sequence breaks ties between equal priorities so they run in the order
     * they were enqueued.
     */
    data class ImportTask(
        val file: File,
        val type: FileDataImportType,
        val importArgs: Map<String, String>,
        val sequence: Long,
        val stepsCallback: (suspend (StepData) -> Unit)? = null
    )
    /**
     * Held for the whole of import. Direct callers of import wait here while a queued import is
     * running, and the reverse.
     */
    val mutex = Mutex()

    /**
     * A smaller priority value is taken first. Within the same priority, the smaller sequence is
     * taken first. For example, (priority 2, seq 1) and (priority 1, seq 2) run seq 2 first. The
     * queue grows without bound, so put never blocks.
     */
    private val queue = PriorityBlockingQueue<ImportTask>(
        11,
        compareBy<ImportTask> { it.type.priority }.thenBy { it.sequence }
    )

    /**
     * incrementAndGet makes the first sequence 1 and gives each later task a larger number.
     */
    private val sequenceCounter = AtomicLong(0)
    private var processingJob: Job? = null
    /**
     * SupervisorJob keeps a failing child from cancelling the scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())


    /**
     * Starts the single consumer loop; a second call while the loop is active does nothing.
     */
    fun start() {
        if (processingJob?.isActive == true) return

        processingJob = scope.launch {
            while (isActive) {
                try {
                    // runInterruptible lets cancelling the job interrupt a blocked take(), and
                    // that interruption surfaces as CancellationException.
                    val task = runInterruptible { queue.take() }
                    executeImport(task)
                } catch (e: CancellationException) {
                    break
                } catch (e: Exception) {
                    LoggerApp.error(TAG, "Error in import queue processing", e)
                }
            }
        }
        LoggerApp.debug(TAG, "Import queue started")
    }

    /**
     * Cancels the loop and the whole scope.
     */
    fun shutdown() {
        processingJob?.cancel()
        scope.cancel()
        LoggerApp.debug(TAG, "Import queue shut down")
    }

    /**
     * Returns at once; the import runs later on the processing loop, and only after start has been
     * called.
     */
    fun enqueueImport(
        file: File,
        type: FileDataImportType,
        extraArgs: Map<String, String>,
        stepsCallback: (suspend (StepData) -> Unit)? = null
    ) {
        val task = ImportTask(
            file = file,
            type = type,
            importArgs = extraArgs,
            sequence = sequenceCounter.incrementAndGet(),
            stepsCallback = stepsCallback
        )

        queue.put(task)
        LoggerApp.debug(TAG, "Enqueued import: ${file.name} (priority ${type.priority})")
    }

    private suspend fun executeImport(task: ImportTask) = withContext(Dispatchers.IO) {
        try {
            if (!task.file.exists()) {
                LoggerApp.warn(TAG, "File not found, skipping: ${task.file.absolutePath}")
                return@withContext
            }

            val handler = getHandler(task.type)
            if (handler == null) {
                LoggerApp.error(TAG, "No handler found for type: ${task.type.name} (${task.type.folderName})")
                return@withContext
            }

            // String.toBoolean is true only for "true" in any letter case, so "yes" or "1" count
            // as false and a missing key means keep the file.
            val deleteIfSuccess = task.importArgs["deleteFileIfSuccess"]?.toBoolean() ?: false
            val deleteIfError = task.importArgs["deleteFileIfError"]?.toBoolean() ?: false

            // import stops and restarts the same timer itself, so here the timer is stopped and
            // restarted twice per task.
            productUpdateDateTimeManager.stopProductsUpdateBroadcastTimer()
            val result = import(task.file, task.type, task.importArgs, task.stepsCallback)

            if (result.success) {
                LoggerApp.debug(TAG, "Import succeeded: ${task.file.name}")
                if (deleteIfSuccess && task.file.exists()) {
                    task.file.delete()
                    LoggerApp.debug(TAG, "Deleted file after import: ${task.file.name}")
                }
            } else {
                LoggerApp.error(TAG, "Import failed: ${task.file.name}, reason: ${result.message}")
                if (deleteIfError && task.file.exists()) {
                    task.file.delete()
                    LoggerApp.debug(TAG, "Deleted file after import failed: ${task.file.name}")
                }
            }
            productUpdateDateTimeManager.setProductsUpdateDateTime()
            productUpdateDateTimeManager.startProductsUpdateBroadcastTimer(true)
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Exception during import of ${task.file.name}", e)
        }
    }

    private fun getHandler(type: FileDataImportType): FileDataImporter? {
        return try {
            importersHolder.getOrCreate(type)
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Failed to get handler for type: ${type.name}", e)
            null
        }
    }

    /**
     * Can be called directly as well as from the queue. Handler failures come back as
     * ImportResult(false, message) instead of being thrown.
     */
    suspend fun import(
        file: java.io.File,
        type: FileDataImportType,
        parameters: Map<String, String>,
        stepsCallback: (suspend (StepData) -> Unit)? = null
    ): ImportResult {
        // Taken before the lock, so the logged duration includes any time spent waiting for the
        // mutex.
        val startTime = System.currentTimeMillis()
        try{
            mutex.withLock{
                LoggerApp.debug(TAG, "Importing file: ${file.name}. Type: ${type.name}")
                // Returning here releases the mutex. It also skips the timer handling and both log
                // records.
                val handler = getHandler(type) ?: return ImportResult(false,"No handler for type: ${type.name}")
                productUpdateDateTimeManager.stopProductsUpdateBroadcastTimer()

                val result = try {
                    handler.import(file, parameters, stepsCallback)
                } finally {
                    productUpdateDateTimeManager.setProductsUpdateDateTime()
                    productUpdateDateTimeManager.startProductsUpdateBroadcastTimer(true)
                }

                logScalesRepository.save(LogScalesDto(
                    LogScalesType.UPDATE_DATA,
                    "The result of updating products from the ${file.name} file: ${
                            if (result.success) "success" else "failure"
                        }. Type ${type.name}"
                ))

                val duration = System.currentTimeMillis() - startTime
                if (result.success) {
                    fileImportLogger.logSuccess(file.name, type.name, duration, "Parameters: $parameters")
                } else {
                    fileImportLogger.logFailure(file.name, type.name, duration, result.message)
                }
                LoggerApp.debug(TAG, "Import result: $result")
                return@import result
            }
        }catch (e: Exception){
            val duration = System.currentTimeMillis() - startTime
            fileImportLogger.logFailure(file.name, type.name, duration, e.message)
            return ImportResult(false, e.message ?: "Unknown error")
        }
    }
}
