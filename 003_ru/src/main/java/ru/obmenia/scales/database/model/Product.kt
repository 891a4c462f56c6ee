/*
 * Describes one product row with its price, barcode, shelf life, date and marking-weight fields,
 * and names the product table's columns. When a Product is built, it also derives name_lc by
 * lowercasing name and passing the result through translateNoMark on the shared Pinyin instance.
 * That derived value belongs to COLUMN_NAME_LC.
 */
package ru.obmenia.scales.database.model

import java.util.Date
import ru.obmenia.scales.database.model.enums.PrefixBarcodeType
import ru.obmenia.scales.database.model.enums.ProductType

data class Product(
    val id: Int,
    val code: Int,
    val pluNumber: Int?,
    val name: String,
    val price: Double,
    val labelTemplate: Int?,
    val barcodeStructure: String?,
    val shelfLifeInDays: Int,
    val tare: Double?,
    val manufactureDate: Date?,
    val information: String?,
    val type: Int?,
    val barcodePrefixType: PrefixBarcodeType?,
    val rostestCode: String?,
    val sellByDate: Date?,
    val category: Int?,
    val productType: ProductType,
    val deleted: Boolean,
    val message: Int?,
    val pieceWeight: Double,
    val minMarkingWeight: Double?,
    val maxMarkingWeight: Double?,
    val barcodeType: Int?,
    val barcodeValue: String?
) {

    /**
     * Declared in the class body, so it is left out of equals, hashCode, toString and the
     * component functions. copy() runs this initializer again and recomputes the value from the
     * new name, which drops any value assigned to this var. Lowercasing uses the default locale.
     */
    var name_lc: String = PinyinHolder.pinyin.translateNoMark(name.toLowerCase())

    companion object {

        /** Имя таблицы */
        const val TABLE_NAME = "product"

        /** Имена полей */
        const val COLUMN_ID = "id"
        const val COLUMN_CODE = "code"
        const val COLUMN_PLU_NUMBER = "plu_number"
        const val COLUMN_NAME = "name"
        // Column for the derived name_lc value, which has no constructor parameter of its own.
        const val COLUMN_NAME_LC = "name_lc"
        const val COLUMN_PRICE = "price"
        const val COLUMN_LABEL_TEMPLATE = "label_template"
        const val COLUMN_BARCODE_STRUCTURE = "barcode_structure"
        const val COLUMN_SHELF_LIFE_IN_DAYS = "shelf_life_in_days"
        const val COLUMN_TARE = "tare"
        const val COLUMN_MANUFACTURE_DATE = "manufacture_date"
        const val COLUMN_INFORMATION = "information"
        const val COLUMN_TYPE = "type"
        const val COLUMN_BARCODE_PREFIX_TYPE = "barcode_prefix_type"
        const val COLUMN_ROSTEST_CODE = "rostest_code"
        const val COLUMN_SELL_BY_DATE = "sell_by_date"
        const val COLUMN_CATEGORY = "category"
        const val COLUMN_PRODUCT_TYPE = "product_type"
        const val COLUMN_DELETED = "deleted"
        const val COLUMN_MESSAGE = "message"
        const val COLUMN_PIECE_WEIGHT = "piece_weight"
        const val COLUMN_MIN_MARKING_WEIGHT = "min_marking_weight"
        const val COLUMN_MAX_MARKING_WEIGHT = "max_marking_weight"
        const val COLUMN_BARCODE_TYPE = "barcode_type"
        const val COLUMN_BARCODE_VALUE = "barcode_value"
    }

}
