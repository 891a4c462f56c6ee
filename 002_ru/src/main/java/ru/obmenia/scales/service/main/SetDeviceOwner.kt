package ru.obmenia.scales.service.main

import android.content.Context

/**
 * Must run in a coroutine; the caller's context is passed through to the loader.
 */
internal suspend fun setDeviceOwner(loader: BackgroundServiceLoader, context: Context) {
    loader.setDeviceOwner(context)
}
