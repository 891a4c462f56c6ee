package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.protocols.msp.UsingGroupCode
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun validatorUseGroupCode(it: String): ValidationResult =
    try {
        // Valid only if the text parses as Int and getFrom accepts it without throwing; the result
        // is discarded.
        UsingGroupCode.getFrom(it.toInt())
        ValidationResult.success()
    } catch (e: Exception) {
        LoggerApp.error("ValidatorSettings", "error check using group code", e)
        ValidationResult.error(R.string.validation_error)
    }
