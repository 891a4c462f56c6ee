/*
 * Every three minutes, reads how much native heap the front-end process uses and publishes whether
 * it is under 100 MB. The loop in start runs a root shell command, getNativeMemoryUsageBytes
 * parses its output, and setState stores CORRECT or INCORRECT in a StateFlow. Registered actions
 * are called only when the state actually changes. Calling start cancels any earlier loop first,
 * and stop or a restart sets the state back to WATCHER_NO_ACTIVE.
 */
package ru.obmenia.scales.service.watcher.watchers

import android.util.Log
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.watcher.actions.IWatcherAction

/**
 * Следит за использованием нативной памяти процессом фронта
 *
 * Нативная память (Native Heap) — это память, которая выделяется вне виртуальной
 * машины Java/ART. Это память, которую приложение берет напрямую у операционной
 * системы через стандартные массивы или библиотеки на языке С/С++.
 */
class NativeMemoryWatcher(
    private val settingsManager: ISettingsManager
) : IWatcher {

    companion object {
        const val TAG = "NativeMemoryWatcher"
    }

    private var watcherJob: Job? = null

    /**
     * Starts as WATCHER_NO_ACTIVE, so the first measurement after start always counts as a change
     * and notifies the actions.
     */
    private val mWatchedItemStateFlow = MutableStateFlow(WatchedItemState.WATCHER_NO_ACTIVE)
    private val mActions = mutableListOf<IWatcherAction>()

    override val watchedItemStateFlow: StateFlow<WatchedItemState> get() {
        return mWatchedItemStateFlow
    }

    override suspend fun getWatcherInterval(): Long {
        return 3 * 60000L //каждые 3 минуты
    }

    /**
     * Skips equal states, so actions fire once per transition and not on every poll.
     */
    private fun setState(newState: WatchedItemState) {
        if (mWatchedItemStateFlow.value != newState) {
            LoggerApp.debug(TAG, "state changed: ($newState)")
            mWatchedItemStateFlow.value = newState
            mActions.forEach {
                it.doAction(newState)
            }
        }
    }

    override val watchedItemState: WatchedItemState get() {
        return mWatchedItemStateFlow.value
    }

    override fun start(scope: CoroutineScope) {
        cancelJob()
        // Runs on Dispatchers.IO because the shell command blocks while it waits for output.
        watcherJob = scope.launch(Dispatchers.IO) {
            while (this.isActive) {
                try {
                    val nativeFrontBytes: Long = getNativeMemoryUsageBytes("ru.obmenia.scales.front")
                    LoggerApp.debug(TAG, "nativeFrontBytes: $nativeFrontBytes")
                    val memLimit = 100
                    // The limit is 104,857,600 bytes. For example, 150,000 KB of PSS is
                    // 153,600,000 bytes, so the state becomes INCORRECT. A failed or unparsable
                    // read returns 0 and counts as CORRECT.
                    if (nativeFrontBytes > memLimit * 1024 * 1024) {
                        LoggerApp.warn(TAG, "Amount of native RAM used: $nativeFrontBytes > $memLimit MB")
                        setState(WatchedItemState.INCORRECT)
                    }else {
                        setState(WatchedItemState.CORRECT)
                    }
                }catch (e: Exception) {
                    LoggerApp.error(TAG, e)
                }
                // delay suspends and can be cancelled, so cancelling the job ends the loop here.
                delay(getWatcherInterval())
            }
        }
    }

    /**
     * Returns the native heap PSS in bytes, or 0 if no line matched or the shell call threw
     * IOException or InterruptedException.
     */
    suspend fun getNativeMemoryUsageBytes(packageName: String): Long {
        return try {
            // The first pattern matches the summary line "Native Heap: N". The second matches the
            // table row, where the first number is the PSS column. Both values are in KB.
            val heapPssPattern = Regex("^\\s*Native Heap:\\s+(\\d+)")
            val heapPssTablePattern = Regex("^\\s*Native\\s+Heap\\s+(\\d+)")
            val shellHelper = ShellHelper()
                .su()
                .withoutLog()
                .addCmd("dumpsys meminfo $packageName")
            val result = shellHelper.execute()
            // Stops at the first matching line across all command results, so later matches are
            // ignored.
            for (pair in result) {
                val shellRetLines = pair.second.result as List<String>?
                shellRetLines?.let { it ->
                    for (line in it) {
                        val matchers = heapPssPattern.find(line)
                        if (matchers != null) {
                            val nativeHeapPss = matchers.groupValues[1].toLong()
                            Log.d(TAG, "native PSS: $nativeHeapPss KB")
                            return nativeHeapPss * 1024 // в байты
                        }
                        val tableMatchers = heapPssTablePattern.find(line)
                        if (tableMatchers != null) {
                            val nativeHeapPss = tableMatchers.groupValues[1].toLong()
                            LoggerApp.debug(TAG, "Parsed Native Heap from table: $nativeHeapPss KB")
                            return nativeHeapPss * 1024
                        }
                    }
                }
            }
            0L
        } catch (e: IOException) {
            LoggerApp.error(TAG, e)
            0L
        } catch (e: InterruptedException) {
            LoggerApp.error(TAG, e)
            0L
        }
    }

    override fun stop() {
        cancelJob()
    }

    override fun isStarted(): Boolean {
        return watcherJob != null && watcherJob?.isActive == true
    }

    override fun addStateChangedAction(action: IWatcherAction) {
        mActions.add(action)
    }

    private fun cancelJob() {
        // State is reset to WATCHER_NO_ACTIVE even when no job was running, which notifies the
        // actions if the state was different.
        if (watcherJob != null && watcherJob?.isActive == true) {
            watcherJob?.cancel()
            watcherJob = null
        }
        setState(WatchedItemState.WATCHER_NO_ACTIVE)
    }
}
