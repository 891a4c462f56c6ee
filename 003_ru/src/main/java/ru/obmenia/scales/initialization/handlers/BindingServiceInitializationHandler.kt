/*
 * Initialization step that makes sure the AIDL service is bound. If it is already bound, the step
 * returns at once. Otherwise it re-initializes the connection holder and polls isBound every three
 * seconds until the binding appears or the attempt limit is reached.
 */
package ru.obmenia.scales.initialization.handlers

import kotlinx.coroutines.delay

import ru.obmenia.scales.app.ServiceAidlConnectionHolder
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.front.R
import ru.obmenia.scales.initialization.InitializationHandlerBase
import ru.obmenia.scales.initialization.InitializationState

class BindingServiceInitializationHandler(
    private val serviceHolder: ServiceAidlConnectionHolder
) : InitializationHandlerBase() {

    companion object {
        const val TAG = "BindingServiceInitializationHandler"
    }

    override val currentState: InitializationState
        get() = InitializationState.LoadService
    override val errorState: InitializationState.Error
        get() = InitializationState.Error.ErrorRes(R.string.error_connect_to_service)

    override suspend fun initialize(onStateChanged: (InitializationState) -> Unit): Boolean {
        if (isInitialized()) {
            return true
        }

        serviceHolder.reInit()

        // count starts at 1 and is incremented before each wait, and the loop breaks when count
        // reaches 40. That allows at most 39 waits of 3 s, about 117 s.
        val maxAttempts = 40
        var count = 1
        while (!isInitialized()) {
            LoggerApp.debug(TAG, "try check connection to service: $count, max: $maxAttempts")
            count++

            delay(3000L)

            if (count == maxAttempts) {
                break
            }
        }

        // The result comes from one final check, so a binding that completes during the last wait
        // still counts as success.
        return isInitialized()
    }

    override suspend fun isInitialized(): Boolean {
        return serviceHolder.isBound()
    }
}
