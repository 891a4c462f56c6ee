/*
 * Checks that a settings text is an Int code accepted by PrefixBarcodeType.getByCode; the returned
 * value is ignored, and any exception is logged and becomes a validation error.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.PrefixBarcodeType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal fun validatorPrefixBarcodeType(text: String): ValidationResult {
    return try {
        PrefixBarcodeType.getByCode(text.toInt())
        ValidationResult.success()
    } catch (e: Exception) {
        LoggerApp.error("ValidatorSettings", "Error check prefix barcode type", e)
        ValidationResult.error(R.string.validation_error)
    }
}
