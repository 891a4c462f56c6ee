/*
 * Stores a SettingType as its Int code and turns a stored code back into the constant that carries
 * that code.
 */
package ru.obmenia.scales.database.converter

import androidx.room.TypeConverter
import ru.obmenia.scales.database.model.enums.SettingType

class SettingTypeConverter {

    @TypeConverter
    fun fromTextSetting(value: SettingType): Int {
        return value.code
    }

    @TypeConverter
    fun toSettingType(code: Int): SettingType {
        // There is no default: a code that matches no constant throws IllegalArgumentException.
        return SettingType.values().find { it.code == code }
            ?: throw IllegalArgumentException("Setting type with code $code not found")
    }
}
