/*
 * Polls a set of category subfolders under the app's data-transfer directory and reports each file
 * once its size has stopped changing. start launches an IO coroutine that creates the folders,
 * starts the importer manager, then scans on every interval. Each scan updates the trackedFiles
 * map, keyed by absolute path, and hands stable, non-empty, unreported files to every registered
 * action as a key/value map. Both start and stop go through cancelJob, which cancels the loop and
 * forgets all tracked files.
 */
package ru.obmenia.scales.service.watcher.watchers

import java.io.File
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.data.importer.FileDataImportType
import ru.obmenia.scales.service.data.importer.FileImporterManager
import ru.obmenia.scales.service.watcher.actions.IWatcherAction

class DataTransferFolderWatcher(private val fileImporterManager: FileImporterManager) : IWatcher {

    companion object {
        const val TAG = "ProductTransferFolderWatcher"

        /**
         * Resolved once, when the companion is first used; each category folder is derived from
         * this path by getFolder.
         */
        private val rootFolderPath = File(Constants.APP_DIRECTORY_PATH, "DataTransfer").absolutePath

        fun getRootFolderPath(): String = rootFolderPath

        /**
         * Can be called repeatedly: it creates the root and each category folder only when
         * missing, and the mkdirs results are not checked.
         */
        fun createFolderStructure() {
            val root = File(getRootFolderPath())
            if (!root.exists()) {
                root.mkdirs()
            }
            FileDataImportType.valuesList().forEach { category ->
                val folder = category.getFolder(getRootFolderPath())
                if (!folder.exists()) {
                    folder.mkdirs()
                }
            }
        }

        fun deleteFolderStructure() {
            try {
                File(getRootFolderPath()).deleteRecursively()
            } catch (e: Exception) {
                // Failures are ignored.
            }
        }
    }

    private var watcherJob: Job? = null
    private val mWatchedItemStateFlow = MutableStateFlow(WatchedItemState.WATCHER_NO_ACTIVE)
    override val watchedItemStateFlow: StateFlow<WatchedItemState> = mWatchedItemStateFlow
    private val mActions = mutableListOf<IWatcherAction>()

    /**
     * Because a file's entry is dropped when it vanishes or when cancelJob clears the map, a file
     * that reappears is handled as new.
     */
    private val trackedFiles = java.util.concurrent.ConcurrentHashMap<String, TrackedFile>()

    /**
     * With the 3000 ms interval, a file first seen at 0 s and left untouched is reported on the
     * scan at 15 s, five scans later.
     */
    private val STABLE_REQUIRED_MS = 15000L

    /**
     * Folders are scanned in ascending priority, which sets the order new files are first
     * recorded; READY reports follow the map's own iteration order instead.
     */
    private val sortedFileDataImportType = FileDataImportType.valuesList().sortedBy { it.priority }

    /**
     * A sentTime of 0 means not yet reported; a size change resets it, so the same file can be
     * reported again.
     */
    data class TrackedFile(
        val file: File,
        val category: FileDataImportType,
        var lastSize: Long,
        var lastChangeTime: Long = System.currentTimeMillis(),
        var sentTime: Long = 0
    )

    override val watchedItemState: WatchedItemState
        get() = mWatchedItemStateFlow.value

    override suspend fun getWatcherInterval(): Long = 3000L

    override fun start(scope: CoroutineScope) {
        // Clears the previous loop and the tracked files first, so a repeated start begins with an
        // empty map.
        cancelJob()
        watcherJob = scope.launch(Dispatchers.IO) {
            try {
                LoggerApp.debug(TAG, "Watcher started")
                createFolderStructure()
                setState(WatchedItemState.CORRECT)

                fileImporterManager.start()

                // Each scan runs inline, so the real period is the scan time plus the interval.
                while (isActive) {
                    scanAllFolders()
                    delay(getWatcherInterval().toDuration(DurationUnit.MILLISECONDS))
                }
            } catch (e: CancellationException) {
                LoggerApp.debug(TAG, "Watcher cancelled")
                setState(WatchedItemState.WATCHER_NO_ACTIVE)
            } catch (e: Exception) {
                LoggerApp.error(TAG, "Watcher error", e)
                setState(WatchedItemState.INCORRECT)
            }
        }
    }

    /**
     * The importer is shut down before the loop is cancelled.
     */
    override fun stop() {
        fileImporterManager.shutdown()
        cancelJob()
    }

    override fun isStarted(): Boolean = watcherJob?.isActive == true

    override fun addStateChangedAction(action: IWatcherAction) {
        mActions.add(action)
    }

    private fun scanAllFolders() {
        val now = System.currentTimeMillis()

        // Drop entries whose files have disappeared
        val iter = trackedFiles.iterator()
        // Pruning here keeps the map from growing with files that were imported or removed.
        while (iter.hasNext()) if (!iter.next().value.file.exists()) iter.remove()

        for (category in sortedFileDataImportType) {
            val folder = category.getFolder(getRootFolderPath())
            if (!folder.exists() || !folder.isDirectory) continue

            val files = folder.listFiles() ?: continue
            for (file in files) {
                // Anything that is not a regular file, such as a subfolder, is deleted;
                // File.delete removes a directory only if it is empty.
                if (!file.isFile) {
                    LoggerApp.debug(TAG, "SKIP: ${file.name}. Not a file")
                    file.delete()
                    continue
                }

                val name = file.name

                // Partial-download and hidden names are never tracked; once renamed, the final
                // name shows up as a new path.
                if (name.isTempFile()) continue

                val path = file.absolutePath
                val size = file.length()
                val tracked = trackedFiles[path]

                // A new path starts its stability clock at this scan, and a size change restarts
                // it; a content change that keeps the same size does not.
                if (tracked == null) {
                    trackedFiles[path] = TrackedFile(file, category, size, now)
                    LoggerApp.debug(TAG, "NEW: $name [${category.folderName}] ${formatSize(size)}")
                } else if (size != tracked.lastSize) {
                    val previousSize = tracked.lastSize
                    tracked.lastSize = size
                    tracked.lastChangeTime = now
                    tracked.sentTime = 0
                    LoggerApp.debug(TAG, "CHANGE: $name ${formatSize(previousSize)} -> ${formatSize(size)}")
                }
            }
        }

        // Report files whose size has stayed unchanged long enough and were not reported yet
        for (entry in trackedFiles.entries) {
            val tracked = entry.value

            if (!tracked.file.exists()) continue

            val stableDuration = now - tracked.lastChangeTime
            // Empty files are never reported: a file seen at 0 B waits until it grows and then
            // keeps that size for 15 s.
            if (stableDuration >= STABLE_REQUIRED_MS && tracked.lastSize > 0 && tracked.sentTime == 0L) {
                LoggerApp.info(TAG, "READY: ${tracked.file.name} (${formatSize(tracked.lastSize)}, stable ${stableDuration / 1000}s)")
                notifyFileReady(tracked.file, tracked.category)
                tracked.sentTime = now
            }
        }
    }

    private fun String.isTempFile(): Boolean {
        return endsWith(".part") ||
                endsWith(".filepart") ||
                endsWith(".crdownload") ||
                endsWith(".download") ||
                startsWith(".") ||
                endsWith(".tmp")
    }

    /**
     * FILE_SIZE is read again from disk rather than taken from lastSize; an action that throws is
     * logged and the remaining actions still run.
     */
    private fun notifyFileReady(file: File, category: FileDataImportType) {
        val data = HashMap<String, Any>().apply {
            put("FILE_PATH", file.absolutePath)
            put("FILE_NAME", file.name)
            put("CATEGORY", category.folderName)
            put("PRIORITY", category.priority)
            put("FILE_SIZE", file.length())
        }
        mActions.forEach {
            try {
                it.doAction(WatchedItemState.CORRECT, data)
            } catch (e: Exception) {
                LoggerApp.error(TAG, "Action error", e)
            }
        }
    }

    /**
     * Integer division truncates: 1536 gives "1 KB" and 2500000 gives "2 MB".
     */
    private fun formatSize(bytes: Long): String {
        return when {
            bytes < 1024 -> "$bytes B"
            bytes < 1024 * 1024 -> "${bytes / 1024} KB"
            else -> "${bytes / (1024 * 1024)} MB"
        }
    }

    private fun setState(watcherState: WatchedItemState) {
        if (mWatchedItemStateFlow.value != watcherState) {
            mWatchedItemStateFlow.value = watcherState
        }
    }

    /**
     * Because start also calls this, the state passes through WATCHER_NO_ACTIVE before the new
     * loop sets CORRECT.
     */
    private fun cancelJob() {
        watcherJob?.cancel()
        watcherJob = null
        trackedFiles.clear()
        setState(WatchedItemState.WATCHER_NO_ACTIVE)
    }
}
