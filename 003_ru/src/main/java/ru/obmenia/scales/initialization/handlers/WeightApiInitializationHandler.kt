/*
 * Starts the Weight API through the service manager, using the AIDL connection holder. initialize
 * clears the manager's initialized flag first and returns true without waiting for the API to
 * start. isInitialized reports readiness only when the connection is bound and the flag has been
 * set to true again after this reset.
 */
package ru.obmenia.scales.initialization.handlers

import ru.obmenia.scales.app.ServiceAidlConnectionHolder
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.initialization.InitializationHandlerBase
import ru.obmenia.scales.initialization.InitializationState
import ru.obmenia.scales.ui.ServiceManager

/**
 * Обработчик инициализации Weight API.
 */
class WeightApiInitializationHandler(
    private val connectionHolder: ServiceAidlConnectionHolder,
    private val serviceManager: ServiceManager
) : InitializationHandlerBase() {

    override val currentState: InitializationState
        get() = InitializationState.InitializationWeightApi

    override val errorState: InitializationState.Error
        get() = InitializationState.Error.ErrorString("Weight api initialization error")

    companion object {
        const val TAG = "WeightApiInitializationHandler"
    }

    override suspend fun initialize(onStateChanged: (InitializationState) -> Unit): Boolean {
        LoggerApp.debug(TAG, "call init weight api")
        serviceManager.weightApiInitialized = false
        serviceManager.initWeightAPI(connectionHolder)
        return true
    }

    override suspend fun isInitialized(): Boolean {
        // A bound connection whose flag is still false counts as not initialized, and so does a
        // set flag without a bound connection.
        return connectionHolder.isBound() && serviceManager.weightApiInitialized
    }
}
