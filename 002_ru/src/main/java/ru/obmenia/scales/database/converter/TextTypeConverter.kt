/*
 * Stores a TextType by its constant name and reads it back with enumValueOf.
 */
package ru.obmenia.scales.database.converter

import androidx.room.TypeConverter
import ru.obmenia.scales.database.model.enums.TextType

class TextTypeConverter {

    @TypeConverter
    fun fromTextType(value: TextType): String {
        return value.name
    }

    @TypeConverter
    fun toTextType(str: String): TextType {
        // A name with no matching constant throws IllegalArgumentException, so renamed constants
        // break old rows.
        return enumValueOf(str)
    }
}
