/*
 * Lists the result codes of backup operations, each constant tied to a fixed integer code. The
 * companion object turns a code or a constant name back into its constant by scanning all values
 * in order.
 */
package ru.obmenia.scales.service.main.backup

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion

enum class BackupResultType(override val code: Int) : IEnum {
    NoErrors(0),
    BackupManagerIsBusy(172),
    RalbeVioCameraIsNotReady(173),
    BackupError(174),
    NoBackup(175),
    OutOfMemory(176),
    IncorrectDatabaseVersion(177),
    IncorrectServiceVersion(178),
    AccessDenied(179),
    MismatchOfTheRetailBootCameraVersion(180),
    SettingsBackupFileNotFound(181),
    FilesBackupFileNotFound(182),
    ProductsBackupFileNotFound(183),
    LabelsBackupFileNotFound(184),
    RalbeVioBackupFileNotFound(185),
    ScenariosBackupFileNotFound(186),
    NoData(190);

    companion object : IEnumCompanion<BackupResultType> {
        /**
         * Strict lookup: it reuses getByCodeOrNull and throws IllegalArgumentException naming the
         * enum and the code when no constant matches, for example code 187.
         */
        override fun getByCode(code: Int): BackupResultType {
            return getByCodeOrNull(code)
                ?: throw IllegalArgumentException("enum ${BackupResultType::class.java.name} not found with code $code")
        }

        override fun getByCodeOrNull(code: Int): BackupResultType? {
            // Linear scan that returns the first constant whose code equals the argument, or null.
            return BackupResultType.values().firstOrNull { it.code == code }
        }

        override fun getByNameOrNull(name: String): BackupResultType? {
            // The match is on the exact, case-sensitive constant name, so "noerrors" gives null
            // while "NoErrors" gives NoErrors.
            return BackupResultType.values().firstOrNull { it.name == name }
        }
    }
}
