/*
 * Settings item that checks its value in a suspending call, returning a ValidationResult.
 */
package ru.obmenia.scales.service.ui.settings.items.base

interface ValidatedUI : ItemUI {
    suspend fun validate(): ValidationResult
}
