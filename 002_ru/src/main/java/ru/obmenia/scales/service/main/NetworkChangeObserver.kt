package ru.obmenia.scales.service.main

import kotlinx.coroutines.flow.collectLatest

/**
 * Наблюдатель за сменой типа подключения к интернету
 */
internal class NetworkChangeObserver(private val loader: BackgroundServiceLoader) {
    suspend operator fun invoke() {
        val handler = NetworkTypeHandler(loader)
        // collectLatest cancels a still-running send when the connection type changes again.
        loader.networkWatcher.connectionTypeFlow.collectLatest { handler.invoke(it) }
    }
}
