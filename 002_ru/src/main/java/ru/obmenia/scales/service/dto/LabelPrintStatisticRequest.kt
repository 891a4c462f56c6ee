/*
 * Holds the optional filters for label print statistics and the Gson adapters that read and write
 * them. The request deserializer accepts JSON of mixed types: numbers or strings for ints,
 * booleans, numbers or strings for flags. It passes date fields back to the Gson context, so dates
 * are only parsed by dateDeserializer if that adapter is registered for Date on the same Gson
 * instance. dateSerializer writes dates in the dash-separated form that dateDeserializer accepts
 * first.
 */
package ru.obmenia.scales.service.dto

import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import java.text.SimpleDateFormat
import java.util.Date

import ru.obmenia.scales.common.LoggerApp

/**
 * Filters for label print statistics.
 * The companion holds the Gson (de)serializers for the request and its dates.
 */
data class LabelPrintStatisticRequest(
    val productCode: Int? = null,
    val startDate: Date? = null,
    val endDate: Date? = null,
    val onlyMarking: Boolean = false,
    val labelType: Int = 0,
) {
    /**
     * Each adapter is exposed through a getter, so every access builds a new adapter instance.
     */
    companion object {
        val requestDeserializer: JsonDeserializer<LabelPrintStatisticRequest>
            get() = JsonDeserializer { json, _, context ->
                if (json == null || !json.isJsonObject) return@JsonDeserializer LabelPrintStatisticRequest()
                val o = json.asJsonObject
                // A productCode of 0 counts as "no product filter": "0" or 0 becomes 0 in
                // parseInt, and takeIf turns it into null. A missing labelType falls back to 0.
                LabelPrintStatisticRequest(
                    productCode = parseInt(o.get("productCode"))?.takeIf { it != 0 },
                    startDate = parseDate(o.get("startDate"), context),
                    endDate = parseDate(o.get("endDate"), context),
                    onlyMarking = parseBoolean(o.get("onlyMarking")),
                    labelType = parseInt(o.get("labelType")) ?: 0,
                )
            }

        val dateDeserializer: JsonDeserializer<Date>
            get() = JsonDeserializer { json, _, _ ->
                val str = json.asString.trim()
                // A space in the input selects the date-time patterns, so "05-03-24" is tried only
                // against the date-only ones.
                val formats = if (str.contains(' '))
                    listOf("dd-MM-yy HH-mm-ss", "dd-MM-yyyy HH-mm-ss", "dd-MM-yy HH:mm:ss", "dd-MM-yyyy HH:mm:ss")
                else
                    listOf("dd-MM-yy", "dd-MM-yyyy")
                for (fmt in formats) {
                    try {
                        // Non-lenient parsing rejects out-of-range fields such as month 13 rather
                        // than rolling them over. The first pattern that parses wins.
                        return@JsonDeserializer SimpleDateFormat(fmt).also { it.isLenient = false }.parse(str)
                    } catch (_: Exception) {}
                }
                LoggerApp.warn("JsonDate", "attempt to parse the date: $str")
                // The last fallback uses the default locale for month names and the AM/PM marker.
                // If it also fails, the field is set to null instead of raising an error.
                try {
                    SimpleDateFormat("MMM dd, yy hh:mm:ss a").parse(str)
                } catch (_: Exception) {
                    LoggerApp.error("JsonDate", "failed to parse date: $str")
                    null
                }
            }

        /**
         * Uses the deprecated Date getters, which read in the default time zone. A time of exactly
         * 00:00:00 is written as a date only, while 10:15:00 adds the "HH-mm-ss" part.
         */
        val dateSerializer: JsonSerializer<Date>
            get() = JsonSerializer { src, _, _ ->
                val hasTime = src.hours != 0 || src.minutes != 0 || src.seconds != 0
                val fmt = if (hasTime) "dd-MM-yyyy HH-mm-ss" else "dd-MM-yyyy"
                JsonPrimitive(SimpleDateFormat(fmt).format(src))
            }

        private fun parseInt(el: JsonElement?): Int? {
            if (el == null || el.isJsonNull) return null
            // A string is trimmed before conversion, so " 12 " gives 12 and "abc" gives null.
            return if (el.isJsonPrimitive && el.asJsonPrimitive.isNumber) el.asInt
            else el.asString.trim().toIntOrNull()
        }

        private fun parseBoolean(el: JsonElement?): Boolean {
            if (el == null || el.isJsonNull) return false
            if (el.isJsonPrimitive && el.asJsonPrimitive.isBoolean) return el.asBoolean
            // Any non-zero number counts as true. Among strings, only "true" (in any case) and "1"
            // do.
            if (el.isJsonPrimitive && el.asJsonPrimitive.isNumber) return el.asInt != 0
            val s = el.asString.trim()
            return s.equals("true", ignoreCase = true) || s == "1"
        }

        private fun parseDate(el: JsonElement?, context: com.google.gson.JsonDeserializationContext): Date? {
            if (el == null || el.isJsonNull) return null
            // JSON null and absent fields return null here without reaching the Date adapter.
            return context.deserialize(el, Date::class.java)
        }
    }
}
