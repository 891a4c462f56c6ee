/*
 * Suspend contract for the scale event log kept as LogScalesDto. save returns a Long. Reads go by
 * id, by type, or by a filter of nullable event types and dates. Deletion goes by cutoff date or
 * clears everything.
 */
package ru.obmenia.scales.service.repository.base

import java.util.Date

import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto

interface ILogScalesRepository {
    suspend fun save(logScalesDto: LogScalesDto): Long
    suspend fun getFirstNote(): LogScalesDto?
    suspend fun getLogsByFilter(eventTypes: List<LogScalesType>?, startDate: Date?, endDate: Date?): List<LogScalesDto>
    suspend fun getAll(): List<LogScalesDto>
    suspend fun getById(id: Int): LogScalesDto?
    suspend fun deleteOlder(date: Date)
    suspend fun getLogsByType(type: LogScalesType): List<LogScalesDto>
    suspend fun deleteAllData()
}
