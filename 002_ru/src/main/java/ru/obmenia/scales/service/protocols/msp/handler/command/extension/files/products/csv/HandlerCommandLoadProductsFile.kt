/*
 * Exports every product in the repository as a delimited text file for the products-file load
 * command. The overrides give the base load-file handler a fixed target path in the external cache
 * directory and a slice of the request bytes. filePreparing writes a localized header row and then
 * one row per product. makeTextValid quotes any field that contains the chosen separator. On
 * failure it returns false, and a disk error also sets the handler's error code.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products.csv

import android.content.Context

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.Barcode
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.BaseHandlerCommandLoadFile
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandLoadProductsFile @Inject constructor(
    private val appContext: Context,
    private val productRepository: IProductRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val logScalesRepository: ILogScalesRepository
) : BaseHandlerCommandLoadFile(settingsManager, passwordManager) {
    /**
     * The request bytes are ignored, so every call targets the same file, and writeBytes in
     * filePreparing replaces whatever an earlier export left there.
     */
    override fun getAbsoluteFilePath(data: UByteArray): String {
        return File(appContext.externalCacheDir, "current_products_file.txt")
            .absolutePath
    }

    /**
     * Requests longer than 7 bytes yield byte 4 followed by subArray(6), which leaves byte 5 out.
     * Shorter requests yield subArray(4) unchanged.
     */
    override fun getHandleData(data: UByteArray): UByteArray {
        return if (data.size > 7) ubyteArrayOf(data[4]) + data.subArray(6)
        else data.subArray(4)
    }

    override suspend fun filePreparing(
        path: String,
        data: UByteArray,
    ): Boolean {
        try {
            // byte 5 selects the CSV separator: 0 -> ';', otherwise ','
            val separatorCSV = if (data[5].toUByte() == 0u.toUByte()) ";" else ","
            // The header is the first element, so it always precedes the product rows in the
            // written file.
            val lines = mutableListOf(getHeaderText(separatorCSV))

            // Rows come out in ascending order of product code, whatever order the repository
            // returns.
            productRepository.getAll()
                .sortedBy { it.code }
                .forEach { product ->
                    val name1 = product.name.split("\n")[0]
                    val name2 = if (product.name.contains("\n")) product.name.split("\n")[1] else ""

                    // A null date is written as "01.01.01", so both date columns always have a
                    // value.
                    val sellByDate = SimpleDateFormat("dd.MM.yy").let { simpleDateFormat ->
                        product.sellByDate?.let { date -> simpleDateFormat.format(date) }
                    } ?: "01.01.01"
                    val manufactureDate = SimpleDateFormat("dd.MM.yy").let { simpleDateFormat ->
                        product.manufactureDate?.let { date -> simpleDateFormat.format(date) }
                    } ?: "01.01.01"

                    // Field order must match getHeaderText column for column, 17 fields each. The
                    // tenth field is always the literal 0, under the image-number header.
                    val newRow = "${product.pluNumber ?: ""}$separatorCSV" +
                            "${makeTextValid(name1, separatorCSV)}$separatorCSV" +
                            "${makeTextValid(name2, separatorCSV)}$separatorCSV" +
                            "${product.price}$separatorCSV" +
                            "${product.shelfLifeInDays ?: 0}$separatorCSV" +
                            "${product.tare ?: ""}$separatorCSV" +
                            "${product.category ?: ""}$separatorCSV" +
                            "${product.code}$separatorCSV" +
                            "${product.message ?: ""}$separatorCSV" +
                            "0$separatorCSV" +
                            "${makeTextValid(product.rostestCode ?: "", separatorCSV)}$separatorCSV" +
                            "${makeTextValid(sellByDate, separatorCSV)}$separatorCSV" +
                            "${product.productType.code}$separatorCSV" +
                            "${
                                product.barcodeStructure?.let { Barcode.getObmeniaBarcodeCode(it) }
                                    ?: ""
                            }$separatorCSV" +
                            "${product.labelTemplate ?: ""}$separatorCSV" +
                            "${product.barcodePrefixType ?: ""}$separatorCSV" +
                            makeTextValid(manufactureDate, separatorCSV)

                    // A carriage return inside a value would split the row when the file is read,
                    // so each one becomes a space before trimming.
                    val productLine = newRow.replace(Char(13), ' ').trim()
                    if (productLine.isNotEmpty()) {
                        lines.add(productLine)
                    }
                }

            val file = File(path)
            // The size passed is the total of the rows' encoded bytes and does not count the
            // newline joins added on the next line.
            checkDiskSpace(lines.sumOf { it.toByteArray().size.toLong() })
            file.writeBytes(lines.joinToString("\n").toByteArray())
            LoggerApp.info(TAG, "A backup file of products has been created. ")
            return true
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to load: ${e.message}")
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.OUT_OF_MEMORY,
                    "$TAG error to load: ${e.message}",
                ),
            )
            handlerLoadFile?.errorCode = ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code
            return false
        } catch (e: Exception) {
            LoggerApp.error(TAG, "error while preparing the file. ${e.message}", e)
            return false
        }
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_LOAD_PRODUCTS_FILE

    private fun getHeaderText(separatorCSV: String) =
        "${appContext.getString(R.string.plu)}$separatorCSV" +
                "${appContext.getString(R.string.product_name)} 1$separatorCSV" +
                "${appContext.getString(R.string.product_name)} 2$separatorCSV" +
                "${appContext.getString(R.string.price)}$separatorCSV" +
                "${appContext.getString(R.string.shelf_life)}$separatorCSV" +
                "${appContext.getString(R.string.tare)}$separatorCSV" +
                "${appContext.getString(R.string.category)}$separatorCSV" +
                "${appContext.getString(R.string.code)}$separatorCSV" +
                "${appContext.getString(R.string.message_number)}$separatorCSV" +
                "${appContext.getString(R.string.image_number)}$separatorCSV" +
                "${appContext.getString(R.string.rostest_code)}$separatorCSV" +
                "${appContext.getString(R.string.sell_by_date)}$separatorCSV" +
                "${appContext.getString(R.string.product_type)}$separatorCSV" +
                "${appContext.getString(R.string.barcode_structure)}$separatorCSV" +
                "${appContext.getString(R.string.label_template)}$separatorCSV" +
                "${appContext.getString(R.string.prefix_barcode_type)}$separatorCSV" +
                appContext.getString(R.string.manufacture_date)

    /**
     * Text without the separator is returned as is. Text with it is wrapped in quotes, and a quote
     * directly before a separator gets a space inserted. With ";", a;b becomes "a;b", while a";b
     * becomes "a" ;b".
     */
    private fun makeTextValid(string: String, separatorCSV: String): String {
        if (string.contains(separatorCSV)) {
            return if (string.contains("\"$separatorCSV")) {
                "\"" + string.replace("\"$separatorCSV", "\" $separatorCSV") + "\""
            } else {
                "\"$string\""
            }
        }
        return string
    }

}
