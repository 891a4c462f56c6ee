package ru.obmenia.scales.service.main

internal class SetWorkingStateResumer(private val loader: BackgroundServiceLoader) {
    private var result: Any? = null

    suspend operator fun invoke(result: Any?) {
        this.result = result
        // Always clears the working state by passing null, whatever result arrives.
        loader.setWorkingState(null)
    }
}
