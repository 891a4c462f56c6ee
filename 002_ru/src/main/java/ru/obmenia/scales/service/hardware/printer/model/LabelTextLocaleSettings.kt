/*
 * Holds two locale choices for label text, dynamic text and the rest, and both default to the
 * system locale.
 */
package ru.obmenia.scales.service.hardware.printer.model

data class LabelTextLocaleSettings(
    val dynamicTextLocaleType: LabelTextLocaleType = LabelTextLocaleType.SYSTEM_LOCALE,
    val localeType: LabelTextLocaleType = LabelTextLocaleType.SYSTEM_LOCALE,
)
