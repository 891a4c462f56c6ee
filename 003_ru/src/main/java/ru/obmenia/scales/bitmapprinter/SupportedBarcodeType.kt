/*
 * Lists the barcode types a label can use, each with a stable numeric code, the library and ZXing
 * format used to draw it, and a minimum height. Lookups go by code, not by ordinal.
 */
package ru.obmenia.scales.bitmapprinter

import com.google.zxing.BarcodeFormat

/**
 * minHeight is 24 for the two 2D types and for stacked DataBar, and 16 for every other type.
 */
enum class SupportedBarcodeType(val code: Int, val format: BarcodeType, val minHeight: Int) {
    EAN_8(7, BarcodeType(BarcodeLibType.ZXING, BarcodeFormat.EAN_8), 16),
    EAN_13(8, BarcodeType(BarcodeLibType.ZXING, BarcodeFormat.EAN_13), 16),
    EAN_13_PLUS_5(17, BarcodeType(BarcodeLibType.ZXING, BarcodeFormat.EAN_13_PLUS_5), 16),
    EAN_128(18, BarcodeType(BarcodeLibType.OKAPI, BarcodeFormat.CODE_128), 16),
    UPC_A(15, BarcodeType(BarcodeLibType.ZXING, BarcodeFormat.UPC_A), 16),
    UPC_E(16, BarcodeType(BarcodeLibType.ZXING, BarcodeFormat.UPC_E), 16),
    ITF(9, BarcodeType(BarcodeLibType.ZXING, BarcodeFormat.ITF), 16),
    CODE_39(3, BarcodeType(BarcodeLibType.ZXING, BarcodeFormat.CODE_39), 16),
    CODE_93(4, BarcodeType(BarcodeLibType.ZXING, BarcodeFormat.CODE_93), 16),
    CODE_128(5, BarcodeType(BarcodeLibType.ZXING, BarcodeFormat.CODE_128), 16),
    DATA_MATRIX(6, BarcodeType(BarcodeLibType.OKAPI, BarcodeFormat.DATA_MATRIX), 24),
    QR_CODE(12, BarcodeType(BarcodeLibType.OKAPI, BarcodeFormat.QR_CODE), 24),
    /**
     * DataBar entries have no ZXing format and can be drawn only through Okapi.
     */
    DATABAR_EXPANDED(19, BarcodeType(BarcodeLibType.OKAPI, null), 16),
    DATABAR_EXPANDED_STACKED(20, BarcodeType(BarcodeLibType.OKAPI, null), 24);

    companion object {
        const val ARG_BARCODE_TYPE = "barcode_type"

        fun getByCode(code: Int): SupportedBarcodeType {
            // An unknown code throws IllegalArgumentException with this message instead of
            // returning null.
            return requireNotNull(SupportedBarcodeType.values().find { it.code == code }) {
                "Barcode format with code $code not found"
            }
        }

        fun getDefault(): SupportedBarcodeType {
            return getByCode(getDefaultCode())
        }

        fun getDefaultCode(): Int {
            return EAN_13.code
        }

        /**
         * Only QR and Data Matrix count as 2D; stacked DataBar does not.
         */
        fun is2DBarcode(type: SupportedBarcodeType): Boolean {
            return listOf(QR_CODE, DATA_MATRIX).contains(type)
        }
    }
}
