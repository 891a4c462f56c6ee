package ru.obmenia.scales.bitmapprinter

import com.google.zxing.BarcodeFormat

/**
 * getByCode matches on code, not on the ordinal. Entries can be reordered, but codes must stay
 * unique and unchanged.
 */
enum class SupportedBarcodeFormat(val code: Int, val format: BarcodeFormat) {
    AZTEC(1, BarcodeFormat.AZTEC), // AZTEC
    CODABAR(2, BarcodeFormat.CODABAR), // CODABAR
    CODE_39(3, BarcodeFormat.CODE_39), // CODE_39
    CODE_93(4, BarcodeFormat.CODE_93), // CODE_93
    CODE_128(5, BarcodeFormat.CODE_128), // CODE_128
    DATA_MATRIX(6, BarcodeFormat.DATA_MATRIX), // DATA_MATRIX
    EAN_8(7, BarcodeFormat.EAN_8), // EAN_8
    EAN_13(8, BarcodeFormat.EAN_13), // EAN_13
    ITF(9, BarcodeFormat.ITF), // ITF
    MAXICODE(10, BarcodeFormat.MAXICODE), // MAXICODE
    PDF_417(11, BarcodeFormat.PDF_417), // PDF_417
    QR_CODE(12, BarcodeFormat.QR_CODE), // QR_CODE
    RSS_14(13, BarcodeFormat.RSS_14), // RSS_14
    RSS_EXPANDED(14, BarcodeFormat.RSS_EXPANDED), // RSS_EXPANDED
    UPC_A(15, BarcodeFormat.UPC_A), // UPC_A
    UPC_E(16, BarcodeFormat.UPC_E); // UPC_E

    companion object {
        /**
         * An unknown code throws IllegalArgumentException instead of falling back to the default.
         */
        fun getByCode(code: Int): SupportedBarcodeFormat {
            return values().firstOrNull {
                it.code == code
            } ?: throw IllegalArgumentException("Barcode format with code $code not found")
        }
        fun getDefault(): SupportedBarcodeFormat {
            return getByCode(getDefaultCode())
        }
        /**
         * The default is EAN_13, code 8.
         */
        fun getDefaultCode(): Int {
            return EAN_13.code
        }
    }
}
