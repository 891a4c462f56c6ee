/*
 * Validates a barcode structure string against a regex rebuilt on every call, mapping a match to
 * success and anything else to an error resource.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.database.model.enums.BarcodeChars
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal class BarcodeStructureValidator(
) {
    suspend operator fun invoke(value: String): ValidationResult {
        // 12 structure chars followed by the EAN-13 checksum char
        val regex =  buildString {
            append("([")
            BarcodeChars.values().filter {
                it != BarcodeChars.CHECKSUM_EAN13
            }.forEach {
                append("${it.char}")
            }
            // matches() needs the whole string, so a value passes only with exactly 13 chars:
            // twelve non-checksum BarcodeChars, then the checksum char last.
            append("]{12}${BarcodeChars.CHECKSUM_EAN13.char})")
        }.toRegex()
        if(regex.matches(value)){
            return ValidationResult.success()
        }
        return ValidationResult.error(R.string.error_validate_barcode_structure)
    }
}
