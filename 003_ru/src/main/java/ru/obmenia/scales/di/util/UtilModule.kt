/*
 * Dagger module that provides one shared instance per component of the path parser, built around
 * the ScenarioHolder, and of the network watcher, built from the app Context and an injected
 * CoroutineScope.
 */
package ru.obmenia.scales.di.util

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import ru.obmenia.scales.common.util.network.NetworkWatcher
import ru.obmenia.scales.ui.ScenarioHolder
import ru.obmenia.scales.util.PathParserHandler

@Module
class UtilModule {

    @Provides
    @Singleton
    fun providePathParser(
        scenarioHolder: ScenarioHolder
    ) = PathParserHandler(scenarioHolder)

    @Provides
    @Singleton
    fun provideNetworkWatcher(
        context: Context,
        scope: CoroutineScope
    ): NetworkWatcher {
        return NetworkWatcher(context, scope)
    }
}
