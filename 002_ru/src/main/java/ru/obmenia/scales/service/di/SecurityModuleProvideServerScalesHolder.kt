/*
 * Builds a ServerScalesHolder from the server scales URL read from settings, and must be called
 * from a coroutine because it suspends.
 */
package ru.obmenia.scales.service.di

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getServerScalesUrl
import ru.obmenia.scales.service.security.ServerScalesHolder

internal suspend fun provideServerScalesHolder(settingsManager: ISettingsManager) = ServerScalesHolder(
    settingsManager.getServerScalesUrl()
)
