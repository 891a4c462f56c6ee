/*
 * Lists the kinds of backup content. Each entry carries a numeric code, a string resource, a
 * currentVersion value, a bit position, a flag key and a file name. The companion finds entries by
 * code, either throwing or returning null, by case-insensitive name, or by a fragment of the file
 * name. It also derives two more file names from the RalbeVio entry.
 */
package ru.obmenia.scales.service.main.backup

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion
import ru.obmenia.scales.service.R

/**
 * bitNumber values 0 to 8 are distinct but do not follow code order: Settings takes bit 0 and
 * Files takes bit 1.
 */
enum class BackupType(
    override val code: Int,
    val resourceId: Int,
    val currentVersion: Int,
    val bitNumber: Int,
    val flagName: String,
    val fileName: String
) : IEnum {

    Files(1, R.string.files, 1, 1, "files_flag", "files.zip"),
    Settings(2, R.string.settings, 3, 0, "settings_flag", "settings.json"),
    DatabaseProducts(3, R.string.products, 1, 2, "products_flag", "products.json"),
    DatabaseLabels(4, R.string.labels, 1, 3, "labels_flag", "labels.json"),
    RalbeVio(5, R.string.vision_ai, 1, 4, "vision_ai_flag", "ralbeVio.evo"),
    Statistic(6, R.string.prediction_statistic, 1, 5, "statistic_flag", "statistic.zip"),
    NetworkSettings(7, R.string.network_connection_setting, 1, 6, "network_settings_flag", "network.json"),
    LabelPrintingStatistics(8, R.string.label_printing_statistic, 1, 7, "label_printing_statistic_flag", "label_printing_statistic.zip"),
    Scenarios(9, R.string.scenarios, 1, 8, "scenarios_flag", "scenarios.zip")
    ;

    companion object : IEnumCompanion<BackupType> {
        /**
         * Throws IllegalArgumentException for any unmatched code, e.g. 0 or 10.
         */
        override fun getByCode(code: Int): BackupType =
            getByCodeOrNull(code) ?: throw IllegalArgumentException("enum ${BackupType::class.java.name} not found with code $code")

        /**
         * Codes 1 to 9 are unique, so the linear search matches at most one entry.
         */
        override fun getByCodeOrNull(code: Int): BackupType? =
            BackupType.values().find { it.code == code }

        /**
         * Matching ignores case, so "settings" resolves to Settings.
         */
        override fun getByNameOrNull(name: String): BackupType? = values().find { it.name.equals(name, true) }

        /**
         * Matches when the entry's fileName contains the argument, so a fragment such as "json"
         * returns Settings, the first match in declaration order. "ralbeVio.evom" returns null
         * because no fileName contains it.
         */
        fun getByFileName(fileName: String): BackupType? {
            return BackupType.values().find { it.fileName.contains(fileName) }
        }

        /**
         * Gives "ralbeVio.evom".
         */
        val visionAIFileNameEVOM get() = RalbeVio.fileName + "m"

        /**
         * Recomputed on each access and yields "ralbeVio.evorest".
         */
        val visionAIFileNameEVOREST get() = RalbeVio.fileName + "rest"
    }
}
