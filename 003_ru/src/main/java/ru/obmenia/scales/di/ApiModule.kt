/*
 * Binds IDataService to a singleton DataService backed by the AIDL connection holder, and builds
 * one ViewModelProvider.Factory from the multibound map of ViewModel providers.
 */
package ru.obmenia.scales.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import javax.inject.Provider
import javax.inject.Singleton
import ru.obmenia.scales.app.ServiceAidlConnectionHolder
import ru.obmenia.scales.data.api.DataService
import ru.obmenia.scales.domain.data.IDataService

@Module
class ApiModule {
    @Provides
    @Singleton
    fun provideDataService(serviceAidlConnectionHolder: ServiceAidlConnectionHolder): IDataService =
        DataService(serviceAidlConnectionHolder)

    @Provides
    @Singleton
    fun provideViewModelFactory(providers: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // If the class is missing from the map, requireNotNull throws
                // IllegalArgumentException. Each create call goes through Provider.get, so whether
                // instances are shared depends on how each ViewModel is bound.
                val provider = requireNotNull(providers.get(modelClass)) { "Required value was null." }
                @Suppress("UNCHECKED_CAST")
                return provider.get() as T
            }
        }
    }
}
