package ru.obmenia.scales.service.main.backup.handlers.migrations.types.settings

import java.io.File

import ru.obmenia.scales.service.main.backup.handlers.migrations.BaseMigrationHandler

/**
 * Миграция для настроечного файла backup'ап, версии 1
 */
internal class SettingsMigrationFrom1To2() : BaseMigrationHandler(
    fromVersion = 1,
    toVersion = 2
) {

    /**
     * Мигрирует файл настроек из версии 1 в версию 2.
     * Файл при этом не изменяется.
     *
     * @param data Файл с настройками старой версии.
     * @return Мигрированный файл с настройками.
     */
    override suspend fun migrate(data: File): File {
        // The settings content does not change between versions 1 and 2, so the same file is
        // passed on unchanged.
        return data
    }
}
