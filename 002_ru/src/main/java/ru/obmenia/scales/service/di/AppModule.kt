/*
 * Supplies the core application-wide objects of the service graph: the application Context, one
 * shared coroutine scope, and the managers and workers built on them. Eleven of the fourteen
 * providers are @Singleton, so each of those objects is created once per AppComponent and reused.
 * BackgroundWorker, LocaleContextHolder and the ViewModel factory binding are unscoped and are
 * resolved again at every injection point. The largest provider assembles BackgroundServiceLoader
 * from hardware holders, settings managers, repositories, monitoring and the worker, tying most
 * other bindings into one object.
 */
package ru.obmenia.scales.service.di

import android.content.Context

import androidx.lifecycle.ViewModelProvider

import dagger.Lazy
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope

import ru.obmenia.scales.aidl.model.IApiService
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.util.network.NetworkRebooter
import ru.obmenia.scales.common.util.network.NetworkWatcher
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.app.SystemLockManager
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.hardware.connection.network.NetworkRebooterHolder
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder
import ru.obmenia.scales.service.hardware.printer.base.IPrinterHolder
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.AidlServiceBinder
import ru.obmenia.scales.service.main.BackgroundServiceLoader
import ru.obmenia.scales.service.main.BackgroundServiceState
import ru.obmenia.scales.service.main.BackgroundWorker
import ru.obmenia.scales.service.main.LocaleContextHolder
import ru.obmenia.scales.service.main.ScalesRebootManager
import ru.obmenia.scales.service.main.SystemManagerImpl
import ru.obmenia.scales.service.main.UserScales
import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.base.IBackgroundServiceLoader
import ru.obmenia.scales.service.main.base.ISystemManager
import ru.obmenia.scales.service.main.label.base.ILabelPrintingStatisticSaver
import ru.obmenia.scales.service.main.predict.base.IPredictionStatisticSaver
import ru.obmenia.scales.service.main.settings.IScalesRebootSettingsManager
import ru.obmenia.scales.service.main.settings.SettingRepositoryExternalApp
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager
import ru.obmenia.scales.service.main.settings.base.ILogScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.monitoring.Monitoring
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.MSPMainCommandHandler
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.protocols.pos2.Pos2MainCommandHandler
import ru.obmenia.scales.service.repository.ScaleInformationRepository
import ru.obmenia.scales.service.repository.base.IFontFilesRepository
import ru.obmenia.scales.service.repository.base.ILabelImageRepository
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.settings.camera.CameraHolder
import ru.obmenia.scales.service.ui.common.ScalesViewModelFactory
import ru.obmenia.scales.service.watcher.WatcherManagerHolder

@Module
class AppModule {

    /**
     * ApplicationService is available because AppComponent.Factory binds it. Returning
     * applicationContext means every injected Context is the process-wide application context, not
     * the service itself.
     */
    @Provides
    @Singleton
    fun provideAppContext(context: ApplicationService): Context = context.applicationContext

    /**
     * This one CustomCoroutineScope is shared by BackgroundWorker, AidlServiceBinder,
     * NetworkRebooter, NetworkWatcher, the service loader and all the monitoring classes in
     * MonitoringModule.
     */
    @Provides
    @Singleton
    fun provideCoroutineScope(): CoroutineScope = CustomCoroutineScope()

    /**
     * Cached once, so Monitoring in MonitoringModule receives this same manager.
     */
    @Provides
    @Singleton
    fun provideProductUpdateDateTimeManager(context: Context): ProductUpdateDateTimeManager {
        return ProductUpdateDateTimeManager(context)
    }

    /**
     * Unscoped, so each injection point gets a new BackgroundWorker; the service loader receives
     * its own instance when it is first built. The two command handlers are wrapped in Lazy, so
     * neither is constructed until the worker calls get(). After that, each Lazy keeps returning
     * the same object.
     */
    @Provides
    fun provideBackgroundWorker(
        coroutineScope: CoroutineScope,
        settingsManager: ISettingsManager,
        backgroundServiceState: BackgroundServiceState,
        commandStateHandler: CommandStateHandler,
        mspMainCommandHandler: Lazy<MSPMainCommandHandler>,
        pos2MainCommandHandler: Lazy<Pos2MainCommandHandler>
    ): BackgroundWorker {
        return BackgroundWorker(
            coroutineScope,
            settingsManager,
            backgroundServiceState,
            commandStateHandler,
            mspMainCommandHandler,
            pos2MainCommandHandler
        )
    }

    /**
     * Unscoped: each request builds a new LocaleContextHolder around the application Context.
     */
    @Provides
    fun provideLocaleContextHolder(context: Context): LocaleContextHolder {
        return LocaleContextHolder(context)
    }

    /**
     * Exposes ScalesViewModelFactory under the ViewModelProvider.Factory type. Because this
     * binding is unscoped, whether callers share one factory depends on how ScalesViewModelFactory
     * itself is bound.
     */
    @Provides
    fun provideViewModelFactory(factory: ScalesViewModelFactory): ViewModelProvider.Factory = factory

    /**
     * Cached per component, so every request for AidlServiceBinder gets the same binder, built on
     * the shared scope and the application Context.
     */
    @Provides
    @Singleton
    fun provideBinderService(
        scope: CoroutineScope,
        apiService: IApiService,
        backgroundServiceState: BackgroundServiceState,
        context: Context
    ): AidlServiceBinder = AidlServiceBinder(scope, apiService, backgroundServiceState, context)

    @Provides
    @Singleton
    fun provideSystemManager(impl: SystemManagerImpl): ISystemManager = impl

    /**
     * Every injection of UserScales shares this one instance, created with
     * RuleSetting.Manufacturer.
     */
    @Provides
    @Singleton
    fun provideUser(): UserScales = UserScales(RuleSetting.Manufacturer)

    @Provides
    @Singleton
    fun provideSystemLockManager(appContext: Context): SystemLockManager {
        return SystemLockManager(appContext)
    }

    /**
     * NetworkRebooter and NetworkWatcher below both run on the shared scope and application
     * Context.
     */
    @Provides
    @Singleton
    fun provideNetworkRebooter(context: Context, scope: CoroutineScope): NetworkRebooter {
        return NetworkRebooter(context, scope)
    }

    @Provides
    @Singleton
    fun provideScalesRebootManager(context: Context, settings: IScalesRebootSettingsManager): ScalesRebootManager {
        return ScalesRebootManager(context, settings)
    }

    /**
     * Takes 28 dependencies and passes them positionally, so their order must match
     * BackgroundServiceLoader's constructor parameter order. As a singleton, the loader resolves
     * all of them once, the first time IBackgroundServiceLoader is needed. The Monitoring it gets
     * is the same instance that MonitoringModule hands to WatcherManagerHolder, which the loader
     * also receives.
     */
    @Provides
    @Singleton
    fun provideServiceLoader(
        systemLockManager: SystemLockManager,
        cameraHolder: CameraHolder,
        scalesHolder: IScalesHolder,
        printerHolder: IPrinterHolder,
        scalesSettingsManager: IScalesSettingsManager,
        commonSettingManager: ISettingsManager,
        backgroundWorker: BackgroundWorker,
        systemManager: ISystemManager,
        backup: BackupManager,
        networkRebootHolder: NetworkRebooterHolder,
        externalAppsRepository: SettingRepositoryExternalApp,
        labelImageRepository: ILabelImageRepository,
        predictionStatisticSaver: IPredictionStatisticSaver,
        fontFilesRepository: IFontFilesRepository,
        monitoring: Monitoring,
        scaleInformationRepository: ScaleInformationRepository,
        predictionSettingsManager: IPredictionSettingsManager,
        watcherManagerHolder: WatcherManagerHolder,
        scalesRebootSettingsManager: IScalesRebootSettingsManager,
        scalesRebootManager: ScalesRebootManager,
        labelPrintingStatisticSaver: ILabelPrintingStatisticSaver,
        logScalesRepository: ILogScalesRepository,
        logScalesSettingsManager: ILogScalesSettingsManager,
        scope: CoroutineScope,
        networkWatcher: NetworkWatcher,
        customerDisplaySettingsManager: ICustomerDisplaySettingsManager,
        customerDisplayHolder: ICustomerDisplayHolder,
        externalAppManager: ExternalAppManager
    ): IBackgroundServiceLoader {
        return BackgroundServiceLoader(
            systemLockManager,
            cameraHolder,
            scalesHolder,
            printerHolder,
            scalesSettingsManager,
            commonSettingManager,
            backgroundWorker,
            systemManager,
            backup,
            networkRebootHolder,
            externalAppsRepository,
            labelImageRepository,
            predictionStatisticSaver,
            fontFilesRepository,
            monitoring,
            scaleInformationRepository,
            predictionSettingsManager,
            watcherManagerHolder,
            scalesRebootSettingsManager,
            scalesRebootManager,
            labelPrintingStatisticSaver,
            logScalesRepository,
            logScalesSettingsManager,
            scope,
            networkWatcher,
            customerDisplaySettingsManager,
            customerDisplayHolder,
            externalAppManager
        )
    }

    /**
     * Singleton, so the loader and any other consumer observe the same NetworkWatcher.
     */
    @Provides
    @Singleton
    fun provideNetworkWatcher(context: Context, scope: CoroutineScope): NetworkWatcher {
        return NetworkWatcher(context, scope)
    }

}
