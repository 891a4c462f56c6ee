package ru.obmenia.scales.service.main

/**
 * Must run in a coroutine; the repository itself decides which fonts still need caching.
 */
internal suspend fun cacheAllFonts(loader: BackgroundServiceLoader) {
    loader.fontFilesRepository.ensureAllFontsCached()
}
