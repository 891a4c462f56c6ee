/*
 * Each format pairs a date pattern string with its integer code, 0 to 2.
 */
package ru.obmenia.scales.service.msp.common

/**
 * формат даты весов
 */
enum class ObmeniaScalesProtocolDateFormat(val format: String, val code: Int) {
    DD_MM_YY("dd.MM.yy", 0),
    YY_MM_DD("yy.MM.dd", 1),
    MM_DD_YY("MM.dd.yy", 2)
}
