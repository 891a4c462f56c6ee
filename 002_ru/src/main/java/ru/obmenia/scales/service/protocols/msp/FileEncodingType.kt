/*
 * Links a numeric code to a charset name. getByCodeOrNull returns null for any code other than 0
 * or 1.
 */
package ru.obmenia.scales.service.protocols.msp

enum class FileEncodingType(
    val code: Int,
    val charsetName: String,
) {
    CP866(0, "CP866"),
    CP1251(1, "CP1251"),
    ;

    companion object {
        fun getByCodeOrNull(code: Int): FileEncodingType? = FileEncodingType.entries.find { it.code == code }
    }
}
