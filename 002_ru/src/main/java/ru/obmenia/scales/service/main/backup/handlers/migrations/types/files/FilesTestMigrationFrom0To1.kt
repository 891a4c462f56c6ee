/*
 * A Files migration from version 0 to 1 that returns its input file unchanged.
 */
package ru.obmenia.scales.service.main.backup.handlers.migrations.types.files

import java.io.File
import ru.obmenia.scales.service.main.backup.handlers.migrations.BaseMigrationHandler

class FilesTestMigrationFrom0To1 : BaseMigrationHandler(0, 1) {
    override suspend fun migrate(data: File): File = data
}
