package ru.obmenia.scales.service.main

/**
 * Takes no Context, so this step depends only on the loader.
 */
internal class ClearOldDataStep(
    private val loader: BackgroundServiceLoader
) : suspend () -> Unit {
    override suspend fun invoke() {
        loader.clearOldData()
    }
}
