/*
 * Converts a product JSON file into SQL in-process through the RustJni library, then applies that
 * SQL through ProductTransactionDao. The input is first copied to the log folder. The native call
 * then writes an SQL file into the app's files/out folder, and the DAO runs it. When metrics is
 * supplied, a named start and end bracket each of these three steps. A missing output file or a
 * failed DAO application ends in an exception.
 */
package ru.obmenia.scales.service.repository.datasource

import android.content.Context

import java.io.File
import java.io.FileNotFoundException

import javax.inject.Inject

import kotlin.io.FileSystemException

import ru.obmenia.RustJni
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.database.dao.ProductTransactionDao
import ru.obmenia.scales.service.main.backup.handlers.Metrics
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler

class LocalNativeProductDataSource @Inject constructor(
    private val transactionDao: ProductTransactionDao,
    private val context: Context
) : IProductInsertDataSource {
    private var libJni: RustJni = RustJni()
    private val logsFolder = File(Constants.APP_DIRECTORY_LOG_PATH)
    private val outputFolder = File(context.filesDir, "out")

    @Throws(FileNotFoundException::class, FileSystemException::class)
    override suspend fun saveProductsFromJsonFile(
        jsonFile: File,
        needRemoveProductId: Boolean,
        clearAll: Boolean,
        usePinyin: Boolean,
        metrics: Metrics?
    ) {
        // A copy of the incoming JSON is kept in the log folder under a fixed name and replaced on
        // every call; copyTo throws if the source file does not exist.
        val outputOldProductsJsonFile = File(logsFolder, "new_products.json")
        metrics?.start(ProductsBackupHandler.ProductMetricType.PRODUCT_COPY_FILE.name)
        jsonFile.copyTo(outputOldProductsJsonFile, overwrite = true)
        metrics?.end(ProductsBackupHandler.ProductMetricType.PRODUCT_COPY_FILE.name)

        val result = with(libJni) {
            metrics?.start(ProductsBackupHandler.ProductMetricType.PRODUCT_SQL_GENERATION.name)
            // The native call receives only paths and flags and returns the generated SQL file or
            // null; that value becomes the result of the with block.
            val file = getProductsInsertSql(
                filePath = jsonFile.absolutePath,
                removeProductId = needRemoveProductId,
                clearAll = clearAll,
                pathToFolder = outputFolder.absolutePath
            )
            metrics?.end(ProductsBackupHandler.ProductMetricType.PRODUCT_SQL_GENERATION.name)
            file
        }
        // A null result and a returned path that does not exist on disk are handled the same way,
        // by the exception below.
        if (result?.exists() == true) {
            metrics?.start(ProductsBackupHandler.ProductMetricType.PRODUCT_SAVING.name)
            val success = transactionDao.applyQueriesFromFile(result)
            metrics?.end(ProductsBackupHandler.ProductMetricType.PRODUCT_SAVING.name)
            // The DAO reports success as a boolean, so a false result is turned into an exception
            // here.
            if (!success) throw Exception("The products could not be added to the database")
        } else {
            throw Exception("The file for adding products to the database could not be obtained")
        }
    }
}
