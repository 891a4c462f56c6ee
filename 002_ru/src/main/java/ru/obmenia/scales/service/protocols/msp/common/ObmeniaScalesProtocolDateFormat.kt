/*
 * Pairs each date pattern string with its numeric protocol code.
 */
package ru.obmenia.scales.service.protocols.msp.common

enum class ObmeniaScalesProtocolDateFormat(val format: String, val code: Int) {
  DD_MM_YY("dd.MM.yy", 0),
  YY_MM_DD("yy.MM.dd", 1),
  MM_DD_YY("MM.dd.yy", 2);
}
