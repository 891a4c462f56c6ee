/*
 * Lets Room store java.util.Date columns as epoch milliseconds and read them back; null passes
 * through unchanged in both directions.
 */
package ru.obmenia.scales.libLabelPrintingDatabase.db.converter

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
