/*
 * Gives each supported ZXing barcode format a fixed integer code, 1 to 16, so a format can be
 * chosen by number. The default is EAN_13. It is looked up through its code, so it goes through
 * the same search as any other code.
 */
package ru.obmenia.scales.bitmapprinter

import com.google.zxing.BarcodeFormat

/**
 * code is the number used in lookups. It is unique within the enum.
 */
enum class SupportedBarcodeFormat(val code: Int, val format: BarcodeFormat) {
    AZTEC(1, BarcodeFormat.AZTEC),
    CODABAR(2, BarcodeFormat.CODABAR),
    CODE_39(3, BarcodeFormat.CODE_39),
    CODE_93(4, BarcodeFormat.CODE_93),
    CODE_128(5, BarcodeFormat.CODE_128),
    DATA_MATRIX(6, BarcodeFormat.DATA_MATRIX),
    EAN_8(7, BarcodeFormat.EAN_8),
    EAN_13(8, BarcodeFormat.EAN_13),
    ITF(9, BarcodeFormat.ITF),
    MAXICODE(10, BarcodeFormat.MAXICODE),
    PDF_417(11, BarcodeFormat.PDF_417),
    QR_CODE(12, BarcodeFormat.QR_CODE),
    RSS_14(13, BarcodeFormat.RSS_14),
    RSS_EXPANDED(14, BarcodeFormat.RSS_EXPANDED),
    UPC_A(15, BarcodeFormat.UPC_A),
    UPC_E(16, BarcodeFormat.UPC_E);

    companion object {
        fun getDefaultCode(): Int {
            return EAN_13.code
        }

        fun getDefault(): SupportedBarcodeFormat {
            return getByCode(getDefaultCode())
        }

        /**
         * Searches the entries in declaration order. An unknown code throws
         * IllegalArgumentException and does not fall back to the default.
         */
        fun getByCode(code: Int): SupportedBarcodeFormat {
            val format = values().find { it.code == code }
            if (format != null) {
                return format
            }
            throw IllegalArgumentException("Barcode format with code $code not found")
        }
    }
}
