/*
 * Lists three print modes, normal, pre-feed and pre-print, with codes 0 to 2 and display-name
 * string resources; getByCode throws IllegalArgumentException for an unknown code.
 */
package ru.obmenia.scales.service.sdk.printer

import androidx.annotation.StringRes

import ru.obmenia.scales.service.R

enum class PrinterMode(
    val code: Int,
    @StringRes val nameRes: Int
) {
    PRINT_MODE_NORMAL(0, R.string.print_mode_normal),
    PRINT_MODE_PRE_FEED(1, R.string.print_mode_pre_feed),
    PRINT_MODE_PRE_PRINT(2, R.string.print_mode_pre_print);

    companion object {
        fun getByCode(code: Int): PrinterMode {
            return entries.firstOrNull { it.code == code } ?:
                throw IllegalArgumentException("PinterMode with code $code not found")
        }
    }
}
