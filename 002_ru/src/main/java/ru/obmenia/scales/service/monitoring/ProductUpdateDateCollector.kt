/*
 * Turns each non-null product update date into a text attribute and sends it to monitoring, and
 * ignores nulls.
 */
package ru.obmenia.scales.service.monitoring

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector

/**
 * Отправляет в мониторинг дату обновления товаров
 */
internal class ProductUpdateDateCollector(private val monitoring: Monitoring) : FlowCollector<Date?> {

    override suspend fun emit(value: Date?) {
        if (value != null) {
            // The Calendar round trip leaves the instant unchanged, and formatting uses the
            // default time zone.
            val calendar = Calendar.getInstance()
            calendar.time = value
            // Uses a two-digit year and a 24-hour clock, with a new formatter on every call.
            val dateFormat = SimpleDateFormat("dd.MM.yy HH:mm:ss", Locale.getDefault())
            val formattedDate = dateFormat.format(calendar.time)
            // Sent as a one-entry map under the ProductUpdateDateTime key.
            monitoring.sendScaleInformation(mapOf("ProductUpdateDateTime" to formattedDate))
        }
    }
}
