/*
 * Builds a parameterless predicate that yields true on every call, ignoring all state.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales

/**
 * Всегда возвращает true.
 */
@Suppress("FunctionName")
internal fun AutoResetTareAlwaysEnabled(): () -> Boolean {
    return {
        true
    }
}
