/*
 * Records printed labels and manages their statistics by passing writes, confirmations, queries
 * and retention cleanups to a repository built over the shared database holder. Each argument-free
 * cleanup takes the current clock, moves it back with Calendar and passes the cutoff to its dated
 * overload. Raw printed labels keep a configurable number of days (30 by default); daily, weekly
 * and monthly summaries keep 365 days; yearly summaries keep 5 years. A test helper clears
 * products, then fills the product, monthly and yearly tables with random counts. A timing helper
 * logs how long a daily count query takes.
 */
package ru.obmenia.scales.libLabelPrintingDatabase

import android.content.Context
import android.util.Log
import java.util.Calendar
import java.util.Date
import ru.obmenia.scales.common.extensions.addMonth
import ru.obmenia.scales.common.extensions.setMaxTime
import ru.obmenia.scales.common.extensions.setMinDayOfMonth
import ru.obmenia.scales.common.extensions.setMinTime
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.libLabelPrintingDatabase.db.LabelPrintingDatabase
import ru.obmenia.scales.libLabelPrintingDatabase.db.LabelPrintingStatisticRepository
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsDaily
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsMonthly
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.PrintedLabelsYearly
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.Product
import ru.obmenia.scales.libLabelPrintingDatabase.db.model.emum.LabelType
import ru.obmenia.scales.libLabelPrintingDatabase.dto.AggregatedPrintedLabelsStatisticDto
import ru.obmenia.scales.libLabelPrintingDatabase.dto.PrintedLabelsDto
import ru.obmenia.scales.libLabelPrintingDatabase.dto.StatisticDailyPrintedLabelsDto

internal class LabelPrintingStatistics(
    private var databaseInstance: LabelPrintingDatabaseHolder,
    private val appContext: Context
) : ILabelPrintingStatistics {
    /**
     * Built once from the holder given to the constructor. updateDatabase refreshes through that
     * same holder object and does not build a new repository.
     */
    private var repository: LabelPrintingStatisticRepository = LabelPrintingStatisticRepository(databaseInstance)

    /**
     * Read only by the argument-free deleteOlderPrintedLabels. A new value from
     * setDaysOfStoringOldPrintedLabelsInfo applies from the next such call.
     */
    private var numberOfDaysOfPrintedLabels: Int = 30

    override fun setDaysOfStoringOldPrintedLabelsInfo(days: Int) {
        numberOfDaysOfPrintedLabels = days
    }

    override suspend fun addPrintLabel(
        productCode: Int?,
        productName: String?,
        labelType: LabelType?,
        printDate: Date?,
        weightOrQuantity: Double?,
        printingSource: ConfirmationSource?,
        productType: Int?,
        markingCode: String?
    ): Long {
        // labelType and printDate are force-unwrapped, so a null in either throws
        // NullPointerException before the repository is reached. The other values pass through as
        // nullable, and the repository's Long is returned unchanged.
        return repository.addPrintLabel(
            productCode,
            productName,
            labelType!!,
            printDate!!,
            weightOrQuantity,
            printingSource,
            productType,
            markingCode
        )
    }

    override suspend fun confirmPrintingLabel(code: Int?, labelType: LabelType?, date: Date?, name: String?) {
        // As with addPrintLabel, a null labelType or date throws here, while code and name may be
        // null.
        return repository.confirm(code, labelType!!, date!!, name)
    }

    override suspend fun clearEmptyProducts()
    {
    }

    override suspend fun deleteOlderPrintedLabels(date: Date) {
        repository.deleteOlderPrintedLabels(date)
    }

    override suspend fun deleteOlderPrintedLabels() {

        val from = Date()
        val c = Calendar.getInstance()
        c.time = from
        // Subtracting whole days keeps the current time of day, and Calendar carries the change
        // across month and year boundaries. With 30 days, a call at noon gives a cutoff at noon 30
        // days earlier.
        c.add(Calendar.DATE, -numberOfDaysOfPrintedLabels)
        deleteOlderPrintedLabels(c.time)
    }

//    Daily
    override suspend fun deleteOlderDailyPrintedLabels(date: Date) {
        repository.deleteOlderDailyPrintedLabels(date)
    }

    override suspend fun deleteOlderDailyPrintedLabels()
    {
        val from = Date()
        val c = Calendar.getInstance()
        c.time = from
        // Fixed one-year window that numberOfDaysOfPrintedLabels does not affect. The weekly and
        // monthly cleanups below use the same 365 days.
        c.add(Calendar.DATE, -365)
        deleteOlderDailyPrintedLabels(c.time)
    }

//    Weekly
    override suspend fun deleteOlderWeeklyPrintedLabels(date: Date) {
        repository.deleteOlderWeeklyPrintedLabels(date)
    }

    override suspend fun deleteOlderWeeklyPrintedLabels()
    {
        val from = Date()
        val c = Calendar.getInstance()
        c.time = from
        // Same fixed 365-day window as the daily cleanup.
        c.add(Calendar.DATE, -365)
        deleteOlderWeeklyPrintedLabels(c.time)
    }
//    Monthly
    override suspend fun deleteOlderMonthlyPrintedLabels(date: Date) {
        repository.deleteOlderMonthlyPrintedLabels(date)
    }

    override suspend fun deleteOlderMonthlyPrintedLabels()
    {
        val from = Date()
        val c = Calendar.getInstance()
        c.time = from
        c.add(Calendar.DATE, -365)
        deleteOlderMonthlyPrintedLabels(c.time)
    }

//    Yearly
    override suspend fun deleteOlderYearlyPrintedLabels(date: Date) {
        repository.deleteOlderYearlyPrintedLabels(date)
    }

    override suspend fun deleteOlderYearlyPrintedLabels()
    {
        val from = Date()
        val c = Calendar.getInstance()
        c.time = from
        // Counts back in calendar years rather than days. Calendar moves a Feb 29 start to Feb 28
        // when the target year has no leap day.
        c.add(Calendar.YEAR, -5)
        deleteOlderYearlyPrintedLabels(c.time)
    }

    override suspend fun getPrintedLabelsAtProductCode(code: Int): List<StatisticDailyPrintedLabelsDto> {
        TODO()
    }

    override suspend fun getProductById(id: Long): Product {
        TODO()
    }

    override suspend fun getDailyPrintedLabelsAtProductCode(
        code: Int,
        from: Date,
        to: Date
    ): List<StatisticDailyPrintedLabelsDto> {
        TODO()
    }


    override suspend fun getMonthlyPrintedLabelsAtProductCode(
        code: Int,
        from: Date,
        to: Date
    ): List<StatisticDailyPrintedLabelsDto> {
        TODO()
    }

    override suspend fun getYearlyPrintedLabelsAtProductCode(
        code: Int,
        from: Date,
        to: Date
    ): List<StatisticDailyPrintedLabelsDto> {
        TODO()
    }

    override suspend fun getPrintedLabelsWithAggregatedCountsByDates(
        from: Date,
        to: Date
    ): List<AggregatedPrintedLabelsStatisticDto> {
        // Both bounds are passed as given. Any widening of the range is left to the repository.
        return repository.getPrintedLabelsWithAggregatedCounts(from, to)
    }

    override suspend fun getPrintedLabelsDataForADay(
        from: Date,
        to: Date
    ): List<PrintedLabelsDto> {
        return repository.getPrintedLabelsByDates(from, to)
    }

    override suspend fun getPrintedLabelsForExport(
        from: Date,
        to: Date,
        productCode: Int?,
        onlyMarking: Boolean,
        labelType: LabelType?
    ): List<PrintedLabelsDto> {
        return repository.getPrintedLabelsForExport(from, to, productCode, onlyMarking, labelType)
    }

    override suspend fun getPrintedLabelsCountByDates(
        from: Date,
        to: Date
    ): Int {
        // Only the upper bound goes through setMaxTime. The lower bound is passed unchanged,
        // unlike in getPrintedLabelsDataForADay, where both bounds are passed as given.
        return repository.getPrintedLabelsCountByDates(from, to.setMaxTime())
    }

    override suspend fun getMaxLabelNumberForToday(): Int
    {
        // Returns the repository value with no further adjustment.
        return repository.getMaxLabelNumberForTodayPlusOne()
    }

    override fun updateDatabase() {
        // Not suspending: it calls straight into the holder on the caller's thread.
        databaseInstance.updateInstance()
    }

    override suspend fun getPrintedLabelsByDates(from: Date, to: Date): List<StatisticDailyPrintedLabelsDto> {
        TODO()
    }

    override suspend fun getAggregatedDailyPrintedLabels(code: Int, from: Date, to: Date): List<PrintedLabelsSumWithProduct> {
        TODO()
    }

    override suspend fun getAggregatedDailyPrintedLabels(from: Date, to: Date): List<PrintedLabelsSumWithProduct> {
        TODO()
    }

    override suspend fun getAggregatedMonthlyPrintedLabels(
        code: Int,
        from: Date,
        to: Date
    ): List<PrintedLabelsSumWithProduct> {
        TODO()
    }

    override suspend fun getAggregatedMonthlyPrintedLabels(from: Date, to: Date): List<PrintedLabelsSumWithProduct> {
        TODO()
    }

    override suspend fun getAggregatedYearlyPrintedLabels(
        code: Int,
        from: Date,
        to: Date
    ): List<PrintedLabelsSumWithProduct> {
        TODO()
    }

    override suspend fun getAggregatedYearlyPrintedLabels(from: Date, to: Date): List<PrintedLabelsSumWithProduct> {
        TODO()
    }

    private fun getTimeStringByMilliseconds(milliseconds: Long): String {
        // Uses integer division and modulo, so hours wrap at 24 and days are dropped. For example,
        // 3_723_456 ms gives 1h. 2m. 3s. 456ms. with a trailing space.
        val hours = milliseconds / 1000 / 60 / 60 % 24
        val minutes = milliseconds / 1000 / 60 % 60
        val seconds = milliseconds / 1000 % 60
        val millis = milliseconds % 1000
        var time = ""
        if (hours >= 0) time += "${hours}h. "
        if (minutes >= 0) time += "${minutes}m. "
        if (seconds >= 0) time += "${seconds}s. "
        if (millis >= 0) time += "${millis}ms. "
        return time
    }

    suspend fun clearDatabaseAndInsertTestDataQuickly(
        numberOfProducts: Int = 2000,
        numberOfPrintsPerDay: Int = 6000,
        numberOfDays: Int = 365
    ) {
        // Clearing runs first so that the generated product codes 1..numberOfProducts do not
        // collide with existing rows.
        clearDatabase()
        val products = mutableListOf<Product>()
        for (productCode in 1..numberOfProducts)  {
            products.add(
                Product(
                    code = productCode,
                    name = "productName$productCode"
                )
            )
        }
        // Summary rows below use productId values 1..numberOfProducts, the same range as these
        // product codes.
        databaseInstance.getProductDao().insertAll(products)

        // Daily records are generated but not inserted
        for (day in 1..numberOfDays)
        {
            val prints = mutableListOf<PrintedLabelsDaily>()
            var c = Calendar.getInstance()
            c.time = Date().setMinTime()
            // Because day runs from 1 to numberOfDays, the offset runs from -(numberOfDays-1) to
            // 0. With 365 days, the first date is 364 days before today and the last is today,
            // both at setMinTime.
            c.add(Calendar.DATE, -numberOfDays + day)
            for (n in 1..numberOfProducts) {
                // Each count is a random value from 1..numberOfPrintsPerDay times 6. With the
                // default 6000 that reaches at most 36,000.
                prints.add(
                    PrintedLabelsDaily(
                        id = 0,
                        labelType = LabelType.ProductLabel,
                        date = c.time,
                        count = (1..numberOfPrintsPerDay).random() * 6,
                        productId = n.toLong()
                    )
                )
            }
        }

        // Добавляем в сумму месяца
        for (monthBefore in 0..11) {
            val prints = mutableListOf<PrintedLabelsMonthly>()
            var c = Calendar.getInstance()
            // monthBefore 0..11 gives month offsets -12 through -1. The added monthBefore days
            // then shift each date further, so monthBefore 3 lands 9 months back plus 3 days.
            c.time = Date().setMinTime().setMinDayOfMonth().addMonth(0 - 12 + monthBefore)
            c.add(Calendar.DATE, monthBefore)
            for (n in 1..numberOfProducts) {
                // Count scales the per-day random value by 30 days and 6. With the default 6000 it
                // reaches at most 1,080,000.
                prints.add(
                    PrintedLabelsMonthly(
                        id = 0,
                        labelType = LabelType.ProductLabel,
                        date = c.time,
                        count = (1..numberOfPrintsPerDay).random() * 30 * 6,
                        productId = n.toLong()
                    )
                )
            }
            // One insert per month. With the defaults that is 12 batches of 2000 rows, or 24,000
            // rows in all.
            databaseInstance.getPrintedLabelsMonthlyDao().insertAll(prints)
        }

        for (yearBefore in 1..2)
        {
            Log.i("TEST", "Год $yearBefore")
            val prints = mutableListOf<PrintedLabelsYearly>()
            var c = Calendar.getInstance()
            c.time = Date().setMinTime()
            // yearBefore 1..2 gives year offsets -1 and 0, so one batch is dated a year ago and
            // one is dated today, both at setMinTime.
            c.add(Calendar.YEAR, -2 + yearBefore)
            for (n in 1..numberOfProducts) {
                // The multiplier 30*6*12 is 2160. With the default 6000, the largest count is
                // 12,960,000, which fits in Int.
                prints.add(
                    PrintedLabelsYearly(
                        id = 0,
                        labelType = LabelType.ProductLabel,
                        date = c.time,
                        count = (1..numberOfPrintsPerDay).random() * 30 * 6 * 12,
                        productId = n.toLong()
                    )
                )
            }
            databaseInstance.getPrintedLabelsYearlyDao().insertAll(prints)
        }
    }

    private suspend fun clearDatabase()
    {
        repository.clearAllProducts()
    }

    suspend fun testSelect(db: LabelPrintingDatabase)
    {
        // Measures wall-clock time around a single count query on the database passed in, not on
        // databaseInstance. It then logs the result through getTimeStringByMilliseconds.
        val timeOfPrinting = System.currentTimeMillis()
        val count = db.printedLabelsDailyDao().testCount()
        Log.i("TEST", "count: $count " + getTimeStringByMilliseconds(System.currentTimeMillis() - timeOfPrinting))
    }
}
