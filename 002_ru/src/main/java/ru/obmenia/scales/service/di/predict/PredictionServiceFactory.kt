/*
 * Resolves prediction services by their class from a Dagger multibound map of providers.
 */
package ru.obmenia.scales.service.di.predict

import javax.inject.Inject
import javax.inject.Provider

import ru.obmenia.scales.service.main.predict.base.IPredictionService

class PredictionServiceFactory @Inject constructor(
    private val services: @JvmSuppressWildcards Map<Class<out IPredictionService>, Provider<IPredictionService>>
) {
    /**
     * Throws IllegalArgumentException when no provider is bound for the class, and the cast to T
     * is unchecked.
     */
    fun <T : IPredictionService> create(serviceClass: Class<T>): T =
        requireNotNull(services[serviceClass]) {
            "service class $serviceClass not found"
        }.get() as T
}
