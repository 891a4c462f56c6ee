/*
 * Declares the single suspend operation for loading products from a JSON file into the database,
 * with flags for product-id removal, full clearing and pinyin, plus optional metrics.
 */
package ru.obmenia.scales.service.repository.datasource

import java.io.File
import java.io.FileNotFoundException
import kotlin.io.FileSystemException

import ru.obmenia.scales.service.main.backup.handlers.Metrics

interface IProductInsertDataSource {
    @Throws(FileNotFoundException::class, FileSystemException::class)
    suspend fun saveProductsFromJsonFile(
        jsonFile: File,
        needRemoveProductId: Boolean,
        clearAll: Boolean,
        usePinyin: Boolean,
        metrics: Metrics?
    )
}
