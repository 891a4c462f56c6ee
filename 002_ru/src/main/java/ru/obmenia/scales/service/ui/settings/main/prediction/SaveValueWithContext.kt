/*
 * Switches to the main dispatcher and logs the value through saveValueLog, suspending until done.
 */
package ru.obmenia.scales.service.ui.settings.main.prediction

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveValueWithContext(value: String) {
    withContext(Dispatchers.Main) {
        saveValueLog(value)
    }
}
