/*
 * Lists the barcode types a label can print, each with a numeric code, a rendering library with
 * its ZXing format, and a minimum height. Codes have gaps and do not follow declaration order, so
 * lookups search by code rather than by ordinal. Matrix and stacked symbols get a minimum height
 * of 24, linear ones 16.
 */
package ru.obmenia.scales.bitmapprinter

import com.google.zxing.BarcodeFormat

/**
 * Enum для типа штрихкода при его печати на этикетке.
 * @param code - код типа штрихкода
 * @param format - формат и библиотека, которые отвечают за отрисовку штрихкода
 * @param minHeight - минимальная высота
 */
@Suppress("MaxLineLength")
enum class SupportedBarcodeType(
    val code: Int,
    val format: BarcodeType,
    val minHeight: Int
) {
    EAN_8(7, BarcodeType(BarcodeLibType.ZXING, BarcodeFormat.EAN_8), 16),
    EAN_13(8, BarcodeType(BarcodeLibType.ZXING, BarcodeFormat.EAN_13), 16),
    EAN_13_PLUS_5(17, BarcodeType(BarcodeLibType.ZXING, BarcodeFormat.EAN_13_PLUS_5), 16),
    /**
     * EAN_128 and CODE_128 both use the CODE_128 format, but they have different codes and render
     * through different libraries.
     */
    EAN_128(18, BarcodeType(BarcodeLibType.OKAPI, BarcodeFormat.CODE_128), 16),
    UPC_A(15, BarcodeType(BarcodeLibType.ZXING, BarcodeFormat.UPC_A), 16),
    UPC_E(16, BarcodeType(BarcodeLibType.ZXING, BarcodeFormat.UPC_E), 16),
    ITF(9, BarcodeType(BarcodeLibType.ZXING, BarcodeFormat.ITF), 16),
    CODE_39(3, BarcodeType(BarcodeLibType.ZXING, BarcodeFormat.CODE_39), 16),
    CODE_93(4, BarcodeType(BarcodeLibType.ZXING, BarcodeFormat.CODE_93), 16),
    CODE_128(5, BarcodeType(BarcodeLibType.ZXING, BarcodeFormat.CODE_128), 16),
    DATA_MATRIX(6, BarcodeType(BarcodeLibType.OKAPI, BarcodeFormat.DATA_MATRIX), 24),
    GS1_DATA_MATRIX(21, BarcodeType(BarcodeLibType.ZXING, BarcodeFormat.DATA_MATRIX), 24),
    QR_CODE(12, BarcodeType(BarcodeLibType.OKAPI, BarcodeFormat.QR_CODE), 24),
    /**
     * DataBar entries have no ZXing format, so null is passed alongside the OKAPI library type.
     */
    DATABAR_EXPANDED(19, BarcodeType(BarcodeLibType.OKAPI, null), 16),
    DATABAR_EXPANDED_STACKED(20, BarcodeType(BarcodeLibType.OKAPI, null), 24);

    companion object {
        const val ARG_BARCODE_TYPE = "barcode_type"

        /**
         * Unknown codes throw IllegalArgumentException; code 1, for example, matches no entry.
         */
        fun getByCode(code: Int): SupportedBarcodeType {
            return values().firstOrNull { it.code == code }
                ?: throw IllegalArgumentException("Barcode format with code $code not found")
        }

        fun getDefault(): SupportedBarcodeType = getByCode(getDefaultCode())

        fun getDefaultCode(): Int = EAN_13.code

        /**
         * Only QR and the two Data Matrix entries count, so stacked DataBar is excluded despite
         * its height of 24.
         */
        fun is2DBarcode(type: SupportedBarcodeType): Boolean {
            return listOf(
                QR_CODE,
                DATA_MATRIX,
                GS1_DATA_MATRIX
            ).contains(type)
        }
    }
}
