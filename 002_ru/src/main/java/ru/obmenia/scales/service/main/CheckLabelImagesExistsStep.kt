package ru.obmenia.scales.service.main

import android.content.Context

/**
 * Keeps the given Context and passes it on every invoke.
 */
internal class CheckLabelImagesExistsStep(
    private val loader: BackgroundServiceLoader,
    private val context: Context
) : suspend () -> Unit {
    override suspend fun invoke() {
        loader.checkLabelImagesExists(context)
    }
}
