package ru.obmenia.scales.service.main.label.base

import java.util.Date

import ru.obmenia.scales.service.hardware.printer.model.PrintableLabelSimpleData
import ru.obmenia.scales.service.main.label.LabelPrintingData

/**
 * Statistics of printed labels: adding records, confirming and saving them, clearing outdated ones
 * per period.
 */
interface ILabelPrintingStatisticSaver {

    /**
     * Non-suspending, unlike the other members, so it can be called outside a coroutine.
     */
    fun addLabelPrintingData(
        predictionData: LabelPrintingData,
        date: Date,
        duration: Int,
    )

    /** Подтвердить печать этикетки и сохранить */
    suspend fun confirmLabelPrintingAndSave(printableSimpleData: PrintableLabelSimpleData)

    /** Очистка устаревших суточных этикеток */
    suspend fun clearOlderDailyPrintedLabels()

    /** Очистка устаревших недельных этикеток */
    suspend fun clearOlderWeeklyPrintedLabels()

    /** Очистка устаревших месячных этикеток */
    suspend fun clearOlderMonthlyPrintedLabels()

    /** Очистка устаревших годовых этикеток */
    suspend fun clearOlderYearlyPrintedLabels()

    /** Очистка устаревших напечатанных этикеток */
    suspend fun clearOlderPrintedLabels()

    /**
     * Suspending like the rest; call from a coroutine.
     */
    suspend fun loadSettings()

}
