/*
 * Registers three process-wide singletons for working with external apps: an app manager built
 * from Gson and the external-app handlers holder, a VNC server manager built from the Android
 * context and a coroutine scope, and an apps holder with no dependencies.
 */
package ru.obmenia.scales.service.di.other

import android.content.Context

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope

import ru.obmenia.scales.service.external.ExternalAidlAppsHolder
import ru.obmenia.scales.service.external.ExternalAppManager
import ru.obmenia.scales.service.external.XqVncServerManager
import ru.obmenia.scales.service.protocols.msp.common.ExternalAppHandlersHolder

@Module
class ExternalAidlAppManagerModule {

    @Provides
    @Singleton
    fun provideExternalAidlAppManager(
        gson: Gson,
        externalAppHandlersHolder: ExternalAppHandlersHolder
    ): ExternalAppManager = ExternalAppManager(gson, externalAppHandlersHolder)

    @Provides
    @Singleton
    fun provideXqVncServerManager(
        context: Context,
        scope: CoroutineScope
    ): XqVncServerManager = XqVncServerManager(context, scope)

    @Provides
    @Singleton
    fun provideExternalAppsHolder(): ExternalAidlAppsHolder = ExternalAidlAppsHolder()
}
