/*
 * Maps a LogScalesType to its Byte code for Room, and maps a code back by scanning values() for a
 * match.
 */
package ru.obmenia.scales.database.converter

import androidx.room.TypeConverter
import ru.obmenia.scales.database.model.enums.LogScalesType

class LogTypeConverter {

    @TypeConverter
    fun fromLogType(value: LogScalesType): Byte {
        return value.code
    }

    @TypeConverter
    fun toLogType(code: Byte): LogScalesType {
        // If two constants share a code, the first one wins; a code that matches nothing throws.
        return LogScalesType.values().find { it.code == code }
            ?: throw IllegalArgumentException("Log type with code $code not found")
    }
}
