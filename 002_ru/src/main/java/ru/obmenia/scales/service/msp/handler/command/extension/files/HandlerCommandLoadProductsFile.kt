/*
 * Exports every stored product as a delimited text table and hands it to the caller in parts. The
 * first request of a transfer, or any request whose byte 4 is not 3, reads all products from the
 * repository and sorts them by code. It then writes a header row and one row per product to a file
 * in the external cache directory, and wraps that file in a HandlerLoadFile. Every request
 * forwards byte 4 and the bytes from index 6 onward to that HandlerLoadFile and puts a no-error
 * status byte before its answer. The HandlerLoadFile is dropped once it reports the end, so the
 * next request rebuilds the file.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.common.Barcode
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.handler.command.extension.base.HandlerLoadFile
import ru.obmenia.scales.service.repository.base.IProductRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandLoadProductsFile @Inject constructor(
    private val appContext: Context,
    private val productRepository: IProductRepository,
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
) :
    HandlerCommandWithPassword(
        settingsManager,
        passwordManager
    ) {

    override val commandCode = ObmeniaScalesCommand.EXT_LOAD_PRODUCTS_FILE

    /**
     * Keeps the transfer in progress between calls, and null means the next request builds a fresh
     * export; a request of any kind other than 3 also discards the current one.
     */
    var handlerLoadFile: HandlerLoadFile? = null

    /**
     * Byte 4 of data gives the request kind, byte 5 the separator, and the bytes from index 6
     * onward are passed on; any exception, including an array too short for these indexes, ends in
     * a single ERROR_INVALID_PARAM byte.
     */
    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        try {
            // Any request other than "next part of the file" (3) starts a new backup
            if (handlerLoadFile != null && data[4].toInt() != 3) {
                handlerLoadFile = null
            }

            if (handlerLoadFile == null) {
                // A zero byte picks a semicolon and any other value picks a comma.
                val separatorCSV = if (data[5].toInt() == 0x00) ";" else ","

                val linksCSV = mutableListOf<String>()
                linksCSV.add(getHeaderText(separatorCSV))

                val products = productRepository.getAll().sortedBy { product ->
                    product.code
                }

                products.forEach { product ->
                    val firstNameSplit = product.name.split("\n")
                    val nameFirst = firstNameSplit[0]

                    val nameSecond =
                        if (product.name.contains("\n")) product.name.split("\n")[1] else ""
                    // Dates are written as two-digit day, month and year, and a missing date
                    // becomes "01.01.01".
                    val dateFormat = SimpleDateFormat("dd.MM.yy")
                    val strSellByDate = product.sellByDate?.let { dateFormat.format(it) }
                        ?: "01.01.01"
                    val strManufactureDate =
                        product.manufactureDate?.let { dateFormat.format(it) } ?: "01.01.01"

                    val barcodeStructure =
                        product.barcodeStructure?.let { Barcode.getObmeniaBarcodeCode(it) } ?: ""

                    // The seventeen fields must stay in the same order as the labels in
                    // getHeaderText, the image column is always 0, and null optional fields become
                    // empty cells.
                    val itemListString = "${product.pluNumber ?: ""}$separatorCSV" +
                            "${makeTextValid(nameFirst, separatorCSV)}$separatorCSV" +
                            "${makeTextValid(nameSecond, separatorCSV)}$separatorCSV" +
                            "${product.price}$separatorCSV" +
                            "${product.shelfLifeInDays}$separatorCSV" +
                            "${product.tare ?: ""}$separatorCSV" +
                            "${product.category ?: ""}$separatorCSV" +
                            "${product.code}$separatorCSV" +
                            "${product.message ?: ""}$separatorCSV" +
                            "${'0'}$separatorCSV" +
                            "${makeTextValid(product.rostestCode ?: "", separatorCSV)}$separatorCSV" +
                            "${makeTextValid(strSellByDate, separatorCSV)}$separatorCSV" +
                            "${product.productType.code}$separatorCSV" +
                            "$barcodeStructure$separatorCSV" +
                            "${product.labelTemplate ?: ""}$separatorCSV" +
                            "${product.barcodePrefixType ?: ""}$separatorCSV" +
                            "${makeTextValid(strManufactureDate, separatorCSV)}"
                    linksCSV.add(itemListString)
                }

                // The file name is fixed, so each rebuild overwrites the previous export.
                val mFile =
                    File(
                        appContext.externalCacheDir,
                        "current_products_file.txt"
                    )

                mFile.writeBytes(linksCSV.joinToString(separator = "\n").toByteArray())
                handlerLoadFile = HandlerLoadFile(mFile.absolutePath)

                LoggerApp.info(TAG, "A backup file of products has been created. ")
            }

            // The forwarded array is byte 4 followed by everything from index 6, so the separator
            // byte is not passed on.
            val answer = handlerLoadFile!!.handleData(
                ubyteArrayOf(data[4]) +
                        subArray(data, 6)
            )

            // Clearing after the last part means the next request, even one of kind 3, builds a
            // new export.
            if (handlerLoadFile!!.isEnd())
                handlerLoadFile = null

            return byteArrayOf(
                ObmeniaScalesError.NO_ERRORS.byte
            ) + answer
        } catch (e: Exception) {
            LoggerApp.log(
                e,
                TAG
            )
            return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }

    /**
     * Header labels come from string resources in the same order as the row fields, and the two
     * name columns get the suffixes " 1" and " 2".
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
     * A value is wrapped in double quotes only when it contains the separator, e.g. "a;b" with ";"
     * becomes "\"a;b\""; otherwise it is returned unchanged.
     */
    private fun makeTextValid(str: String, separator: String): String {
        if (str.contains(separator))
            return "\"" + str + "\""
        return str
    }

    companion object {
        val TAG: String = "HandlerCommandLoadProductsFile"
    }
}
