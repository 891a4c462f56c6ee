package ru.obmenia.scales.service.main

internal class BackgroundWorkerStarter(private val loader: BackgroundServiceLoader) {
    /**
     * Starts the background worker held by the loader.
     */
    operator fun invoke() {
        loader.backgroundWorker.start()
    }
}
