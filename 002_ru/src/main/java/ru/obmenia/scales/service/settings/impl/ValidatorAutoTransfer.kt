package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.bitmapprinter.AutoTransferType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

/**
 * Accepts the value only if it equals the text form of the code of some AutoTransferType entry.
 */
internal suspend fun validatorAutoTransfer(v: String): ValidationResult {

    var isFounded = false
    for (value in AutoTransferType.values()) {
        // Matching is on exact text with no trimming or number parsing, so surrounding spaces make
        // the value fail.
        if (value.code.toString() == v) {
            isFounded = true
        }
    }
    return if (isFounded) {
        ValidationResult.success()
    } else {
        ValidationResult.error(R.string.validation_error)
    }
}
