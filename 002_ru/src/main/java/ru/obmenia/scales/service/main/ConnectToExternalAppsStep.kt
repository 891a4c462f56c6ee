package ru.obmenia.scales.service.main

import android.content.Context

/**
 * Keeps no state of its own, so every invoke calls the loader again.
 */
internal class ConnectToExternalAppsStep(
    private val loader: BackgroundServiceLoader,
    private val context: Context
) : suspend () -> Unit {
    override suspend fun invoke() {
        loader.connectToExternalApps(context)
    }
}
