/*
 * Supplies singleton security objects to the Dagger graph. Requests for IPasswordManager receive
 * the injected PasswordManagerImpl. MSPPasswordManagerImpl is built from settings, Gson and the
 * ServerScalesHolder provided below, so it gets the same holder instance as every other consumer.
 */
package ru.obmenia.scales.service.di

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getServerScalesUrl
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.security.PasswordManagerImpl
import ru.obmenia.scales.service.security.ServerScalesHolder
import ru.obmenia.scales.service.security.base.IPasswordManager

@Module
class SecurityModule {
    @Singleton
    @Provides
    fun providePasswordManager(passwordManagerImpl: PasswordManagerImpl) : IPasswordManager {
        return passwordManagerImpl
    }

    @Singleton
    @Provides
    fun provideMSPPasswordManager(
        settingsManager: ISettingsManager,
        gson: Gson,
        serverScalesHolder: ServerScalesHolder
    ) : MSPPasswordManagerImpl {
        return MSPPasswordManagerImpl(
            settingsManager,
            gson,
            serverScalesHolder
        )
    }

    @Singleton
    @Provides
    fun provideServerScalesHolder(settingsManager: ISettingsManager) : ServerScalesHolder {
        // runBlocking runs the URL lookup as a coroutine while the requesting thread waits. The
        // URL is captured once, when the singleton is first created.
        return runBlocking {
            ServerScalesHolder(settingsManager.getServerScalesUrl())
        }
    }
}
