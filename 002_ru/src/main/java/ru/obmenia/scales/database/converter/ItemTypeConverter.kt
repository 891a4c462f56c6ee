/*
 * Stores an ItemType by its constant name and reads it back with enumValueOf.
 */
package ru.obmenia.scales.database.converter

import androidx.room.TypeConverter
import ru.obmenia.scales.database.model.enums.ItemType

class ItemTypeConverter {

    @TypeConverter
    fun fromItemType(value: ItemType): String {
        return value.name
    }

    @TypeConverter
    fun toItemType(str: String): ItemType {
        // A name with no matching constant throws IllegalArgumentException, so renaming a constant
        // makes old rows unreadable.
        return enumValueOf(str)
    }
}
