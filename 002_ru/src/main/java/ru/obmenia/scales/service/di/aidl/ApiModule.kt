/*
 * Tells Dagger to hand out the injected ApiServiceImpl wherever IApiService is requested, and to
 * build one ApiClients, each kept once per singleton-scoped component.
 */
package ru.obmenia.scales.service.di.aidl

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.obmenia.scales.aidl.model.IApiService
import ru.obmenia.scales.service.aidl.ApiClients
import ru.obmenia.scales.service.aidl.ApiServiceImpl

@Module
class ApiModule {

    @Provides
    @Singleton
    fun provideApiService(apiServiceImpl: ApiServiceImpl): IApiService {
        return apiServiceImpl
    }

    /**
     * ApiClients is built here with its no-argument constructor rather than by injection.
     */
    @Provides
    @Singleton
    fun provideApiClients() = ApiClients()
}
