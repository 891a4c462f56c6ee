package ru.obmenia.scales.service.main

import android.content.Context

/**
 * Exceptions from the loader are not caught here and reach whoever invokes this step.
 */
internal class CheckScenarioExistsStep(
    private val loader: BackgroundServiceLoader,
    private val context: Context
) : suspend () -> Unit {
    override suspend fun invoke() {
        loader.checkScenarioExists(context)
    }
}
