package ru.obmenia.scales.service.main

/**
 * Must run in a coroutine; the templates are cached through the printer holder.
 */
internal suspend fun cacheLabelTemplates(loader: BackgroundServiceLoader) {
    loader.printerHolder.cacheLabelTemplates()
}
