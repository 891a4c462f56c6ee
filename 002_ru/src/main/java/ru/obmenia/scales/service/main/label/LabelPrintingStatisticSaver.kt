/*
 * Records printed labels in a statistics store and controls how long that store keeps them.
 * Construction loads settings synchronously, and setSettings passes the retention period to the
 * store. confirmLabelPrintingAndSave writes a printed label and, when it has a product name,
 * confirms it under the same timestamp. The clear methods ask the store to drop old records, while
 * addLabelPrintingData only keeps the latest prediction, date and duration in fields.
 */
package ru.obmenia.scales.service.main.label

import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.libLabelPrintingDatabase.ILabelPrintingStatistics
import ru.obmenia.scales.service.hardware.printer.model.PrintableLabelSimpleData
import ru.obmenia.scales.service.main.label.base.ILabelPrintingStatisticSaver
import ru.obmenia.scales.service.main.settings.base.ILabelPrintingStatisticSettingsManager
import ru.obmenia.scales.service.ui.settings.main.label.statistic.LabelPrintingStatisticSettings
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LabelPrintingStatisticSaver(
    private val labelPrintingStatistics: ILabelPrintingStatistics,
    private val settingsManager: ILabelPrintingStatisticSettingsManager,
    private val gson: Gson,
) : ILabelPrintingStatisticSaver {
    companion object {
        const val TAG = "LabelPrintingStatisticSaver"
    }

    private var date: Date? = null
    private var duration: Int? = null
    private var predictionData: LabelPrintingData? = null

    /**
     * Placeholder settings that init replaces right away with the ones from the settings manager.
     */
    private var config = LabelPrintingStatisticSettings(true, 7)

    /**
     * runBlocking makes the constructor wait for the suspend load, so the store's retention is set
     * before any caller can use this object; it blocks whichever thread builds the instance.
     */
    init {
        runBlocking {
            loadSettings()
        }
    }

    private val predictionDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())

    /**
     * Keeps the config and passes its day count to the store on every call, so the store gets the
     * new value at once.
     */
    suspend fun setSettings(config: LabelPrintingStatisticSettings) {
        this.config = config
        labelPrintingStatistics.setDaysOfStoringOldPrintedLabelsInfo(config.numberOfDaysOfStoringPrintedLabels)
    }

    /**
     * Each call overwrites the previous values, and nothing is written to the store here.
     */
    override fun addLabelPrintingData(predictionData: LabelPrintingData, date: Date, duration: Int) {
        this.predictionData = predictionData
        this.date = date
        this.duration = duration
    }

    override suspend fun loadSettings() {
        val settings = settingsManager.getLabelPrintingStatisticConfig()
        setSettings(settings)
    }

    override suspend fun confirmLabelPrintingAndSave(printableSimpleData: PrintableLabelSimpleData) {
        try {
            // Both store calls share one Date, so the added label and its confirmation carry the
            // same time.
            val date = Date()

            labelPrintingStatistics.addPrintLabel(
                printableSimpleData.productCode,
                printableSimpleData.productName,
                printableSimpleData.labelType,
                date,
                printableSimpleData.weightOrQuantity,
                printableSimpleData.printingSource,
                printableSimpleData.productType?.code,
                printableSimpleData.markingCode,
            )

            // With a null product name the label is added but never confirmed.
            printableSimpleData.productName?.let {
                labelPrintingStatistics.confirmPrintingLabel(
                    printableSimpleData.productCode,
                    printableSimpleData.labelType,
                    date,
                    it,
                )
            }
        } catch (e: Exception) {
            // Failures from either store call are logged and swallowed, so callers see a normal
            // return.
            LoggerApp.error(TAG, "error while processing 'confirmLabelPrintingAndSave': $e")
            e.printStackTrace()
        }
    }

    /**
     * Each clear method forwards one argument-free call to the store, which picks the cut-off
     * itself.
     */
    override suspend fun clearOlderPrintedLabels() {
        labelPrintingStatistics.deleteOlderPrintedLabels()
    }

    override suspend fun clearOlderDailyPrintedLabels() {
        labelPrintingStatistics.deleteOlderDailyPrintedLabels()
    }

    override suspend fun clearOlderWeeklyPrintedLabels() {
        labelPrintingStatistics.deleteOlderWeeklyPrintedLabels()
    }

    override suspend fun clearOlderMonthlyPrintedLabels() {
        labelPrintingStatistics.deleteOlderMonthlyPrintedLabels()
    }

    override suspend fun clearOlderYearlyPrintedLabels() {
        labelPrintingStatistics.deleteOlderYearlyPrintedLabels()
    }
}
