/*
 * Reads and writes the label printing statistic configuration as a single
 * LabelPrintingStatisticSettings object through one suspending getter and setter.
 */
package ru.obmenia.scales.service.main.settings.base

import ru.obmenia.scales.service.ui.settings.main.label.statistic.LabelPrintingStatisticSettings

interface ILabelPrintingStatisticSettingsManager {

    suspend fun getLabelPrintingStatisticConfig(): LabelPrintingStatisticSettings

    suspend fun setLabelPrintingStatisticConfig(settings: LabelPrintingStatisticSettings)

}
