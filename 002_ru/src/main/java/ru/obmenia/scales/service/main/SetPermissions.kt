package ru.obmenia.scales.service.main

/**
 * Must run in a coroutine; unlike the owner and launcher steps, it takes no context.
 */
internal suspend fun setPermissions(loader: BackgroundServiceLoader) {
    loader.setPermissions()
}
