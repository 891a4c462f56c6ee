/*
 * Settings for label statistics: on by default, printed labels kept seven days.
 */
package ru.obmenia.scales.service.ui.settings.main.label.statistic

data class LabelPrintingStatisticSettings(
    var isOn: Boolean = true,
    val numberOfDaysOfStoringPrintedLabels: Int = 7,
)
