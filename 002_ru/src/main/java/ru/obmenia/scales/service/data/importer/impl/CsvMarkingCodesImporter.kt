/*
 * Imports marking codes from a text file, one code per line, and attaches them to a product chosen
 * by the import parameters. `check` accepts the file by extension alone, and `processing` does the
 * work. `processing` confirms the file exists and there is disk space, resolves the product, then
 * saves each line as a `MarkingDto` while reporting progress through the optional callback. Every
 * failure is returned as an unsuccessful `ImportResult` instead of being thrown.
 */
package ru.obmenia.scales.service.data.importer.impl

import android.content.Context

import java.io.File

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.data.importer.FileDataImportType
import ru.obmenia.scales.service.data.importer.FileDataImporter
import ru.obmenia.scales.service.data.importer.ImportResult
import ru.obmenia.scales.service.data.importer.StepData
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.dto.MarkingDto
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.repository.base.IMarkingRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.util.checkDiskSpace

/** Импорт кодов маркировки из CSV файла для товара, найденного по коду или PLU. */
class CsvMarkingCodesImporter @Inject constructor(
    private val context: Context,
    private val markingRepository: IMarkingRepository,
    private val productRepository: IProductRepository,
    private val logScalesRepository: ILogScalesRepository
) : FileDataImporter() {
    
    companion object {
        const val TAG = "CsvMarkingCodesImporter"
    }
    
    override val type = FileDataImportType.CSV_MARKING_CODES
    
    override suspend fun check(file: File, parameters: Map<String, String>): ImportResult {
        // The extension is lowercased before comparing, so "CSV" or "Txt" also pass; the file
        // contents are not inspected here.
        return if (file.extension.lowercase() != "csv" && file.extension.lowercase() != "txt")
            ImportResult(false, "unsupported file format")
        else ImportResult(true, null)
    }
    
    override suspend fun processing(
        file: File,
        parameters: Map<String, String>,
        stepsCallback: (suspend (StepData) -> Unit)?
    ): ImportResult {
        try {
            // A missing file makes `require` throw, and the outer catch turns that into a failed
            // result.
            require(file.exists())
            checkDiskSpace(file.length())
            
            // The "productCode" key wins over "code", and a non-numeric value becomes null, the
            // same as an absent key.
            val productCode = (parameters.get("productCode") ?: parameters.get("code"))?.toIntOrNull()
            val productPlu = (parameters.get("productPlu") ?: parameters.get("plu"))?.toIntOrNull()
            
            val product = when {
                // Code takes precedence and zero counts as absent. With code=0 and plu=15, the
                // lookup is `getByPlu(15)`. With code=7 and no product found, PLU is not tried and
                // the not-found branch runs.
                productCode != null && productCode != 0 -> productRepository.getByCode(productCode)
                productPlu != null && productPlu != 0 -> productRepository.getByPlu(productPlu)
                else -> null
            } ?: run {
                LoggerApp.warn(TAG, "Error updating marking codes. The product with code=$productCode/plu=$productPlu not found")
                stepsCallback?.invoke(StepData(context.getString(R.string.product_not_found)))
                logScalesRepository.save(
                    LogScalesDto(LogScalesType.UNKNOWN_PRODUCT, "Error updating marking codes. The product with code=$productCode/plu=$productPlu not found")
                )
                return ImportResult(false, "Product with code $productCode/plu=$productPlu not found")
            }
            
            stepsCallback?.invoke(StepData(context.getString(R.string.saving_marking_codes)))
            
            // The whole file is read into memory, and every line is saved as-is, with no trimming
            // or header skipping.
            val codes = file.readLines()
            try {
                val all = codes.size
                codes.forEachIndexed { index, code ->
                    try {
                        stepsCallback?.invoke(StepData(context.getString(R.string.saving_marking_codes), index, all))
                        // Codes are saved one by one, and this method does nothing to undo codes
                        // already saved before a later failure.
                        markingRepository.save(MarkingDto(0L, code, product.code))
                    } catch (e: Exception) {
                        stepsCallback?.invoke(StepData("Error when saving the marking code. ${e.message}", index, all))
                        LoggerApp.error(TAG, "Error when saving the marking code. ${e.message}")
                        // Because `forEachIndexed` is inline, this `return` leaves `processing`
                        // and stops at the first failed code.
                        return ImportResult(false, "Error when saving the marking code. ${e.message}")
                    }
                }
                
                return ImportResult(true, "Marking codes saved successfully")
            } catch (e: Exception) {
                stepsCallback?.invoke(StepData("Error when saving the marking code. ${e.message}"))
                return ImportResult(false, "Error when saving the marking code. ${e.message}")
            }
        } catch (e: Exception) {
            return ImportResult(false, e.message)
        }
    }
}
