/*
 * Accepts a label rotation setting only when its text is an integer that
 * LabelRotationDegree.getByValue resolves; the resolved value itself is discarded.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.common.LabelRotationDegree
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun validatorLabelRotationDegree(value: String): ValidationResult {
    return try {
        // Lookup throws for an unknown degree value
        value.toInt().let { LabelRotationDegree.getByValue(it) }
        // Reached only when both the integer parse and the lookup finished without throwing.
        ValidationResult.success()
    } catch (e: Exception) {
        LoggerApp.error("ValidatorSettings", "error check label rotation degree", e)
        ValidationResult.error(R.string.validation_error)
    }
}
