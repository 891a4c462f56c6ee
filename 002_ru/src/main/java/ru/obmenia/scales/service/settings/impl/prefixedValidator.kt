/*
 * Wraps a suspending validator in a lambda that forwards each value to it unchanged.
 */
package ru.obmenia.scales.service.settings.impl

import ru.obmenia.scales.service.ui.settings.items.base.ValidationResult

internal fun prefixedValidator(validatorPrefix: suspend (String) -> ValidationResult): suspend (String) -> ValidationResult =
    { all -> validatorPrefix(all) }
