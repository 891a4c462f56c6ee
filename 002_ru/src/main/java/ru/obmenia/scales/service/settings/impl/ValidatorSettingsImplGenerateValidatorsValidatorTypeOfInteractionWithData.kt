package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.database.model.enums.InteractionWithDataType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal suspend fun validatorTypeOfInteractionWithData(it: String): ValidationResult =
    try {
        // Passes only an exact, case-sensitive constant name; any other string makes valueOf
        // throw.
        InteractionWithDataType.valueOf(it)
        ValidationResult.success()
    } catch (e: Exception) {
        ValidationResult.error(R.string.validation_error)
    }
