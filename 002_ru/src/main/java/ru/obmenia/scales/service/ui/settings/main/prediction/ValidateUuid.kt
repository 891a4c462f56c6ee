/*
 * Validates text as a UUID, returning success when UUID.fromString parses it and a
 * validation_error result otherwise.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import java.util.UUID

import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

val validateUuid: suspend (String) -> ValidationResult
    get() = { s ->
        try {
            val uuid = UUID.fromString(s)
            if (uuid != null) {
                ValidationResult.success()
            } else {
                ValidationResult.error(R.string.validation_error)
            }
        } catch (e: Exception) {
            // Any exception from parsing, such as IllegalArgumentException for malformed text,
            // maps to the same error result.
            ValidationResult.error(R.string.validation_error)
        }
    }
