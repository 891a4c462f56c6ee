/*
 * Lists the printer models with per-model calibration numbers and a string resource for display,
 * each keyed by a numeric code. The companion resolves a stored code or a constant name back to an
 * entry by scanning all values.
 */
package ru.obmenia.scales.common

import android.annotation.SuppressLint
import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion

@Suppress("SpellCheckingInspection", "MagicNumber")
@SuppressLint("EnumNaming")
enum class PrinterCalibration(
    override val code: Int,
    val headSensorLen: Int,
    val paperAdjust : Int,
    val printerInfo: Int,
) : IEnum {
    SPI_725_723(1, 200, 60, R.string.printer_spi_725_723),
    SPI_727(2, 200, 40, R.string.printer_spi_727),
    SPI_722(3, 285, 80, R.string.printer_spi_722),
    /**
     * Entry for the case with no printer; all of its calibration values are zero.
     */
    UNKNOWN(4, 0, 0, R.string.without_printer),
    SPI_741(5, 235, 50, R.string.printer_spi_741),
    ;

    companion object: IEnumCompanion<PrinterCalibration> {
        /**
         * Функция поиска по полю [code], в случае если элемент не найден будет выброшено исключение.
         *
         * @throws:
         * IllegalArgumentException
         */
        override fun getByCode(code: Int): PrinterCalibration {
            return getByCodeOrNull(code = code)
                ?: throw IllegalArgumentException("PrinterCalibration scales with code $code not found")
        }

        /**
         * Linear scan over a fresh values() array. Codes are unique, so at most one entry matches:
         * 5 gives SPI_741 and 6 gives null.
         */
        override fun getByCodeOrNull(code: Int): PrinterCalibration? = values().find { it.code == code }
        /**
         * Matches the constant name exactly and case-sensitively, so "SPI_727" matches but
         * "spi_727" does not.
         */
        override fun getByNameOrNull(name: String): PrinterCalibration? = values().find { it.name == name }
    }
}
