/*
 * Assembles and runs a set of background watchers, one per builder call. The nested Builder
 * creates each watcher, registers its state-changed actions on it and collects it in a list. build
 * copies that list into a new manager. startAllRegistered then starts every watcher in the given
 * coroutine scope in the order the builder calls were made, and stopAll stops them in that same
 * order. Once built, the list is fixed, because the manager exposes no public way to add or remove
 * entries.
 */
package ru.obmenia.scales.service.watcher

import android.content.Context
import android.os.Build
import kotlinx.coroutines.CoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.data.importer.FileImporterManager
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.XqVncServerManager
import ru.obmenia.scales.service.external.handlers.ExternalAppDroidVnc
import ru.obmenia.scales.service.hardware.lights.ILightsHolder
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.service.main.settings.base.ILightsSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.monitoring.Monitoring
import ru.obmenia.scales.service.watcher.actions.DataTransferNewFileChangedAction
import ru.obmenia.scales.service.watcher.actions.DroidVncManagerStartServiceWatcherAction
import ru.obmenia.scales.service.watcher.actions.FtpManagerStartServiceWatcherAction
import ru.obmenia.scales.service.watcher.actions.LightStateNoPaperOfPrinterSenderWatcherAction
import ru.obmenia.scales.service.watcher.actions.LightsStateServiceMonitoringSenderWatcherAction
import ru.obmenia.scales.service.watcher.actions.NativeMemoryLeakRebootWatcherAction
import ru.obmenia.scales.service.watcher.actions.NoPaperFrontMessageSenderWatcherAction
import ru.obmenia.scales.service.watcher.actions.NoPaperServiceMonitoringSenderWatcherAction
import ru.obmenia.scales.service.watcher.actions.PrinterStateErrorFrontMessageSenderWatcherAction
import ru.obmenia.scales.service.watcher.actions.PrinterStateServiceMonitoringSenderWatcherAction
import ru.obmenia.scales.service.watcher.actions.ScaleStateServiceMonitoringSenderWatcherAction
import ru.obmenia.scales.service.watcher.actions.XqVncManagerStartServiceWatcherAction
import ru.obmenia.scales.service.watcher.watchers.DataTransferFolderWatcher
import ru.obmenia.scales.service.watcher.watchers.DroidVncServerWatcher
import ru.obmenia.scales.service.watcher.watchers.FtpServerWatcher
import ru.obmenia.scales.service.watcher.watchers.IWatcher
import ru.obmenia.scales.service.watcher.watchers.LightStateWatcher
import ru.obmenia.scales.service.watcher.watchers.NativeMemoryWatcher
import ru.obmenia.scales.service.watcher.watchers.NoPaperWatcher
import ru.obmenia.scales.service.watcher.watchers.PrinterStateWatcher
import ru.obmenia.scales.service.watcher.watchers.ScaleStateWatcher
import ru.obmenia.scales.service.watcher.watchers.XQVncServerWatcher

class ScaleStateWatcherManager {

    /**
     * Filled once by build through addAll. The public watchers property returns this same list
     * typed as read-only, not a copy.
     */
    private val mWatchers: MutableList<IWatcher> = ArrayList()
    val watchers: List<IWatcher> get() = mWatchers

    private fun addAll(watchers: List<IWatcher>) {
        this.mWatchers.addAll(watchers)
    }

    /**
     * Starts watchers one by one in list order. It then logs each watcher's class name with its
     * isStarted result, so a single line shows which watchers report themselves as started after
     * the loop.
     */
    fun startAllRegistered(scope: CoroutineScope) {
        mWatchers.forEach { w ->
            w.start(scope)
        }
        LoggerApp.info(TAG, "started: ${mWatchers.joinToString { "${it.javaClass.simpleName} (${it.isStarted()})" }} ")
    }

    /**
     * Stops each watcher in registration order without clearing the list, so the same instances
     * remain in watchers afterwards.
     */
    fun stopAll() {
        mWatchers.forEach { w ->
            w.stop()
        }
    }

    /**
     * TAG also serves the Builder's initialization log lines, since the nested class can read the
     * outer companion.
     */
    companion object {
        private const val TAG = "ScaleStateWatcherManager"
    }

    /**
     * Collects watchers in call order. Each with* method creates a fresh watcher, so calling one
     * twice registers two watchers of the same kind. Every method returns the builder itself for
     * chaining.
     */
    class Builder {

        private val mWatchers: MutableList<IWatcher> = ArrayList()

        fun withNoPaperWatcher(
            printerHolder: IPrinterHolder,
            monitoring: Monitoring,
            scaleMessagesHolder: ScaleMessagesHolder,
            settingsManager: ISettingsManager,
            lightsHolder: ILightsHolder
        ): Builder {
            LoggerApp.info(TAG, "initialization of 'NoPaperWatcher'")
            // Three actions are registered on the one watcher in this order: the monitoring
            // sender, the front message sender, then the lights sender.
            NoPaperWatcher(printerHolder, settingsManager).also { watcher ->
                watcher.addStateChangedAction(
                    NoPaperServiceMonitoringSenderWatcherAction(
                        monitoring
                    )
                )
                watcher.addStateChangedAction(
                    NoPaperFrontMessageSenderWatcherAction(
                        scaleMessagesHolder
                    )
                )
                watcher.addStateChangedAction(
                    LightStateNoPaperOfPrinterSenderWatcherAction(
                        lightsHolder
                    )
                )
                mWatchers.add(watcher)
            }

            return this
        }

        fun withPrinterStateWatcher(
            printerHolder: IPrinterHolder,
            settings: IPrinterSettingsManager,
            monitoring: Monitoring,
            scaleMessagesHolder: ScaleMessagesHolder,
            settingsManager: ISettingsManager,
            context: Context
        ): Builder {
            LoggerApp.info(TAG, "initialization of 'PrinterStateWatcher'")
            // The context goes only to the front message action. The watcher itself gets the
            // printer-specific settings plus the general settings manager.
            PrinterStateWatcher(printerHolder, settings, settingsManager)
                .also { watcher ->
                    watcher.addStateChangedAction(
                        PrinterStateServiceMonitoringSenderWatcherAction(
                            monitoring
                        )
                    )
                    watcher.addStateChangedAction(
                        PrinterStateErrorFrontMessageSenderWatcherAction(
                            scaleMessagesHolder,
                            context
                        )
                    )
                    mWatchers.add(watcher)
                }

            return this
        }

        fun withScaleStateWatcher(
            scalesHolder: IScalesHolder,
            settings: IScalesSettingsManager,
            monitoring: Monitoring,
            settingsManager: ISettingsManager,
        ): Builder {
            LoggerApp.info(TAG, "initialization of 'ScaleStateWatcher'")
            // Only the monitoring sender is attached to this watcher.
            ScaleStateWatcher(scalesHolder, settings, settingsManager)
                .also { watcher ->
                    watcher.addStateChangedAction(
                        ScaleStateServiceMonitoringSenderWatcherAction(
                            monitoring
                        )
                    )
                    mWatchers.add(watcher)
                }
            return this
        }

        fun withLightStateWatcher(
            lightsHolder: ILightsHolder,
            settings: ILightsSettingsManager,
            monitoring: Monitoring,
            settingsManager: ISettingsManager
        ): Builder {
            LoggerApp.info(TAG, "initialization of 'LightStateWatcher'")
            // Like the scale watcher, this one gets a single monitoring action.
            LightStateWatcher(lightsHolder, settings, settingsManager)
                .also { watcher ->
                    watcher.addStateChangedAction(
                        LightsStateServiceMonitoringSenderWatcherAction(
                            monitoring
                        )
                    )
                    mWatchers.add(watcher)
                }
            return this
        }

        /**
         * Both VNC managers must be supplied, even though only one is wired in, depending on the
         * Android version.
         */
        fun withVncStateWatcher(
            xqVncServerManager: XqVncServerManager,
            droidVncManager: ExternalAppDroidVnc,
            settings: ISettingsManager,
        ): Builder {

            // This is an exact match on Android 6.0 (API 23). Only that version gets the XQ VNC
            // watcher; every older or newer version takes the DroidVnc branch.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                LoggerApp.info(TAG, "initialization of 'XqVncStateWatcher'")
                // The action is built on the same manager instance the watcher is given.
                XQVncServerWatcher(xqVncServerManager, settings)
                    .also { watcher ->
                        watcher.addStateChangedAction(
                            XqVncManagerStartServiceWatcherAction(
                                xqVncServerManager
                            )
                        )
                        mWatchers.add(watcher)
                    }
            } else {
                LoggerApp.info(TAG, "initialization of 'DroidVncStateWatcher'")
                DroidVncServerWatcher(droidVncManager, settings)
                    .also { watcher ->
                        watcher.addStateChangedAction(
                            DroidVncManagerStartServiceWatcherAction(
                                droidVncManager
                            )
                        )
                        mWatchers.add(watcher)
                    }
            }

            return this
        }

        fun withFtpStateWatcher(
            externalAppManager: ExternalAppManager,
            settings: ISettingsManager,
        ): Builder {
            LoggerApp.info(TAG, "initialization of 'FtpStateWatcher'")
            // The FTP watcher and its start action share the one ExternalAppManager instance.
            FtpServerWatcher(externalAppManager, settings)
                .also { watcher ->
                    watcher.addStateChangedAction(FtpManagerStartServiceWatcherAction(externalAppManager))
                    mWatchers.add(watcher)
                }
            return this
        }

        fun withNativeMemoryWatcher(
            context: Context,
            settingsManager: ISettingsManager,
        ): Builder {
            LoggerApp.info(TAG, "initialization of 'NativeMemoryWatcher'")
            // Unlike the other actions, the reboot action takes no constructor arguments.
            NativeMemoryWatcher(settingsManager)
                .also { watcher ->
                    watcher.addStateChangedAction(NativeMemoryLeakRebootWatcherAction())
                    mWatchers.add(watcher)
                }
            return this
        }

        fun withProductTransferFolderWatcher(
            fileImporterManager: FileImporterManager,
        ): Builder {
            LoggerApp.info(TAG, "initialization of 'ProductTransferFolderWatcher'")
            // The same FileImporterManager feeds both the folder watcher and the action that
            // reacts to its changes.
            DataTransferFolderWatcher(fileImporterManager)
                .also { watcher ->
                    watcher.addStateChangedAction(DataTransferNewFileChangedAction(fileImporterManager))
                    mWatchers.add(watcher)
                }
            return this
        }

        /**
         * Each call makes a new manager holding the builder's current watcher instances.
         * ArrayList.addAll copies the references, so later with* calls do not reach a manager
         * already built. Two builds from one builder, however, share the same watcher objects.
         */
        fun build(): ScaleStateWatcherManager {
            return ScaleStateWatcherManager().apply {
                // this@Builder is needed because, inside apply, a bare mWatchers would refer to
                // the new manager's own empty list and nothing would be added.
                this.addAll(this@Builder.mWatchers)
            }
        }
    }
}
