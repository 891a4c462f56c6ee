/*
 * Builds the machinery for exporting and importing settings. A migration manager is made from
 * Gson, the settings validator, the settings manager and the Context. A backup manager then
 * receives that migration manager together with the backup handler holder, the product update time
 * manager and the command state handler. Both are singleton-scoped, so within one component the
 * backup manager gets the same MigrationManager instance as any other consumer.
 */
package ru.obmenia.scales.service.di.other

import android.content.Context

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.obmenia.scales.service.main.backup.BackupManager
import ru.obmenia.scales.service.main.backup.handlers.migrations.MigrationManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.protocols.msp.common.ScalesBackupHandlersHolder
import ru.obmenia.scales.service.settings.base.IValidatorSettings

/**
 * Модуль для предоставления создателю Бэкапов (экспорт/импорт настроек)
 */
@Module
class BackupManagerModule {
    @Singleton
    @Provides
    fun provideMigrationManager(
        gson: Gson,
        validatorSettings: IValidatorSettings,
        settingManager: ISettingsManager,
        context: Context,
    ): MigrationManager {
        return MigrationManager(
            gson,
            validatorSettings,
            settingManager,
            context
        )
    }

    @Singleton
    @Provides
    fun provideBackupManager(
        gson: Gson,
        context: Context,
        settingManager: ISettingsManager,
        scalesBackupHandlersHolder: ScalesBackupHandlersHolder,
        productUpdateDateTimeManager: ProductUpdateDateTimeManager,
        migrationManager: MigrationManager,
        commandStateHandler: CommandStateHandler,
        validatorSettings: IValidatorSettings,
    ): BackupManager {
        // Arguments are passed by position. Reordering the parameters above has no effect, but the
        // order in this call must match BackupManager's constructor.
        return BackupManager(
            gson, context,
            settingManager,
            scalesBackupHandlersHolder,
            productUpdateDateTimeManager,
            migrationManager,
            commandStateHandler,
            validatorSettings
        )
    }
}
