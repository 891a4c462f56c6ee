/*
 * Printer speeds run from 60 to 120 in steps of 10; getByCode throws IllegalArgumentException for
 * any other value, such as 65 or 130.
 */
package ru.obmenia.scales.service.sdk.printer

enum class PrinterSpeed(val code: Int) {
    SPEED_60(60),
    SPEED_70(70),
    SPEED_80(80),
    SPEED_90(90),
    SPEED_100(100),
    SPEED_110(110),
    SPEED_120(120);

    companion object {
        fun getByCode(code: Int): PrinterSpeed {
            return values().firstOrNull { it.code == code } ?:
                throw IllegalArgumentException("PrinterSpeed with code $code not found")
        }
    }
}
