package ru.obmenia.scales.service.main

internal suspend fun restartWatcherManager(loader: BackgroundServiceLoader) {
    loader.watcherManagerHolder.reInit()
    // Started only after reInit returns, so it runs on the reinitialised state.
    loader.watcherManagerHolder.start()
}
