/*
 * Stores a ProductType as its Int code and turns a stored code back by a linear search over
 * values().
 */
package ru.obmenia.scales.database.converter

import androidx.room.TypeConverter
import ru.obmenia.scales.database.model.enums.ProductType

class ProductTypeConverter {

    @TypeConverter
    fun fromTextSetting(value: ProductType): Int {
        return value.code
    }

    @TypeConverter
    fun toSettingType(code: Int): ProductType {
        // A code that matches no constant throws, so a row holding such a code fails to load.
        return ProductType.values().find { it.code == code }
            ?: throw IllegalArgumentException("Product type with code $code not found")
    }
}
