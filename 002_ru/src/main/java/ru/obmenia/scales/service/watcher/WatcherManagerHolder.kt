/*
 * Builds a set of state watchers from boolean settings and keeps them running. reInit reads one
 * flag per watcher kind, adds each enabled watcher to a ScaleStateWatcherManager builder, stops
 * the previous manager and replaces it, then relaunches a job that logs every state the watchers
 * emit. start and stop pass through to whichever manager is current, so they do nothing until
 * reInit has built one; init runs reInit and then start. The current manager and the logging job
 * are shared mutable state held in two nullable fields.
 */
package ru.obmenia.scales.service.watcher

import android.content.Context

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.data.importer.FileImporterManager
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.XqVncServerManager
import ru.obmenia.scales.service.external.handlers.ExternalAppDroidVnc
import ru.obmenia.scales.service.hardware.lights.ILightsHolder
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.service.main.settings.SettingsManagerImpl
import ru.obmenia.scales.service.monitoring.Monitoring
import ru.obmenia.scales.service.watcher.watchers.IWatcher
import ru.obmenia.scales.service.watcher.watchers.WatchedItemState

class WatcherManagerHolder @Inject constructor(
    private val monitoring: Monitoring,
    private val printerHolder: IPrinterHolder,
    private val scalesHolder: IScalesHolder,
    private val lightsHolder: ILightsHolder,
    private val messageHolder: ScaleMessagesHolder,
    private val xqVncServerManager: XqVncServerManager,
    private val externalAppManager: ExternalAppManager,
    private val droidVncManager: ExternalAppDroidVnc,
    private val settingsManager: SettingsManagerImpl,
    private val scope: CoroutineScope,
    private val context: Context,
    private val fileImporterManagerProvider: Provider<FileImporterManager>
) {

    /**
     * Stays null until the first reInit, and start and stop do nothing while it is null.
     */
    private var watcherManager: ScaleStateWatcherManager? = null
    /**
     * Collects and logs watcher states for the current manager, and is replaced on every reInit.
     */
    private var watchersJob: Job? = null

    /**
     * Each flag is read again on every reInit, so a settings change takes effect only at the next
     * reInit.
     */
    private suspend fun watchNoPaper(): Boolean =
        settingsManager.get(SettingType.WATCHER_NO_PAPER).toBoolean()

    private suspend fun watchPrinterState(): Boolean =
        settingsManager.get(SettingType.WATCHER_PRINTER_STATE).toBoolean()

    private suspend fun watchScaleState(): Boolean =
        settingsManager.get(SettingType.WATCHER_SCALE_STATE).toBoolean()

    private suspend fun watchLightsState(): Boolean =
        settingsManager.get(SettingType.WATCHER_LIGHT_STATE).toBoolean()

    private suspend fun vncServerState(): Boolean =
        settingsManager.get(SettingType.WATCHER_XQ_VNC_SERVER_STATE).toBoolean()

    private suspend fun ftpServerState(): Boolean =
        settingsManager.get(SettingType.WATCHER_FTP_SERVER_STATE).toBoolean()

    private suspend fun nativeMemoryState(): Boolean =
        settingsManager.get(SettingType.WATCHER_NATIVE_MEMORY).toBoolean()

    /**
     * This watcher is turned on by the file data transfer setting, not by a WATCHER_ setting.
     */
    private suspend fun watchProductTransfer(): Boolean =
        settingsManager.get(SettingType.FILE_DATA_TRANSFER_ON).toBoolean()

    suspend fun reInit() {
        // A fresh builder on each call means a watcher whose flag was switched off since the last
        // call is left out of the new manager.
        val builder = ScaleStateWatcherManager.Builder()

        if (watchNoPaper()) {
            builder.withNoPaperWatcher(printerHolder, monitoring, messageHolder, settingsManager, lightsHolder)
        }
        if (watchPrinterState()) {
            builder.withPrinterStateWatcher(printerHolder, settingsManager, monitoring, messageHolder, settingsManager, context)
        }
        if (watchScaleState()) {
            builder.withScaleStateWatcher(scalesHolder, settingsManager, monitoring, settingsManager)
        }
        if (watchLightsState()) {
            builder.withLightStateWatcher(lightsHolder, settingsManager, monitoring, settingsManager)
        }
        if (vncServerState()) {
            builder.withVncStateWatcher(xqVncServerManager, droidVncManager, settingsManager)
        }
        if (ftpServerState()) {
            builder.withFtpStateWatcher(externalAppManager, settingsManager)
        }
        if (nativeMemoryState()) {
            builder.withNativeMemoryWatcher(context, settingsManager)
        }
        if (watchProductTransfer()) {
            // The provider is queried only when transfer is on, so no importer is obtained while
            // the flag is off.
            builder.withProductTransferFolderWatcher(fileImporterManagerProvider.get())
        }

        val manager = builder.build()
        // The old watchers are stopped before the field is overwritten, because afterwards nothing
        // references them and they could not be stopped.
        watcherManager?.stopAll()
        watcherManager = manager
        LoggerApp.debug("WatcherManagerHolder", "registered watchers: ${manager.watchers.joinToString { it.javaClass.simpleName }}")

        try {
            // Cancelling the old job stops its collectors, which still hold the replaced manager's
            // watchers.
            if (watchersJob != null && watchersJob!!.isActive) {
                watchersJob?.cancel()
            }
            watchersJob = null
        } catch (e: Exception) {
        }

        // reInit does not start the new watchers; only start or init does that. The job reads
        // watcherManager when it runs, so it collects from the manager set above.
        watchersJob = scope.launch { startWatchersMonitoring() }
    }

    /**
     * Called by the service's loader: rebuilds the watchers from the settings, then starts them,
     * only after reInit returns, so they run on the reinitialised state.
     */
    suspend fun init() {
        reInit()
        start()
    }

    /**
     * If there is no manager or no watchers, this returns at once and the job completes. Otherwise
     * coroutineScope keeps the job active until it is cancelled.
     */
    private suspend fun startWatchersMonitoring() = coroutineScope {
        // one collector per watcher: collecting a StateFlow never ends
        watcherManager?.watchers?.forEach { watcher ->
            launch {
                // collectLatest cancels the handling of a state when a newer state arrives before
                // that handling ends.
                watcher.watchedItemStateFlow.collectLatest {
                    watcher.handleState(it)
                }
            }
        }
    }

    private fun IWatcher.handleState(state: WatchedItemState) {
        LoggerApp.debug(TAG, "${javaClass.simpleName}: $state")
    }

    fun start() {
        LoggerApp.debug("WatcherManagerHolder", "start watchers")
        // Watchers run in the same injected scope as the logging job.
        watcherManager?.startAllRegistered(scope)
    }

    fun stop() {
        LoggerApp.debug("WatcherManagerHolder", "stop watchers")
        // The manager and the logging job are kept, so a later start can run the same watchers
        // again.
        watcherManager?.stopAll()
    }

    companion object {
        const val TAG = "WatcherManagerHolder"

    }

}
