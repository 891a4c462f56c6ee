/*
 * Stores ConfirmationSource as its integer code and restores it by searching the enum values. Null
 * stays null in both directions, while a non-null code with no matching constant throws
 * IllegalArgumentException during reading.
 */
package ru.obmenia.scales.libLabelPrintingDatabase.db.converter

import androidx.room.TypeConverter
import ru.obmenia.scales.common.models.ConfirmationSource

class PrintingSourceConverter {
    @TypeConverter
    fun fromConfirmationSource(value: ConfirmationSource?): Int? {
        return value?.code
    }

    @TypeConverter
    fun toConfirmationSource(code: Int?): ConfirmationSource? {
        return code?.let {
            ConfirmationSource.values().find { confirmationSource -> confirmationSource.code == it }
                ?: throw IllegalArgumentException("ConfirmationSource type with code $code not found")
        }
    }
}
