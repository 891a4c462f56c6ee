package ru.obmenia.scales.service.main.backup.handlers.migrations

import java.io.File

/**
 * One step of a backup data migration: turns data of version from into data of version to.
 */
abstract class BaseMigrationHandler(fromVersion: Int, toVersion: Int) {
    val from: Int = fromVersion
    val to: Int = toVersion

    /**
     * Returns the migrated data: the same file when nothing changes, or a new one.
     */
    abstract suspend fun migrate(data: File): File
}
