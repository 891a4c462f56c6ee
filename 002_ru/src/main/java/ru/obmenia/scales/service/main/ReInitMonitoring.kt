package ru.obmenia.scales.service.main

/**
 * Must run in a coroutine; reinitialises the monitoring held by the loader.
 */
internal suspend fun reInitMonitoring(loader: BackgroundServiceLoader) {
    loader.monitoring.reInit()
}
