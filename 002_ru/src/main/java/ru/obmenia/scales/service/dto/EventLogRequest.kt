/*
 * Holds an event-log filter (event types and a date range) and supplies the Gson adapters for it.
 * requestDeserializer builds the request field by field and passes dates to the context, so
 * whichever Date adapter the Gson instance registers does the parsing.
 */
package ru.obmenia.scales.service.dto

import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class EventLogRequest(
    val eventTypes: List<LogScalesType>? = null,
    val startDate: Date? = null,
    val endDate: Date? = null
) {
    companion object {
        /** Сериализует дату; время опускается, если оно равно полуночи. */
        val dateSerializer: JsonSerializer<Date>
            get() = JsonSerializer<Date> { src, _, _ ->
                val hasTime = src.hours != 0 || src.minutes != 0 || src.seconds != 0
                // Example: 5 March 2024 14:30:00 becomes "05-03-2024 14-30-00", and midnight of
                // the same day becomes "05-03-2024".
                val format = if (hasTime) "dd-MM-yyyy HH-mm-ss" else "dd-MM-yyyy"
                JsonPrimitive(SimpleDateFormat(format).format(src))
            }

        /** Парсит дату: сначала строгие форматы день-месяц-год, затем формат Gson по умолчанию. */
        val dateDeserializer: JsonDeserializer<Date>
            get() = JsonDeserializer<Date> { json, _, _ ->
                val s = json.asString.trim()
                // Blank text yields null rather than an exception.
                if (s.isEmpty()) {
                    null
                } else {
                    // A space is taken as the date/time separator and selects which group of
                    // patterns is tried.
                    val hasTime = s.contains(' ')
                    val formatList = if (hasTime) {
                        listOf("dd-MM-yy HH-mm-ss", "dd-MM-yyyy HH-mm-ss","dd-MM-yy HH:mm:ss","dd-MM-yyyy HH:mm:ss")
                    } else {
                        listOf("dd-MM-yy", "dd-MM-yyyy")
                    }

                    // Patterns are tried in order and the first that parses wins; non-lenient mode
                    // makes out-of-range parts such as month 13 fail instead of rolling over.
                    for (format in formatList) {
                        try {
                            return@JsonDeserializer SimpleDateFormat(format).apply {
                                isLenient = false
                            }.parse(s)
                        } catch (e: Exception) {
                            // continue
                        }
                    }

                    LoggerApp.warn("JsonDate", "attempt to parse the date: $s")
                    try {
                        // This last attempt uses English month names, as Gson's default format
                        // does.
                        SimpleDateFormat("MMM dd, yy hh:mm:ss a", Locale.US).parse(s)
                    } catch (_: Exception) {
                        LoggerApp.error("JsonDate", "failed to parse date: $s")
                        // Input that cannot be parsed becomes null after both log messages.
                        null
                    }
                }
            }

        val requestDeserializer: JsonDeserializer<EventLogRequest>
            get() = JsonDeserializer { json, _, ctx ->
                if (json == null || !json.isJsonObject) {
                    // Anything that is not a JSON object gives a request whose filters are all
                    // null.
                    return@JsonDeserializer EventLogRequest()
                }

                val obj = json.asJsonObject

                // A missing key and an explicit JSON null both give null.
                fun parseDate(key: String): Date? {
                    val element = obj[key] ?: return null
                    if (element.isJsonNull) return null
                    return ctx.deserialize(element, Date::class.java)
                }

                // Null entries in the array are dropped, including unknown names that Gson's enum
                // handling reads as null.
                val eventTypes = obj["eventTypes"]
                    ?.takeIf { !it.isJsonNull }
                    ?.let { ctx.deserialize<List<LogScalesType?>?>(it, object : TypeToken<List<LogScalesType?>?>() {}.type) }
                    ?.filterNotNull()

                EventLogRequest(
                    eventTypes = eventTypes,
                    startDate = parseDate("startDate"),
                    endDate = parseDate("endDate")
                )
            }
    }
}
