/*
 * Imports a zipped Bizerba export into the product store. check only inspects archive entry names,
 * while processing parses the archive, reports progress through the optional step callback, and
 * hands the result to the products backup restore as a temporary JSON file. Categories that
 * products reference but the repository lacks get placeholder entries before the restore runs.
 */
package ru.obmenia.scales.service.data.importer.impl

import android.content.Context
import java.io.File
import java.util.zip.ZipFile
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.data.importer.FileDataImportType
import ru.obmenia.scales.service.data.importer.FileDataImporter
import ru.obmenia.scales.service.data.importer.ImportResult
import ru.obmenia.scales.service.data.importer.StepData
import ru.obmenia.scales.service.dto.CategoryDto
import ru.obmenia.scales.service.main.backup.handlers.ProductsBackupHandler
import ru.obmenia.scales.service.protocols.msp.ProductUpdateDateTimeManager
import ru.obmenia.scales.service.repository.ProductGsonSerializer
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.util.csvParser.ParserBizerbaArchive

class BizerbaImporter @Inject constructor(
    private val context: Context,
    private val productsBackupHandler: ProductsBackupHandler,
    private val productUpdateDateTimeManager: ProductUpdateDateTimeManager,
    private val productGsonSerializer: ProductGsonSerializer,
    private val categoriesRepositoryImpl: ICategoryRepository,
) : FileDataImporter() {

    private val parser = ParserBizerbaArchive(productGsonSerializer)

    override val type: FileDataImportType = FileDataImportType.BIZERBA

    override suspend fun check(file: File, parameters: Map<String, String>): ImportResult {
        // The extension test ignores case, so "ZIP" also passes; anything else is rejected before
        // the archive is opened.
        if (file.extension.lowercase() != "zip") {
            return ImportResult(false, "not zip file")
        }

        return withContext(Dispatchers.IO) {
            try {
                // Any failure to open or read the archive, such as a corrupt zip, is caught below
                // and returned as a failed result carrying the exception message.
                ZipFile(file).use { zipFile ->

                    val textFiles = "TEXTBASIC_SENDBASIC_".let { prefix ->
                        zipFile.entries().asSequence().filter { entry ->
                            val fileName = entry.name.substringAfterLast('/')
                            // Matching uses the name after the last '/', so
                            // "dir/textbasic_sendbasic_1" counts the same as a root-level entry.
                            fileName.startsWith(prefix, ignoreCase = true)
                        }
                    }

                    val itemFiles = "ITEM_SENDBASIC_".let { prefix ->
                        zipFile.entries().asSequence().filter { entry ->
                            val fileName = entry.name.substringAfterLast('/')
                            fileName.startsWith(prefix, ignoreCase = true)
                        }
                    }

                    // The archive is accepted when at least one entry of either kind exists; their
                    // contents are not read here.
                    if (textFiles.count() == 0 && itemFiles.count() == 0) {
                        return@withContext ImportResult(false, "not bizerba file")
                    }

                    ImportResult(true)
                }
            } catch (ex: Exception) {
                ImportResult(false, ex.message)
            }
        }
    }

    override suspend fun processing(
        file: File,
        parameters: Map<String, String>,
        stepsCallback: (suspend (StepData) -> Unit)?
    ): ImportResult {
        // clear_all defaults to "false" and is passed through unchanged to the restore below.
        val clearAll = parameters.get("clear_all")?: "false"
        val lang1 = parameters.get("lang1")
        val lang2 = parameters.get("lang2")
        try {
            stepsCallback?.invoke(StepData(context.getString(R.string.unpacking)))
            // An empty language parameter becomes null, so the parser never receives a blank
            // language.
            val result = parser.parseAllDataToProductsData(file.absolutePath, language1 = lang1?.takeIf { it.isNotEmpty() }, language2 = lang2?.takeIf { it.isNotEmpty() })

            stepsCallback?.invoke(StepData(context.getString(R.string.adding_new_products)))
            val categories: MutableList<CategoryDto> = categoriesRepositoryImpl.getCategories().toMutableList()
            // The ids are collected before any additions, and distinct() below keeps a repeated
            // missing id from being added twice.
            val categoryIds = categories.map { it.idCategory }.toSet()
            result.products
                ?.mapNotNull { it.category }
                ?.distinct()
                ?.forEach { categoryId ->
                    if (categoryId !in categoryIds) {
                        // Example: existing ids {1, 2} and product categories [2, 5, 5, null] add
                        // only one entry, "Group №5".
                        categories.add(CategoryDto(categoryId, "Group \u2116$categoryId"))
                    }
                }

            // The restore reads a file, so the merged result is written to a temporary JSON file
            // with the parsed categories replaced by the merged list.
            val file = File.createTempFile("products", ".json").also { file ->
                file.writeText(productGsonSerializer.serialize(result.copy(categories = categories)))
            }
            try {
                productsBackupHandler.restore(file, rule = RuleSetting.Admin, parameters = mapOf(
                    "clear_product_id" to "true",
                    "clear_all" to clearAll
                ))
            } finally {
                // Deletion sits in finally so the temporary file is removed even when the restore
                // throws; that exception then reaches the outer catch.
                file.delete()
            }

            stepsCallback?.invoke(StepData(context.getString(R.string.product_update_completed)))
            return ImportResult(true)
        } catch (ex: Exception) {
            // Every failure, whether in parsing, the repository or the restore, reports this error
            // step and returns the exception message.
            stepsCallback?.invoke(StepData(context.getString(R.string.error_addin_products)))
            return ImportResult(false, ex.message)
        }
    }
}
