/*
 * Converts an optional PrefixBarcodeType to its Int code and back, keeping null as null on both
 * sides.
 */
package ru.obmenia.scales.database.converter

import androidx.room.TypeConverter
import ru.obmenia.scales.database.model.enums.PrefixBarcodeType

class PrefixBarcodeTypeConverter {

    @TypeConverter
    fun fromTextSetting(value: PrefixBarcodeType?): Int? {
        return value?.code
    }

    @TypeConverter
    fun toSettingType(code: Int?): PrefixBarcodeType? {
        // Only a non-null code is looked up, and one that matches no constant throws
        // IllegalArgumentException instead of returning null.
        return code?.let {
            PrefixBarcodeType.values().find { it.code == code }
                ?: throw IllegalArgumentException("Product type with code $code not found")
        }
    }
}
