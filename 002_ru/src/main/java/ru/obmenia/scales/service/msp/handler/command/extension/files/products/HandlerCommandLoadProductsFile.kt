/*
 * Exports every product from the repository into a text file of separator-delimited rows: one
 * header row, then one row per product. The class plugs into BaseHandlerCommandLoadFile by
 * overriding its hooks for the command code, a fixed target path in the external cache directory,
 * a trimmed copy of the request payload, and filePreparing, which builds and writes the file. Byte
 * 5 of the request chooses the separator. getHeaderText and the row builder must keep the same
 * seventeen columns in the same order.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.products

import android.content.Context

import java.io.File
import java.text.SimpleDateFormat

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.Barcode
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.BaseHandlerCommandLoadFile
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandLoadProductsFile @Inject constructor(
    private val appContext: Context,
    private val productRepository: IProductRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : BaseHandlerCommandLoadFile(settingsManager, passwordManager) {

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.EXT_LOAD_PRODUCTS_FILE
    }

    /**
     * The request is not read, so every call gives the same file name inside externalCacheDir, and
     * each export overwrites the one before it.
     */
    override fun getAbsoluteFilePath(data: UByteArray): String {
        return File(appContext.externalCacheDir, FILE_LOAD_NAME).absolutePath
    }

    /**
     * For a payload of more than seven bytes, the result is byte 4 followed by the bytes from
     * index 6 on, which leaves out byte 5, the separator flag. For example, ten bytes give five:
     * byte 4, then bytes 6 to 9. Shorter payloads are cut from index 4 with nothing left out.
     */
    override fun getHandleData(data: UByteArray): UByteArray {
        return if (data.size > 7)
            byteArrayOf(data[4].toByte()).toUByteArray() + data.subArray(6)
        else
            data.subArray(4)
    }

    /**
     * All rows are built in memory and written by one writeText at the end. Any failure before
     * that point, such as a repository error or a payload too short to hold byte 5, is logged,
     * leaves the file untouched and returns false.
     */
    override suspend fun filePreparing(path: String, data: UByteArray): Boolean {
        val products = mutableListOf<String>()
        try {
            // Byte 5 selects the CSV separator: 0 -> ";", otherwise ","
            val separatorCSV = if (data[5].toInt() == 0) ";" else ","

            products.add(getHeaderText(separatorCSV))
            val productsFromDatabase = productRepository.getAll()
            // Rows are ordered by product code, not by PLU number.
            for (companyProduct in productsFromDatabase.sortedBy { it.code }) {
                // A multi-line name is split across the two name columns. The first line goes to
                // column one and the second line to column two, and any further lines are not
                // written. A name without a newline leaves column two empty.
                val productName1 = companyProduct.name.split("\n")[0]
                val productName2 =
                    if (companyProduct.name.contains("\n")) companyProduct.name.split("\n")[1] else ""

                // Dates are written as two-digit day, month and year. A missing date becomes
                // 01.01.01, so these columns are never empty.
                val formatter = SimpleDateFormat("dd.MM.yy")
                val rostestDate = companyProduct.sellByDate?.let { formatter.format(it) } ?: "01.01.01"
                val packageDate = companyProduct.manufactureDate?.let { formatter.format(it) } ?: "01.01.01"

                // Nulls become empty strings, except shelf life, which becomes 0, and the
                // image-number column is always the literal 0. Only the names, the Rostest code
                // and the two dates pass through makeTextValid, and the other values are written
                // as they are. For example, with separator "," the name "Milk\n3,2%" gives Milk in
                // column one and "3,2%", in quotes, in column two.
                products.add(
                    (companyProduct.pluNumber ?: "").toString() + separatorCSV +
                        makeTextValid(productName1, separatorCSV) + separatorCSV +
                        makeTextValid(productName2, separatorCSV) + separatorCSV +
                        companyProduct.price + separatorCSV +
                        (companyProduct.shelfLifeInDays ?: 0) + separatorCSV +
                        (companyProduct.tare ?: "") + separatorCSV +
                        (companyProduct.category ?: "") + separatorCSV +
                        companyProduct.code + separatorCSV +
                        (companyProduct.message ?: "") + separatorCSV +
                        '0' + separatorCSV +
                        (companyProduct.rostestCode?.let { makeTextValid(it, separatorCSV) } ?: "") + separatorCSV +
                        makeTextValid(rostestDate, separatorCSV) + separatorCSV +
                        companyProduct.productType.code + separatorCSV +
                        (companyProduct.barcodeStructure?.let { Barcode.getObmeniaBarcodeCode(it) }
                            ?: "") + separatorCSV +
                        (companyProduct.labelTemplate ?: "") + separatorCSV +
                        (companyProduct.barcodePrefixType ?: "") + separatorCSV +
                        makeTextValid(packageDate, separatorCSV)
                )
            }
            // Rows are joined by newlines with no trailing newline and encoded as UTF-8, and any
            // existing file at the path is replaced.
            File(path).writeText(products.joinToString("\n"), Charsets.UTF_8)
            LoggerApp.info(TAG, "A backup file of products has been created. ")
        } catch (e: Exception) {
            LoggerApp.error(TAG, "error while preparing the file. ${e.message}", e)
            return false
        }
        return true
    }

    /**
     * Column titles come from string resources, so their text follows the app's current locale.
     * The two name columns share one resource and are told apart by the suffixes 1 and 2.
     */
    private fun getHeaderText(separatorCSV: String): String {
        return appContext.getString(R.string.plu) + separatorCSV +
            appContext.getString(R.string.product_name) + " 1" + separatorCSV +
            appContext.getString(R.string.product_name) + " 2" + separatorCSV +
            appContext.getString(R.string.price) + separatorCSV +
            appContext.getString(R.string.shelf_life) + separatorCSV +
            appContext.getString(R.string.tare) + separatorCSV +
            appContext.getString(R.string.category) + separatorCSV +
            appContext.getString(R.string.code) + separatorCSV +
            appContext.getString(R.string.message_number) + separatorCSV +
            appContext.getString(R.string.image_number) + separatorCSV +
            appContext.getString(R.string.rostest_code) + separatorCSV +
            appContext.getString(R.string.sell_by_date) + separatorCSV +
            appContext.getString(R.string.product_type) + separatorCSV +
            appContext.getString(R.string.barcode_structure) + separatorCSV +
            appContext.getString(R.string.label_template) + separatorCSV +
            appContext.getString(R.string.prefix_barcode_type) + separatorCSV +
            appContext.getString(R.string.manufacture_date)
    }

    /**
     * приводит текст в валидный вид для сохранения в текстовом формате
     * Например если в записи используется разделитель, то запись в кавычках
     *
     * @param text строка которую нужно приобразовать к валидному виду
     * @param separator разделитель, используемый в текстовом файле
     * @return отформатированная строка
     */
    private fun makeTextValid(text: String, separator: String): String {
        // Only a value that contains the separator is wrapped in double quotes. With ";" as the
        // separator, a;b becomes "a;b" while a,b is returned unchanged.
        return if (text.contains(separator)) "\"$text\"" else text
    }

    companion object {
        private const val FILE_LOAD_NAME = "current_products_file.txt"
    }
}
