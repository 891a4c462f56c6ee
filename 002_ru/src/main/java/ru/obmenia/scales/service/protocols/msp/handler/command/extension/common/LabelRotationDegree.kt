/*
 * Pairs label rotation angles with codes 0 to 3; both lookups fall back to DEGREE_0 instead of
 * failing, so 45 degrees or code 7 yields DEGREE_0.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.common

enum class LabelRotationDegree(
    val degree: Int,
    val code: Int
) {
    DEGREE_0(0, 0),
    DEGREE__90(90, 1),
    DEGREE_180(180, 2),
    DEGREE_270(270, 3);

    companion object {
        fun getByValue(degree: Int): LabelRotationDegree {
            return values().find { it.degree == degree } ?: DEGREE_0
        }

        fun getByCode(code: Int): LabelRotationDegree {
            return values().find { it.code == code } ?: DEGREE_0
        }
    }
}
