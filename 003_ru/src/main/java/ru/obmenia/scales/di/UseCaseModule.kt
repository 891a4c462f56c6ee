package ru.obmenia.scales.di

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.obmenia.scales.domain.base.UseCase
import ru.obmenia.scales.domain.data.IDataService
import ru.obmenia.scales.domain.usecase.getData.GetData

@Module
class UseCaseModule {
    /**
     * Bound to the generic UseCase type, so injection points must ask for exactly
     * UseCase<GetData.Params, String>. As a singleton, both activities' presenters share one
     * GetData.
     */
    @Provides
    @Singleton
    fun provideGetData(dataService: IDataService): UseCase<GetData.Params, String> =
        GetData(dataService)
}
