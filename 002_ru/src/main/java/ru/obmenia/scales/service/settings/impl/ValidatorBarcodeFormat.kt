package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

/**
 * Accepts the value when it parses as an Int and SupportedBarcodeType.getByCode returns normally
 * for that code.
 */
internal suspend fun validatorBarcodeFormat(value: String): ValidationResult {
    return try {
        // The result is discarded; any Exception from parsing or from getByCode counts as invalid.
        SupportedBarcodeType.getByCode(value.toInt())
        ValidationResult.success()
    } catch (e: Exception) {
        LoggerApp.error("ValidatorSettings", "validatorBarcodeFormat error : $value", e)
        ValidationResult.error(R.string.validation_error)
    }
}
