/*
 * Holds one product with only its identifiers, name, price and five additional data columns.
 * FIELDS_DATA lists the same column names in constructor order, so a query can select exactly what
 * Room maps into this class.
 */
package ru.obmenia.scales.database.model

import androidx.room.ColumnInfo

data class ProductMinimal(
    val id: Int = 0,
    val code: Int,
    @ColumnInfo(name = "plu_number")
    val pluNumber: Int?,
    @ColumnInfo(name = "button_number")
    val buttonNumber: Int?,
    val name: String = "",
    val price: Double = 0.0,
    @ColumnInfo(name = "addition_product_data")
    val additionProductData: String? = "",
    @ColumnInfo(name = "addition_product_data_2")
    val additionProductData2: String? = "",
    @ColumnInfo(name = "addition_product_data_3")
    val additionProductData3: String? = "",
    @ColumnInfo(name = "addition_product_data_4")
    val additionProductData4: String? = "",
    @ColumnInfo(name = "addition_product_data_5")
    val additionProductData5: String? = ""
) {
    companion object {
        /**
         * Any rename of a ColumnInfo name above has to be repeated in this list.
         */
        const val FIELDS_DATA = "id, code, plu_number, button_number, name, price, addition_product_data, addition_product_data_2, addition_product_data_3, addition_product_data_4, addition_product_data_5"
    }
}
