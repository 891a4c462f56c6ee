/*
 * Handles upload of the msp_marking.csv file, with one extra case: extended data whose first byte
 * equals the ProductCode type code sets productCode, and every other type goes to the parent
 * handler.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.base

import android.content.Context

import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUIntFromLittleEndian

class HandlerUploadMarkingFile(
    context: Context
) : HandlerUploadFile(context, "msp_marking.csv") {

    var productCode: Int? = null
        private set

    override fun handleExtendedData(data: UByteArray): Boolean {
        return if (data[0].toInt() == MSPDataType.ProductCode.code) {
            handleProductCodeInformation(data.subArray(1, data.lastIndex))
        } else {
            super.handleExtendedData(data)
        }
    }

    private fun handleProductCodeInformation(information: UByteArray): Boolean {
        val dataHolder = DataBytesHolder(information.toByteArray())
        val productCodeBytes = dataHolder.next(4)
        // Reads four bytes as an unsigned little-endian number; values above Int.MAX_VALUE turn
        // negative after toInt.
        productCode = productCodeBytes.toUIntFromLittleEndian().toInt()

        return true
    }
}
