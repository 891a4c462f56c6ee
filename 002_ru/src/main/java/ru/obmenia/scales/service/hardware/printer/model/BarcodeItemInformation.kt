/*
 * Holds one item of a barcode structure: its item type plus a mutable length, value, view value
 * and format. getFormattedTag turns it into an @{NAME...} tag string, and viewValue never appears
 * in that tag.
 */
package ru.obmenia.scales.service.hardware.printer.model

import ru.obmenia.scales.service.hardware.printer.barcodeParser.BarcodeItemType

data class BarcodeItemInformation(
    val itemType: BarcodeItemType,
    var length: Int,
    var barcodeValue: String? = null,
    var viewValue: String? = null,
    var format: String? = null,
) {

    fun getFormattedTag(): String {
        val hasParams = run {
            length > 0 || barcodeValue != null || format != null
        }
        val sb = StringBuilder()
        sb.append("@{")
        sb.append(itemType.name)
        if (hasParams) {
            sb.append(":")
        }
        // barcodeValue wins over format, and either wins over length: length 5 with format "0.00"
        // gives "@{NAME:<0.00>}", length 5 alone gives "@{NAME:5}", and nothing gives "@{NAME}".
        if (format != null || barcodeValue != null) {
            sb.append("<").append(barcodeValue ?: format).append(">")
        } else if (length > 0) {
            sb.append(length)
        }
        sb.append("}")
        return sb.toString()
    }
}
