/*
 * Supplies one BackgroundServiceState per Singleton component, so every injection point shares a
 * single state object.
 */
package ru.obmenia.scales.service.di.other

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.obmenia.scales.service.main.BackgroundServiceState

@Module
class WorkerStateModule {
    @Provides
    @Singleton
    fun provideWorkerState(): BackgroundServiceState {
        return BackgroundServiceState()
    }
}
