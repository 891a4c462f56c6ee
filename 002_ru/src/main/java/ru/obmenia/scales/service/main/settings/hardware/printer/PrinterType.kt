/*
 * Lists the supported printer kinds, each with a numeric code and a string resource for its
 * display name, and lets callers look one up by code or by name.
 */
package ru.obmenia.scales.service.main.settings.hardware.printer

import ru.obmenia.scales.common.base.IEnum
import ru.obmenia.scales.common.base.IEnumCompanion
import ru.obmenia.scales.service.R

enum class PrinterType(override val code: Int, val resourceId: Int) : IEnum {
    CN_MEET_POS(1, R.string.cn_meet_pos_printer),
    ZPL_PRINTER(2, R.string.zpl_printer),
    FAKE_PRINTER(100, R.string.fake_printer);
    companion object : IEnumCompanion<PrinterType> {
        override fun getByCode(code: Int): PrinterType {
            // An unknown code, such as 3, throws IllegalArgumentException instead of returning
            // null.
            return getByCodeOrNull(code)
                ?: throw IllegalArgumentException("enum ${PrinterType::class.java.name} not found with code $code")
        }

        override fun getByCodeOrNull(code: Int): PrinterType? {
            return values().firstOrNull { it.code == code }
        }

        override fun getByNameOrNull(name: String): PrinterType? {
            // The constant name must match exactly, so "ZPL_PRINTER" is found but "zpl_printer"
            // gives null.
            return values().firstOrNull { it.name == name }
        }
    }
}
