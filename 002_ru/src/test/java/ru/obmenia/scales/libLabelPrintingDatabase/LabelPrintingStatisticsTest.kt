package ru.obmenia.scales.libLabelPrintingDatabase

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType

/** Printed labels go to the label printing database and are read back by date range. */
@RunWith(RobolectricTestRunner::class)
class LabelPrintingStatisticsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val holder = LabelPrintingDatabaseHolder(context)
    private val statistics: ILabelPrintingStatistics = LabelPrintingStatistics(holder, context)

    @Test
    fun printedLabelsAreSavedAndReadBackByDates() = runBlocking {
        val today = Date()
        statistics.addPrintLabel(33, "Apples", LabelType.ProductLabel, today, 1.25, ConfirmationSource.MANUAL, 0, null)
        statistics.addPrintLabel(33, "Apples", LabelType.TotalLabel, today, 2.5, ConfirmationSource.PROTOCOL, 0, null)

        val printed = statistics.getPrintedLabelsDataForADay(today, today)
        assertEquals(listOf(LabelType.ProductLabel to 1, LabelType.TotalLabel to 2), printed.map { it.labelType to it.number })
        assertEquals(listOf("Apples", "Apples"), printed.map { it.name })
        assertEquals(2, statistics.getPrintedLabelsCountByDates(today, today))
        assertEquals(3, statistics.getMaxLabelNumberForToday())

        val twoDaysAgo = Date(today.time - 2 * 86_400_000L)
        assertEquals(0, statistics.getPrintedLabelsCountByDates(twoDaysAgo, twoDaysAgo))
        assertEquals(1, statistics.getPrintedLabelsForExport(twoDaysAgo, today, 33, labelType = LabelType.TotalLabel).size)
    }

    @Test
    fun confirmedLabelsAreCountedPerDay() = runBlocking {
        val today = Date()
        statistics.addPrintLabel(33, "Apples", LabelType.ProductLabel, today, 1.25, ConfirmationSource.MANUAL, 0, null)
        repeat(2) { statistics.confirmPrintingLabel(33, LabelType.ProductLabel, today, "Apples") }

        val counts = statistics.getPrintedLabelsWithAggregatedCountsByDates(today, today)
        assertEquals(listOf(LabelType.ProductLabel to 2), counts.map { it.labelType to it.count })
    }

    @Test
    fun confirmedLabelsAreCountedPerWeekAndMonth() = runBlocking {
        val today = Date()
        statistics.addPrintLabel(33, "Apples", LabelType.ProductLabel, today, 1.25, ConfirmationSource.MANUAL, 0, null)
        repeat(2) { statistics.confirmPrintingLabel(33, LabelType.ProductLabel, today, "Apples") }

        assertEquals(listOf(2), holder.getPrintedLabelsWeeklyDao().getAll().map { it.count })
        assertEquals(listOf(2), holder.getPrintedLabelsMonthlyDao().getAll().map { it.count })
    }

    @Test
    fun confirmedLabelsOfTwoWeeksOfOneMonthAreCountedPerWeek() = runBlocking {
        val first = GregorianCalendar(2024, Calendar.MARCH, 4, 10, 0).time
        val third = GregorianCalendar(2024, Calendar.MARCH, 20, 10, 0).time
        statistics.addPrintLabel(33, "Apples", LabelType.ProductLabel, first, 1.25, ConfirmationSource.MANUAL, 0, null)
        statistics.confirmPrintingLabel(33, LabelType.ProductLabel, first, "Apples")
        statistics.confirmPrintingLabel(33, LabelType.ProductLabel, third, "Apples")

        assertEquals(listOf(1, 1), holder.getPrintedLabelsWeeklyDao().getAll().map { it.count })
        assertEquals(listOf(2), holder.getPrintedLabelsMonthlyDao().getAll().map { it.count })
    }

    @Test
    fun confirmedLabelsOfTwoTypesOfOneProductAreCountedPerTypeAndDay() = runBlocking {
        val today = Date()
        statistics.addPrintLabel(33, "Apples", LabelType.ProductLabel, today, 1.25, ConfirmationSource.MANUAL, 0, null)
        statistics.confirmPrintingLabel(33, LabelType.ProductLabel, today, "Apples")
        statistics.confirmPrintingLabel(33, LabelType.TotalLabel, today, "Apples")

        val counts = statistics.getPrintedLabelsWithAggregatedCountsByDates(today, today)
        assertEquals(setOf(LabelType.ProductLabel to 1, LabelType.TotalLabel to 1), counts.map { it.labelType to it.count }.toSet())
    }
}
