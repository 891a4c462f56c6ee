/*
 * Imports products like the local source, but hands the JSON-to-SQL conversion to a remote native
 * service obtained through INativeServiceManager. The JSON is copied to the log folder, and then
 * the service is fetched or started. The service returns an SQL file, which the DAO applies
 * against the ScalesDatabase instance. The PRODUCT_SAVING metric is started before the service is
 * obtained, so its span covers service startup as well as conversion.
 */
package ru.obmenia.scales.service.repository.datasource

import android.content.Context

import java.io.File
import java.io.FileNotFoundException

import javax.inject.Inject

import kotlin.io.FileSystemException

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.dao.ProductTransactionDao
import ru.obmenia.scales.service.main.backup.handlers.Metrics
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler
import ru.obmenia.scales.service.nativeRemoteService.INativeServiceManager
import ru.obmenia.scales.service.nativeRemoteService.IRemoteNativeService

class RemoteServiceProductDataSource @Inject constructor(
    private val nativeServiceManager: INativeServiceManager,
    private val transactionDao: ProductTransactionDao,
    private val context: Context,
) : IProductInsertDataSource {
    val logsFolder = File(Constants.APP_DIRECTORY_LOG_PATH)

    @Throws(FileNotFoundException::class, FileSystemException::class)
    override suspend fun saveProductsFromJsonFile(
        jsonFile: File,
        needRemoveProductId: Boolean,
        clearAll: Boolean,
        usePinyin: Boolean,
        metrics: Metrics?
    ) {
        val outputOldProductsJsonFile = File(logsFolder, "new_products.json")
        // The input is copied under the same fixed name the local source uses, overwriting any
        // earlier copy.
        jsonFile.copyTo(outputOldProductsJsonFile, overwrite = true)
        metrics?.start(ProductsBackupHandler.ProductMetricType.PRODUCT_SAVING.name)
        // If no service can be obtained, this throws before any conversion is attempted.
        val service = getOrStartService() ?: throw IllegalStateException("The service for working with data could not be started")
        val result = service.createSqlInsertFileFromJson(
            jsonFile,
            needRemoveProductId,
            clearAll,
            usePinyin
        )
        if (result?.exists() == true) {
            // The database instance is passed to the DAO explicitly, fetched through
            // ScalesDatabase.getInstance with the injected context.
            transactionDao.applyQueriesFromFile(result, ScalesDatabase.getInstance(context))
        } else {
            throw Exception("The file for adding products to the database could not be obtained")
        }
    }

    /**
     * Returns the running service if there is one. Otherwise it starts one and returns it only
     * when start reports success and the manager then reports itself started; in every other case
     * it returns null.
     */
    private fun getOrStartService(): IRemoteNativeService? {
        return if (nativeServiceManager.isStarted()) {
            nativeServiceManager.service
        } else {
            val result = nativeServiceManager.start()
            if (result && nativeServiceManager.isStarted()) {
                nativeServiceManager.service
            } else {
                null
            }
        }
    }
}
