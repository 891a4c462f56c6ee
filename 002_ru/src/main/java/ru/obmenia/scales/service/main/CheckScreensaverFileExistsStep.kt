package ru.obmenia.scales.service.main

import android.content.Context

/**
 * Returns Unit, so the check's outcome stays inside the loader.
 */
internal class CheckScreensaverFileExistsStep(
    private val loader: BackgroundServiceLoader,
    private val context: Context
) : suspend () -> Unit {
    override suspend fun invoke() {
        loader.checkScreensaverFileExists(context)
    }
}
