/*
 * Maps numeric status codes from balance scales to a response type, and falls back to INCORRECT
 * for any unknown or null code.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

enum class BalanceScalesResponseType(val code: Int) {
    CORRECT(0),
    INCORRECT(1),
    ONLY_HEADER(2);

    companion object {
        /**
         * Scans the entries in order, so 2 gives ONLY_HEADER, while 5 or null gives INCORRECT.
         */
        fun getTypeByCode(number: Int?): BalanceScalesResponseType {
            for (value in values()) {
                if (value.code == number) {
                    return value
                }
            }
            return INCORRECT
        }
    }
}

/**
 * Widens the Short to Int before the same lookup.
 */
internal fun Short.getTypeByCode(): BalanceScalesResponseType = BalanceScalesResponseType.getTypeByCode(toInt())
