/*
 * Maps printer density codes 0 to 3 to entries that each carry a display-name string resource;
 * getByCode throws IllegalArgumentException for any other code, such as 4.
 */
package ru.obmenia.scales.service.sdk.printer

import androidx.annotation.StringRes

import ru.obmenia.scales.service.R

enum class PrinterDensity(
    val code: Int,
    @StringRes val nameRes: Int
)
{
    DENSITY_0(0, R.string.density_0),
    DENSITY_1(1, R.string.density_1),
    DENSITY_2(2, R.string.density_2),
    DENSITY_3(3, R.string.density_3);

    companion object {
        fun getByCode(code: Int): PrinterDensity {
            return values().firstOrNull { it.code == code } ?:
                throw IllegalArgumentException("PrinterDensity with code $code not found")
        }
    }
}
