package ru.obmenia.scales.service.main

/**
 * Reads networkRebootHolder from the loader on each invoke instead of keeping its own reference.
 */
internal class InitNetworkRebooterStep(
    private val loader: BackgroundServiceLoader
) : suspend () -> Unit {
    override suspend fun invoke() {
        loader.networkRebootHolder.init()
    }
}
