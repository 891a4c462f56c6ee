/*
 * Exposes a device's current WorkingState as an observable StateFlow.
 */
package ru.obmenia.scales.service.hardware

import kotlinx.coroutines.flow.StateFlow

interface WorkingStateHolder {
    val workingStateFlow: StateFlow<WorkingState>
}
