/*
 * Builds the monitoring part of the graph: a MonitoringTaskExecutor from its handler holder, the
 * Monitoring object that uses it, an HTTP RPC executor, and the WatcherManagerHolder. The
 * WatcherManagerHolder joins Monitoring with the printer, scales and lights holders, the VNC
 * managers and the external app manager. Every provider here is @Singleton, so each object exists
 * once per component. The holder therefore sees the same Monitoring that AppModule's service
 * loader gets, and all of these share the application's single CoroutineScope.
 */
package ru.obmenia.scales.service.di

import android.content.Context

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Provider
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope

import ru.obmenia.scales.service.data.importer.FileImporterManager
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.XqVncServerManager
import ru.obmenia.scales.service.external.handlers.ExternalAppDroidVnc
import ru.obmenia.scales.service.hardware.lights.ILightsHolder
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder
import ru.obmenia.scales.service.main.settings.SettingsManagerImpl
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.monitoring.Monitoring
import ru.obmenia.scales.service.monitoring.rpc.HttpRpcExecutor
import ru.obmenia.scales.service.monitoring.rpc.IMonitoringHttpRpcExecutor
import ru.obmenia.scales.service.monitoring.rpc.RpcHandlersHolder
import ru.obmenia.scales.service.monitoring.tasks.IMonitoringTaskExecutor
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTaskExecutor
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTaskHandlersHolder
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.repository.base.IScalesInformationRepository
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.security.PasswordManagerImpl
import ru.obmenia.scales.service.watcher.WatcherManagerHolder

@Module
class MonitoringModule {

    /**
     * Bound as IMonitoringTaskExecutor and cached, so Monitoring below and any other consumer
     * share one executor.
     */
    @Provides
    @Singleton
    fun provideMonitoringTask(
        handlersHolder: MonitoringTaskHandlersHolder,
        scope: CoroutineScope,
        gson: Gson,
        context: Context,
        commandStateHandler: CommandStateHandler,
        monitoringSettingsManager: IMonitoringSettingsManager
    ): IMonitoringTaskExecutor {
        // Named arguments tie each value to a constructor parameter by name. Reordering the
        // constructor leaves this call valid, but renaming a parameter breaks it.
        return MonitoringTaskExecutor(
            handlersHolder = handlersHolder,
            scope = scope,
            gson = gson,
            commandStateHandler = commandStateHandler
        )
    }

    @Provides
    @Singleton
    fun provideMonitoring(
        settingsManager: ISettingsManager,
        gson: Gson,
        context: Context,
        passwordManager: PasswordManagerImpl,
        monitoringTaskExecutor: IMonitoringTaskExecutor,
        productUpdateDateTimeManager: ProductUpdateDateTimeManager,
        printerHolderImpl: IPrinterHolder,
        monitoringSettingsManager: IMonitoringSettingsManager,
        commandStateHandler: CommandStateHandler,
        scope: CoroutineScope,
        scaleInformationRepository: IScalesInformationRepository,
        predictionStatisticSettingsManager: IPredictionStatisticSettingsManager
    ): Monitoring {
        return Monitoring(
            settingsManager = settingsManager,
            gson = gson,
            context = context,
            passwordManager = passwordManager,
            monitoringTaskExecutor = monitoringTaskExecutor,
            productUpdateDateTimeManager = productUpdateDateTimeManager,
            printerHolderImpl = printerHolderImpl,
            monitoringSettingsManager = monitoringSettingsManager,
            commandStateHandler = commandStateHandler,
            scope = scope,
            scaleInformationRepository = scaleInformationRepository,
            predictionStatisticSettingsManager = predictionStatisticSettingsManager
        )
    }

    /**
     * HttpRpcExecutor needs only the RPC handler holder and the shared scope, and is exposed as
     * IMonitoringHttpRpcExecutor.
     */
    @Provides
    @Singleton
    fun provideMonitoringHttpRpc(
        handlersHolder: RpcHandlersHolder,
        scope: CoroutineScope
    ): IMonitoringHttpRpcExecutor {
        return HttpRpcExecutor(handlersHolder, scope)
    }

    /**
     * fileImporterManagerProvider is a Provider, so building the holder does not build a
     * FileImporterManager. Each get() asks the graph again and returns a new object unless
     * FileImporterManager's binding is scoped.
     */
    @Provides
    @Singleton
    fun provideWatcherManagerHolder(
        monitoring: Monitoring,
        printerHolder: IPrinterHolder,
        scalesHolder: IScalesHolder,
        lightsHolder: ILightsHolder,
        messageHolder: ScaleMessagesHolder,
        xqVncServerManager: XqVncServerManager,
        droidVncManager: ExternalAppDroidVnc,
        externalAppManager: ExternalAppManager,
        settingsManager: ISettingsManager,
        scope: CoroutineScope,
        context: Context,
        fileImporterManagerProvider: Provider<FileImporterManager>
    ): WatcherManagerHolder {
        // The cast requires the graph's ISettingsManager binding to be a SettingsManagerImpl. If
        // any other implementation is bound, creating WatcherManagerHolder throws
        // ClassCastException the first time it is injected.
        return WatcherManagerHolder(
            monitoring = monitoring,
            printerHolder = printerHolder,
            scalesHolder = scalesHolder,
            lightsHolder = lightsHolder,
            messageHolder = messageHolder,
            xqVncServerManager = xqVncServerManager,
            droidVncManager = droidVncManager,
            externalAppManager = externalAppManager,
            settingsManager = settingsManager as SettingsManagerImpl,
            scope = scope,
            context = context,
            fileImporterManagerProvider = fileImporterManagerProvider
        )
    }
}
