/*
 * Fixes the second argument of a suspend validator at 3, returning a one-argument suspend
 * validator.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal fun threePrefixValidator(
    validatorPrefix: suspend (String, Int) -> ValidationResult
): suspend (String) -> ValidationResult = {
    validatorPrefix.invoke(it, 3)
}
