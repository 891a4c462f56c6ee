/*
 * Holds one row of the log table, a typed and timestamped text entry, with the table and column
 * names used to query it.
 */
package ru.obmenia.scales.database.model

import java.util.Date
import ru.obmenia.scales.database.model.enums.LogScalesType

data class LogScales(
    val id: Long,
    val type: LogScalesType,
    val date: Date,
    val info: String,
) {

    companion object {
        const val TABLE_NAME = "log"
        const val COLUMN_ID = "id"
        const val COLUMN_TYPE = "type"
        /**
         * Column that stores the date property.
         */
        const val COLUMN_TIME = "time"
        const val COLUMN_INFO = "info"
    }
}
