/*
 * Mirrors a LogScales entry, converting to and from the model or starting a new entry from a type
 * and text.
 */
package ru.obmenia.scales.service.dto

import java.util.Date

import ru.obmenia.scales.database.model.LogScales
import ru.obmenia.scales.database.model.enums.LogScalesType

data class LogScalesDto(
    val id: Long = 0,
    val type: LogScalesType,
    val date: Date,
    val info: String
) {

    constructor(logScales: LogScales) : this(logScales.id, logScales.type, logScales.date, logScales.info)

    /**
     * The new entry gets id 0 and the current time.
     */
    constructor(type: LogScalesType, description: String) : this(0, type, Date(), description)

    fun getLogScale() = LogScales(id, type, date, info)
}
