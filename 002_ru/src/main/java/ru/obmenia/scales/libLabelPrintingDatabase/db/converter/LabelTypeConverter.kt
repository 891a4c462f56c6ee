/*
 * Stores LabelType as its integer code and restores it by looking the code up among the enum
 * values.
 */
package ru.obmenia.scales.libLabelPrintingDatabase.db.converter

import androidx.room.TypeConverter
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType

class LabelTypeConverter {
    @TypeConverter
    fun fromTextLabelType(value: LabelType): Int {
        return value.code
    }

    /**
     * Searches every LabelType value in turn. A stored code with no matching constant throws
     * IllegalArgumentException while the row is read, so codes must stay stable once they are
     * written.
     */
    @TypeConverter
    fun toLabelType(code: Int): LabelType {
        val type = LabelType.values().firstOrNull { it.code == code }
            ?: throw IllegalArgumentException("Label type with code $code not found")
        return type
    }
}
