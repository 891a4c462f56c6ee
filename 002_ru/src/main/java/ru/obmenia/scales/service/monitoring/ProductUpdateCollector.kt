/*
 * Takes each non-null product update time from a flow, formats it as text and sends it to
 * Monitoring as scale information under the ProductUpdateDateTime key.
 */
package ru.obmenia.scales.service.monitoring

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.flow.FlowCollector

class ProductUpdateCollector(private val monitoring: Monitoring) : FlowCollector<Date?> {
    override suspend fun emit(value: Date?) {
        if (value == null)
            return

        // Passing the value through Calendar keeps the same instant, so formatting gives the same
        // result as formatting the value itself.
        val cal = Calendar.getInstance()
        cal.time = value
        // Uses a two-digit day, month and year and a 24-hour clock, in the default time zone and
        // locale.
        val sdf = SimpleDateFormat("dd.MM.yy HH:mm:ss", Locale.getDefault())
        val formattedDate = sdf.format(cal.time)

        monitoring.sendScaleInformation(
            mapOf("ProductUpdateDateTime" to formattedDate)
        )

    }
}
