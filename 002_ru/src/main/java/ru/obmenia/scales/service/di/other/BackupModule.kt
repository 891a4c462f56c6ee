/*
 * Collects nine backup handlers into a Dagger map of IBackupHandler, each entry keyed by the class
 * named in its ScalesBackupHandlerKey. @Binds produces no method body to call: it only declares
 * that the injected handler class serves as the map value. Each handler class therefore needs its
 * own binding, such as an injectable constructor. Adding a handler to backup and restore takes one
 * more abstract method with a new key, and repeating a key makes the Dagger build fail.
 */
package ru.obmenia.scales.service.di.other

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import ru.obmenia.scales.service.main.backup.handlers.FilesBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.IBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.LabelBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.LabelPrintingStatisticBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.NetworkBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.PredictionStatisticBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.ScenariosBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.SettingsBackupHandler
import ru.obmenia.scales.service.main.backup.handlers.VisionAIBackupHandler
import ru.obmenia.scales.service.protocols.msp.common.ScalesBackupHandlerKey

/**
 * Модуль для предоставления функций экспорта/импорта настроек
 */
@Module
abstract class BackupModule {
    /**
     * Method names carry no meaning for Dagger; only the key annotation and the bound type decide
     * the map entry.
     */
    @Binds
    @IntoMap
    @ScalesBackupHandlerKey(FilesBackupHandler::class)
    abstract fun filesBackupHandler(handler: FilesBackupHandler): IBackupHandler

    @Binds
    @IntoMap
    @ScalesBackupHandlerKey(LabelBackupHandler::class)
    abstract fun labelBackupHandler(handler: LabelBackupHandler): IBackupHandler

    @Binds
    @IntoMap
    @ScalesBackupHandlerKey(LabelPrintingStatisticBackupHandler::class)
    abstract fun labelPrintingStatisticBackupHandler(handler: LabelPrintingStatisticBackupHandler): IBackupHandler

    /**
     * The method name differs from the bound class, but the map entry is still keyed by
     * NetworkBackupHandler.
     */
    @Binds
    @IntoMap
    @ScalesBackupHandlerKey(NetworkBackupHandler::class)
    abstract fun networkConnectionSettingHandler(handler: NetworkBackupHandler): IBackupHandler

    @Binds
    @IntoMap
    @ScalesBackupHandlerKey(ProductsBackupHandler::class)
    abstract fun productsBackupHandler(handler: ProductsBackupHandler): IBackupHandler

    @Binds
    @IntoMap
    @ScalesBackupHandlerKey(ScenariosBackupHandler::class)
    abstract fun scenariosBackupHandler(handler: ScenariosBackupHandler): IBackupHandler

    @Binds
    @IntoMap
    @ScalesBackupHandlerKey(SettingsBackupHandler::class)
    abstract fun settingsBackupHandler(handler: SettingsBackupHandler): IBackupHandler

    /**
     * This entry is keyed by PredictionStatisticBackupHandler even though the method name is
     * shorter.
     */
    @Binds
    @IntoMap
    @ScalesBackupHandlerKey(PredictionStatisticBackupHandler::class)
    abstract fun statisticBackupHandler(handler: PredictionStatisticBackupHandler): IBackupHandler

    @Binds
    @IntoMap
    @ScalesBackupHandlerKey(VisionAIBackupHandler::class)
    abstract fun visionAIBackupHandler(handler: VisionAIBackupHandler): IBackupHandler
}
