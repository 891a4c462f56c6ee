/*
 * Lets Room store a Date as an epoch-millisecond Long and read it back, with null passing through
 * unchanged in both directions.
 */
package ru.obmenia.scales.database.converter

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
