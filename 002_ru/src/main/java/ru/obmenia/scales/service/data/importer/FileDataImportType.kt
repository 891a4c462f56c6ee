/*
 * Ties each import kind to its importer class, the name of its subfolder under a root path, and a
 * priority number; priorities here run from 1 to 9 in declaration order. Callers can list every
 * kind, resolve a kind's folder, or find a kind from a folder name.
 */
package ru.obmenia.scales.service.data.importer

import ru.obmenia.scales.service.data.importer.impl.BizerbaImporter
import ru.obmenia.scales.service.data.importer.impl.CsvCategoriesImporter
import ru.obmenia.scales.service.data.importer.impl.CsvDigiProductsImporter
import ru.obmenia.scales.service.data.importer.impl.CsvMarkingCodesImporter
import ru.obmenia.scales.service.data.importer.impl.CsvMessagesImporter
import ru.obmenia.scales.service.data.importer.impl.CsvProductsImporter
import ru.obmenia.scales.service.data.importer.impl.CsvQloadDigiButtonsImporter
import ru.obmenia.scales.service.data.importer.impl.CsvQloadDigiProductsImporter
import ru.obmenia.scales.service.data.importer.impl.JsonFullDataImporter
import java.io.File

enum class FileDataImportType(
    val classType: Class<out FileDataImporter>,
    val folderName: String,
    val priority: Int,
) {
    CSV_CATEGORIES(CsvCategoriesImporter::class.java, "csv_categories", 1),
    CSV_MESSAGES(CsvMessagesImporter::class.java, "csv_messages", 2),
    CSV_PRODUCTS(CsvProductsImporter::class.java, "csv_products", 3),
    CSV_QLOAD_DIGI_PRODUCTS(CsvQloadDigiProductsImporter::class.java, "csv_qload_digi_products", 4),
    CSV_QLOAD_DIGI_BUTTONS(CsvQloadDigiButtonsImporter::class.java, "csv_qload_digi_buttons", 5),
    CSV_DIGI_PRODUCTS(CsvDigiProductsImporter::class.java, "csv_digi_products", 6),
    BIZERBA(BizerbaImporter::class.java, "bizerba", 7),
    JSON_PRODUCTS(JsonFullDataImporter::class.java, "json_products", 8),
    CSV_MARKING_CODES(CsvMarkingCodesImporter::class.java, "csv_marking_codes", 9),
    ;

    /**
     * Only builds a path and neither creates nor checks the folder: for example, rootPath "/data"
     * with CSV_PRODUCTS gives /data/csv_products.
     */
    fun getFolder(rootPath: String): File = File(rootPath, folderName)

    companion object {
        // The entries array is built once, and valuesList returns a new list copy on each call.
        private val values = FileDataImportType.entries.toTypedArray()
        fun valuesList(): List<FileDataImportType> = values.toList()

        // Matching is exact and case-sensitive and returns the first entry in declaration order,
        // so "CSV_PRODUCTS" or an unknown name gives null.
        fun getByFolderName(folderName: String): FileDataImportType? {
            return values.firstOrNull { it.folderName == folderName }
        }
    }
}
