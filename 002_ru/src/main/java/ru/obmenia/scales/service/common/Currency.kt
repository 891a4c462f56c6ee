package ru.obmenia.scales.service.common

import ru.obmenia.scales.service.R

/**
 * Currency of the prices: value is the designation kept in the setting LABEL_CURRENCY_DESIGNATION,
 * code the byte of the MSP currency commands, rStringIntCodeText the text shown instead of the
 * sign, availabilityMinUnitOfCurrency whether prices carry kopecks.
 */
enum class Currency(
    val value: String,
    val code: Int,
    val rStringIntCodeText: Int?,
    val availabilityMinUnitOfCurrency: Boolean,
) {
    RUB("₽", 0, R.string.currency_rub, true);

    companion object {
        fun getByValueOrNull(value: String): Currency? = entries.find { it.value == value }

        fun getByCode(code: Int): Currency = entries.find { it.code == code }
            ?: throw IllegalArgumentException("Currency with code $code not found")
    }
}
