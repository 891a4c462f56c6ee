package ru.obmenia.scales.service.main

/**
 * A plain no-argument callback, so the watcher can be stopped outside a coroutine.
 */
internal class StopWatcherManager(
    private val loader: BackgroundServiceLoader
) : () -> Unit {

    override fun invoke() {
        loader.watcherManagerHolder.stop()
    }

}
