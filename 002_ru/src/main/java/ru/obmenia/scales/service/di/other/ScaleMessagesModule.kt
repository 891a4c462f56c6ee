/*
 * Provides one shared ScaleMessagesHolder per Singleton component, built with the graph's Gson, so
 * every injection point gets the same holder.
 */
package ru.obmenia.scales.service.di.other

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.obmenia.scales.service.main.messages.ScaleMessagesHolder

@Module
class ScaleMessagesModule {
    @Provides
    @Singleton
    fun provideScaleMessagesHolder(gson: Gson): ScaleMessagesHolder {
        return ScaleMessagesHolder(gson)
    }
}
