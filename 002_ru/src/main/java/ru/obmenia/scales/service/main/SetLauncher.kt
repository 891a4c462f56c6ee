package ru.obmenia.scales.service.main

import android.content.Context

/**
 * Holds the context so the launcher call fits a no-argument callback.
 */
internal class SetLauncher(
    private val loader: BackgroundServiceLoader,
    private val context: Context,
) : () -> Unit {

    override fun invoke() {
        loader.setLauncher(context)
    }

}
