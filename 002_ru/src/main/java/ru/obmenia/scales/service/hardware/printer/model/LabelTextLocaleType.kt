/*
 * Lists the two locale sources label text can follow: system locale or UI locale.
 */
package ru.obmenia.scales.service.hardware.printer.model

enum class LabelTextLocaleType{
    SYSTEM_LOCALE,
    UI_LOCALE,
}
