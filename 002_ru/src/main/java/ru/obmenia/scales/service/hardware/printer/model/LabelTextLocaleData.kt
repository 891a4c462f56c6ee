/*
 * Pairs an optional UI locale string with the settings that choose which locale label text uses.
 */
package ru.obmenia.scales.service.hardware.printer.model

data class LabelTextLocaleData(
    val uiLocale: String?,
    val textLocaleSettings: LabelTextLocaleSettings,
)
