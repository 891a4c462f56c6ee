/*
 * Carries optional filters for a prediction-statistic request, each tagged @Since(0.8) for Gson
 * versioning, with requestType defaulting to DAYS. The companion supplies Gson Date adapters for
 * day-month-year text.
 */
package ru.obmenia.scales.service.dto

import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.google.gson.annotations.Since

import java.text.SimpleDateFormat
import java.util.Date

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.protocols.msp.MSPPredictionStatisticHandler

data class PredictionStatisticRequest(
    @Since(0.8) val productCode: Int? = null,
    @Since(0.8) val startDate: Date? = null,
    @Since(0.8) val endDate: Date? = null,
    @Since(0.8) val requestType: MSPPredictionStatisticHandler.RequestType? = MSPPredictionStatisticHandler.RequestType.DAYS,
) {
    companion object {
        val dateDeserializer: JsonDeserializer<Date> = JsonDeserializer { json, _, _ ->
            try {
                // Text without a space is read as a date only; otherwise an hour-minute-second
                // time must follow.
                val format = if (json.asString.split(" ").size == 1) "dd-MM-yy" else "dd-MM-yy HH-mm-ss"
                return@JsonDeserializer SimpleDateFormat(format).parse(json.asString)
            }
            catch (e: Exception) {
                LoggerApp.warn("JsonDate", "attempt to parse the date: ${json.asString}" )
                // Fallback for month-name text with 12-hour time; if this parse also fails, the
                // exception propagates.
                return@JsonDeserializer SimpleDateFormat("MMM dd, yy hh:mm:ss a").parse(json.asString)
            }
        }

        val dateSerializer: JsonSerializer<Date> = JsonSerializer { date, _, _ ->
            val format = if (date.hours != 0 || date.minutes != 0 || date.seconds != 0 ) "dd-MM-yy HH-mm-ss" else "dd-MM-yy"
            return@JsonSerializer JsonPrimitive(SimpleDateFormat(format).format(date))
        }
    }
}
