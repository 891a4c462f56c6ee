/*
 * Enumerates backup task states, each with a fixed integer code, and looks them up by code or
 * name, returning null when nothing matches.
 */
package ru.obmenia.scales.service.main.predict.visionAI

import java.util.Locale

enum class BackupStatusType(val code: Int) {
    NoBackupTask(0),
    GeneratingData(1),
    TransmittingData(2),
    DataBackupComplete(3),
    NoRecognizeCatalogLocally(4),
    TransmittingFail(5),
    DataGenerationFail(6);

    companion object {
        /**
         * Both names are lowercased with the default locale, so matching ignores case.
         */
        fun getByName(name: String): BackupStatusType? =
            values().firstOrNull { it.name.lowercase(Locale.getDefault()) == name.lowercase(Locale.getDefault()) }

        fun getByCode(code: Int): BackupStatusType? =
            values().firstOrNull { it.code == code }
    }
}
