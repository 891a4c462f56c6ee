/*
 * Backs up and restores the product part of the scales database as a single JSON file. backupIn
 * reads products, categories, product rates, messages, short label templates and lots from their
 * repositories, then serializes them together through ProductGsonSerializer and writes the result
 * under the given folder. restore hands such a file to the product repository, which loads it
 * back. checkUnpackedBackup only confirms that the file is present in an unpacked folder. One
 * Metrics instance is shared by both operations and cleared at the start of each, so the timings
 * logged afterwards describe only the latest run.
 */
package ru.obmenia.scales.service.main.backup.handlers

import android.content.Context
import android.util.Log

import java.io.File
import java.io.FileNotFoundException

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.service.main.backup.BackupConfig
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.backup.ProductsData
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.repository.ProductGsonSerializer
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository
import ru.obmenia.scales.service.repository.base.ILotOfProductRepository
import ru.obmenia.scales.service.repository.base.IMessageRepository
import ru.obmenia.scales.service.repository.base.IProductRateRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

class ProductsBackupHandler @Inject constructor(
    context: Context,
    private val productRepository: IProductRepository,
    private val categoryRepository: ICategoryRepository,
    private val productRateRepository: IProductRateRepository,
    private val messageRepository: IMessageRepository,
    private val labelTemplateRepository: ILabelTemplateRepository,
    private val lotOfProductRepository: ILotOfProductRepository,
    private val productGsonSerializer: ProductGsonSerializer
) : BaseBackupHandler(context) {

    /**
     * Timing collector keyed by ProductMetricType name strings; restore also passes it into the
     * repository so the load can record its own stages.
     */
    private val metrics = Metrics()

    override val handlerType get() = BackupType.DatabaseProducts
    override val TAG get() = this.javaClass.simpleName
    /**
     * The name comes from the handler type, so backupIn, restore and checkUnpackedBackup all use
     * the same file name.
     */
    override val backupFileName get() = handlerType.fileName
    override val reserveBackupFolderName get() = "OriginalProductsData"

    override suspend fun restore(file: File, rule: RuleSetting, parameters: Map<String, String>?) {
        LoggerApp.info(TAG, "Data recovery. File: ${file.absolutePath}")
        metrics.clear()
        metrics.start(ProductMetricType.BACKUP_RESTORING.name)
        // A null parameters map, a missing key, or a value that toBooleanOrNull turns into null
        // falls back to the defaults. With parameters = null, product ids are kept (false) and the
        // database is cleared before inserting (true).
        val clearProductId = parameters?.get(ARG_WITH_PRODUCT_ID_CLEARING_PARAM)?.toBooleanOrNull() ?: false
        val clearBeforeInsert = parameters?.get(ARG_WITH_CLEARING_DB_PARAM)?.toBooleanOrNull() ?: true
        // The check runs after the parameters are parsed but before any repository call, so a
        // missing file throws FileNotFoundException to the caller without touching the database.
        if (!file.exists()) throw FileNotFoundException()
        Log.w(TAG, "db clearing: $clearBeforeInsert")
        // Any exception from the load propagates, so the BACKUP_RESTORING end and the summary log
        // below run only when loading succeeds.
        productRepository.saveProductsFromJsonFile(file, clearBeforeInsert, clearProductId,
            productRateRepository, lotOfProductRepository, metrics)
        metrics.end(ProductMetricType.BACKUP_RESTORING.name)
        Log.w(TAG, "==================================restore==================================\n" +
                metrics.toString() +
                "===========================================================================")
    }

    override suspend fun backupIn(path: String, rule: RuleSetting): File? {
        try {
            metrics.clear()
            metrics.start(ProductMetricType.BACKUP_CREATING.name)
            LoggerApp.info(TAG, "Saving a backup of the products")
            // Reset so lastError reflects only this attempt; the catch block sets it when the
            // attempt fails.
            lastError = null
            val products = productRepository.getAll()
            val categories = categoryRepository.getCategories()
            val productRates = productRateRepository.getAll()
            val messages = messageRepository.getAll();
            val labelTemplates = labelTemplateRepository.getAllShort();
            val lotsOfProducts = lotOfProductRepository.getAll();
            var dataJson: String
            metrics.start(ProductMetricType.PRODUCT_SERIALIZATION.name)
            // Only the Gson step gets its own timer. Null messages are dropped first, so the
            // serialized list holds only real entries.
            dataJson = productGsonSerializer
                .serialize(
                    ProductsData(
                        products = products,
                        categories = categories,
                        productRates = productRates,
                        messages = messages.filterNotNull(),
                        labelTemplates = labelTemplates,
                        lotsOfProduct = lotsOfProducts
                    )
                )
            metrics.end(ProductMetricType.PRODUCT_SERIALIZATION.name)
            FileUtil.createDirIfNotExist(path)
            // For path "/backup" the target is "/backup/" plus backupFileName; a path already
            // ending in a separator gets a doubled one.
            val result = File("$path${File.separator}${backupFileName}")
            // writeBytes replaces any earlier file of the same name with the JSON encoded as UTF-8
            // bytes.
            result.writeBytes(dataJson.toByteArray())
            LoggerApp.debug(TAG, "Products file saved. $path${File.separator}${backupFileName}")
            metrics.end(ProductMetricType.BACKUP_CREATING.name)
            Log.w(TAG, "==================================backup==================================\n" +
                    metrics.toString() +
                    "===========================================================================")
            return result
        } catch (ex: Exception) {
            LoggerApp.error(TAG, "Error when creating backup. ${ex.message}")
            ex.printStackTrace()
            lastError = ex
            metrics.end(ProductMetricType.BACKUP_CREATING.name)
            return null
        }
    }

    override suspend fun checkUnpackedBackup(folder: File, rule: RuleSetting, config: BackupConfig): ObmeniaScaleResults {
        // Only presence is checked here; the content is first read when restore runs.
        if (!File(folder, backupFileName).exists()) {
            LoggerApp.error(TAG, "There is no backup of products")
            return ObmeniaScaleResults.PRODUCTS_BACKUP_FILE_NOT_FOUND
        } else {
            return ObmeniaScaleResults.NO_ERRORS
        }
    }

    /**
     * Keys of the restore parameters map; their values are parsed as booleans.
     */
    companion object {
        const val ARG_WITH_PRODUCT_ID_CLEARING_PARAM = "clear_product_id"
        const val ARG_WITH_CLEARING_DB_PARAM = "clear_all"
    }

    /**
     * Stage names whose name strings key the Metrics timers; this class itself starts only
     * BACKUP_CREATING, BACKUP_RESTORING and PRODUCT_SERIALIZATION.
     */
    enum class ProductMetricType {
        BACKUP_CREATING,
        BACKUP_RESTORING,
        PRODUCT_DESERIALIZATION,
        PRODUCT_SERIALIZATION,
        PRODUCT_SAVING,
        PRODUCT_SQL_GENERATION,
        PRODUCT_COPY_FILE
    }
}
