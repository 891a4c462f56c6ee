/*
 * Receives a marking CSV through the inherited upload flow and also captures a product code sent
 * in a separate packet.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.base

import android.content.Context

import ru.obmenia.scales.service.msp.common.DataBytesHolder
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian

class HandlerUploadMarkingFile(context: Context) : HandlerUploadFile(
    appContext = context,
    "msp_marking.csv"
) {

    /**
     * Stays null until a ProductCode packet arrives, and only this class can set it.
     */
    var productCode: Int? = null
        private set

    override fun handleExtendedData(data: UByteArray): Boolean {
        return when (data[0].toInt()) {
            MSPLoadingDataType.ProductCode.code -> handleProductCodeInformation(data.subArray(1, data.lastIndex))
            else -> super.handleExtendedData(data)
        }
    }

    private fun handleProductCodeInformation(subArray: UByteArray): Boolean {
        val dbh = DataBytesHolder(subArray.toByteArray())
        // Reads the first four payload bytes as a little-endian Int, so bytes 01 00 00 00 give 1.
        productCode = dbh.next(4).toIntFromLittleEndian()
        return true
    }

}
