/*
 * Defines the product record stored in the "product" table, along with the table and column names
 * used to read and write it. Besides its constructor values, each product carries a mutable search
 * name, name_lc, that starts as the lower-cased name and can later be replaced with a pinyin form.
 */
package ru.obmenia.scales.database.model

import java.util.Date
import ru.obmenia.scales.database.model.enums.PrefixBarcodeType
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.database.model.enums.ShelfLifeType

/**
 * name_lc is declared in the body, not the constructor, so equals, hashCode, toString and copy
 * ignore it, and copy() resets it to the plain lower-cased name.
 */
data class Product(
	val id: Int,
	val code: Int,
	val pluNumber: Int?,
	val buttonNumber: Int?,
	val name: String,
	val price: Double,
	val labelTemplate: Int?,
	val barcodeStructure: String?,
	val shelfLife: Int?,
	val shelfLifeType: ShelfLifeType?,
	val tare: Double?,
	val manufactureDate: Date?,
	val barcodePrefixType: PrefixBarcodeType?,
	val rostestCode: String?,
	val sellByDate: Date?,
	val category: Int?,
	val productType: ProductType,
	val deleted: Boolean,
	val message: Int?,
	val pieceWeight: Double,
	val minWeight: Double?,
	val maxWeight: Double?,
	val barcodeType: Int?,
	val barcodeValue: String?,
	val discountPrice: Double?,
	val labelDiscountTemplate: Int?,
	val wrappingType: Int?,
	val gtin: String?,
	val learningModeEnabled: Boolean?,
	val additionProductData: String?,
) {

	/**
	 * Set once at construction from name, so "Milk" starts as "milk" until calculateNamePinyin is
	 * called.
	 */
	var name_lc: String = name.lowercase()

	// Replaces the lower-case name with its pinyin transliteration (without tone marks)
	fun calculateNamePinyin() {
		// The input is always the name, not name_lc, so repeated calls give the same result; a
		// blank name is stored unchanged.
		name_lc = if (name.isBlank()) name
		else PinyinHolder.pinyin.translateNoMark(name.lowercase())
	}

	companion object {
		/**
		 * Each constant is a column of this table; COLUMN_NAME_LC holds the name_lc value.
		 */
		const val TABLE_NAME = "product"

		const val COLUMN_ID = "id"
		const val COLUMN_CODE = "code"
		const val COLUMN_PLU_NUMBER = "plu_number"
		const val COLUMN_BUTTON_NUMBER = "button_number"
		const val COLUMN_NAME = "name"
		const val COLUMN_NAME_LC = "name_lc"
		const val COLUMN_PRICE = "price"
		const val COLUMN_LABEL_TEMPLATE = "label_template"
		const val COLUMN_BARCODE_STRUCTURE = "barcode_structure"
		const val COLUMN_SHELF_LIFE = "shelf_life"
		const val COLUMN_SHELF_LIFE_TYPE = "shelf_life_type"
		const val COLUMN_TARE = "tare"
		const val COLUMN_MANUFACTURE_DATE = "manufacture_date"
		const val COLUMN_BARCODE_PREFIX_TYPE = "barcode_prefix_type"
		const val COLUMN_ROSTEST_CODE = "rostest_code"
		const val COLUMN_SELL_BY_DATE = "sell_by_date"
		const val COLUMN_CATEGORY = "category"
		const val COLUMN_PRODUCT_TYPE = "product_type"
		const val COLUMN_DELETED = "deleted"
		const val COLUMN_MESSAGE = "message"
		const val COLUMN_PIECE_WEIGHT = "piece_weight"
		const val COLUMN_MIN_WEIGHT = "min_weight"
		const val COLUMN_MAX_WEIGHT = "max_weight"
		const val COLUMN_BARCODE_TYPE = "barcode_type"
		const val COLUMN_BARCODE_VALUE = "barcode_value"
		const val COLUMN_DISCOUNT_PRICE = "discount_price"
		const val COLUMN_LABEL_DISCOUNT_TEMPLATE = "label_discount_template"
		const val COLUMN_WRAPPING_TYPE = "wrapping_type"
		/**
		 * Holds the gtin property even though the constant name ends in VALUE.
		 */
		const val COLUMN_GTIN_VALUE = "gtin"
		/**
		 * Holds learningModeEnabled, under a column name that differs from the property name.
		 */
		const val COLUMN_LEARNING_MODE = "learning_mode"
		const val COLUMN_ADDITION_PRODUCT_DATA = "addition_product_data"
	}
}
