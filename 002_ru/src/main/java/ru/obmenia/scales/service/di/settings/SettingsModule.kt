/*
 * Dagger module that binds the application's settings interfaces and builds the settings
 * repositories. Most providers hand back the injected SettingsManagerImpl under a narrower
 * interface, so each of these interfaces is implemented by that one class. The remaining providers
 * construct repositories from the settings DAO, Context, Gson, the system manager or the
 * external-app handler holder. Every provider is @Singleton, which caches each binding's result
 * once per component. The interfaces share a single SettingsManagerImpl object only if that class
 * is itself singleton-scoped, since the scope here applies per binding.
 */
package ru.obmenia.scales.service.di.settings

import android.content.Context

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.obmenia.scales.database.dao.SettingDao
import ru.obmenia.scales.service.main.base.ISystemManager
import ru.obmenia.scales.service.main.settings.IScalesRebootSettingsManager
import ru.obmenia.scales.service.main.settings.SettingRepositoryDatabase
import ru.obmenia.scales.service.main.settings.SettingRepositoryExternalApp
import ru.obmenia.scales.service.main.settings.SettingRepositorySystemDateSetting
import ru.obmenia.scales.service.main.settings.SettingRepositorySystemDeviceInfo
import ru.obmenia.scales.service.main.settings.SettingRepositorySystemSettings
import ru.obmenia.scales.service.main.settings.SettingRepositorySystemWiFi
import ru.obmenia.scales.service.main.settings.SettingsManagerImpl
import ru.obmenia.scales.service.main.settings.SettingsRepositoryNetworkConnection
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ICachingSettingsManager
import ru.obmenia.scales.service.main.settings.base.ICameraSettingsManager
import ru.obmenia.scales.service.main.settings.base.ICustomerDisplaySettingsManager
import ru.obmenia.scales.service.main.settings.base.IHidModeSetingsManager
import ru.obmenia.scales.service.main.settings.base.ILabelPrintingStatisticSettingsManager
import ru.obmenia.scales.service.main.settings.base.ILabelTextSettingsManager
import ru.obmenia.scales.service.main.settings.base.ILightsSettingsManager
import ru.obmenia.scales.service.main.settings.base.ILogScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPredictionSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPredictionStatisticSettingsManager
import ru.obmenia.scales.service.main.settings.base.IPrinterSettingsManager
import ru.obmenia.scales.service.main.settings.base.IScalesSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ExternalAppHandlersHolder
import ru.obmenia.scales.service.settings.base.IValidatorSettings
import ru.obmenia.scales.service.settings.impl.ValidatorSettingsImpl

@Module
class SettingsModule {
    /**
     * Consumers depend on IValidatorSettings, so a different implementation can be swapped in here
     * without touching them.
     */
    @Provides
    @Singleton
    fun provideValidatorsSettings(impl: ValidatorSettingsImpl): IValidatorSettings {
        return impl
    }

    @Provides
    @Singleton
    fun provideSettingsManagerImpl(settingsManagerImpl: SettingsManagerImpl): ISettingsManager {
        return settingsManagerImpl
    }

    @Provides
    @Singleton
    fun providePredictionSettingsManager(settingsManagerImpl: SettingsManagerImpl): IPredictionSettingsManager {
        return settingsManagerImpl
    }

    @Provides
    @Singleton
    fun provideCameraSettingsManager(settingsManagerImpl: SettingsManagerImpl): ICameraSettingsManager {
        return settingsManagerImpl
    }

    @Provides
    @Singleton
    fun provideScalesSettingsManager(settingsManagerImpl: SettingsManagerImpl): IScalesSettingsManager {
        return settingsManagerImpl
    }

    /**
     * The interface name is spelled as declared, so this binding must keep matching it exactly.
     */
    @Provides
    @Singleton
    fun provideHidModeSettingsManager(settingsManagerImpl: SettingsManagerImpl): IHidModeSetingsManager{
        return settingsManagerImpl
    }

    @Provides
    @Singleton
    fun provideILightsSettingsManager(settingsManagerImpl: SettingsManagerImpl): ILightsSettingsManager {
        return settingsManagerImpl
    }

    @Provides
    @Singleton
    fun providePrinterSettingsManager(settingsManagerImpl: SettingsManagerImpl): IPrinterSettingsManager {
        return settingsManagerImpl
    }

    @Provides
    @Singleton
    fun provideBarcodeSettingsManager(settingsManagerImpl: SettingsManagerImpl): IBarcodeSettingsManager {
        return settingsManagerImpl
    }

    /**
     * This binding is what ObmeniaScalesProtocolModule's endpoint provider reads the network
     * protocol and port from.
     */
    @Provides
    @Singleton
    fun provideObmeniaScalesProtocolSettingsManager(settingsManagerImpl: SettingsManagerImpl): IObmeniaProtocolSettingsManager {
        return settingsManagerImpl
    }

    @Provides
    @Singleton
    fun provideICachingSettingsManager(settingsManagerImpl: SettingsManagerImpl): ICachingSettingsManager {
        return settingsManagerImpl
    }

    @Provides
    @Singleton
    fun provideILogScalesSettingsManager(settingsManagerImpl: SettingsManagerImpl): ILogScalesSettingsManager {
        return settingsManagerImpl
    }

    /**
     * Wraps the Room-style SettingDao. It is the only repository here backed by the settings
     * database rather than by Context or system services.
     */
    @Provides
    @Singleton
    fun provideSettingRepositoryDatabase(database: SettingDao): SettingRepositoryDatabase {
        return SettingRepositoryDatabase(database)
    }

    /**
     * Builds the external-app repository from the Context and the handler holder. A single
     * instance keeps one set of handlers for the whole component.
     */
    @Provides
    @Singleton
    fun provideSettingRepositoryExternalApp(context: Context, handlersHolder: ExternalAppHandlersHolder): SettingRepositoryExternalApp {
        return SettingRepositoryExternalApp(context, handlersHolder)
    }

    /**
     * Receives the shared Gson alongside Context, as do the date and network-connection
     * repositories below.
     */
    @Provides
    @Singleton
    fun provideSettingRepositorySystemWiFi(gson: Gson, context: Context): SettingRepositorySystemWiFi {
        return SettingRepositorySystemWiFi(gson, context)
    }

    @Provides
    @Singleton
    fun provideSettingRepositorySystemDeviceInfo(context: Context): SettingRepositorySystemDeviceInfo {
        return SettingRepositorySystemDeviceInfo(context)
    }

    /**
     * Needs the system manager as well as Context and Gson. The system-settings repository below
     * takes the system manager alone.
     */
    @Provides
    @Singleton
    fun provideSettingRepositorySystemDateSetting(context: Context, systemManager: ISystemManager, gson: Gson): SettingRepositorySystemDateSetting {
        return SettingRepositorySystemDateSetting(context, systemManager, gson)
    }

    @Provides
    @Singleton
    fun provideSettingRepositorySystemSettings(systemManager: ISystemManager): SettingRepositorySystemSettings {
        return SettingRepositorySystemSettings(systemManager)
    }

    /**
     * The return type is SettingsRepositoryNetworkConnection (plural "Settings"). The provider
     * method name uses the singular form, so it must be searched for as written.
     */
    @Provides
    @Singleton
    fun provideSettingRepositoryNetworkConnection(gson: Gson, context: Context): SettingsRepositoryNetworkConnection {
        return SettingsRepositoryNetworkConnection(gson, context)
    }

    /**
     * Same SettingsManagerImpl, bound for prediction statistics alongside the prediction settings
     * interface above.
     */
    @Provides
    @Singleton
    fun provideSettingPredictionStatistic(settingsManagerImpl: SettingsManagerImpl): IPredictionStatisticSettingsManager {
        return settingsManagerImpl
    }

    @Provides
    @Singleton
    fun provideCustomerDisplaySettingsManager(settingsManagerImpl: SettingsManagerImpl): ICustomerDisplaySettingsManager {
        return settingsManagerImpl
    }

    @Provides
    @Singleton
    fun provideLabelTextSettingsManager(settingsManagerImpl: SettingsManagerImpl): ILabelTextSettingsManager {
        return settingsManagerImpl
    }

    @Provides
    @Singleton
    fun provideMonitoringSettingsManager(settingsManagerImpl: SettingsManagerImpl): IMonitoringSettingsManager {
        return settingsManagerImpl
    }

    /**
     * This interface is imported from the main.settings package rather than main.settings.base
     * like the others, but SettingsManagerImpl still implements it.
     */
    @Provides
    @Singleton
    fun provideScalesRebootSettingsManager(settingsManagerImpl: SettingsManagerImpl): IScalesRebootSettingsManager {
        return settingsManagerImpl
    }

    /**
     * Last of the interface bindings. Adding another settings interface follows this same pattern
     * of returning SettingsManagerImpl, which must implement it.
     */
    @Provides
    @Singleton
    fun provideLabelPrintingStatisticsSettingsManager(settingsManagerImpl: SettingsManagerImpl): ILabelPrintingStatisticSettingsManager {
        return settingsManagerImpl
    }
}
