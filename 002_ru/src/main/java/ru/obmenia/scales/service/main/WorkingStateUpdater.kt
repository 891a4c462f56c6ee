package ru.obmenia.scales.service.main

import ru.obmenia.scales.service.hardware.WorkingState

internal class WorkingStateUpdater(
    private val loader: BackgroundServiceLoader,
    private val state: WorkingState
) {
    operator fun invoke() {
        // Publishes the state fixed at construction to the loader's working-state flow.
        loader.mWorkingStateFlow.value = state
    }
}
