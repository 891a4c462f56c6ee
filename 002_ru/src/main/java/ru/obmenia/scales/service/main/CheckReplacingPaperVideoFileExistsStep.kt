package ru.obmenia.scales.service.main

import android.content.Context

/**
 * Returns only after the loader call has returned or thrown.
 */
internal class CheckReplacingPaperVideoFileExistsStep(
    private val loader: BackgroundServiceLoader,
    private val context: Context
) : suspend () -> Unit {
    override suspend fun invoke() {
        loader.checkReplacingPaperVideoFileExists(context)
    }
}
