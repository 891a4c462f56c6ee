/*
 * Peel codes are zero or powers of two from 2 to 32; getByCode rejects anything else, such as 3 or
 * 64, with IllegalArgumentException.
 */
package ru.obmenia.scales.service.sdk.printer

enum class PrinterPaperPeel(val code: Int) {
    PAPER_PEEL_0(0),
    PAPER_PEEL_2(2),
    PAPER_PEEL_4(4),
    PAPER_PEEL_8(8),
    PAPER_PEEL_16(16),
    PAPER_PEEL_32(32);

    companion object {
        fun getByCode(code: Int): PrinterPaperPeel {
            return values().firstOrNull { it.code == code } ?:
                throw IllegalArgumentException("PrinterPaperPeel with code $code not found")
        }
    }
}
