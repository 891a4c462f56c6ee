/*
 * Waits during startup until the controller service reports that it is ready. initialize polls
 * isInitialized up to 39 times, 3 s apart. Each check asks the service manager under a 3 s
 * timeout. On an exception it asks the connection holder to reinitialize and, if that succeeds,
 * checks once more. If no check succeeds, the service's readiness status replaces the default
 * string-resource error, so errorState carries those details.
 */
package ru.obmenia.scales.initialization.handlers

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull
import ru.obmenia.scales.aidl.model.ReadinessStatusAidl
import ru.obmenia.scales.app.ServiceAidlConnectionHolder
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.front.R
import ru.obmenia.scales.initialization.InitializationHandlerBase
import ru.obmenia.scales.initialization.InitializationState
import ru.obmenia.scales.ui.ServiceManager

/**
 * Обработчик инициализации проверки готовности сервиса
 * Ожидает, когда сервис контроллера полностью готов к работе
 */
class ReadinessServiceInitializationHandler(
    private val serviceManager: ServiceManager,
    private val serviceAidlConnectionHolder: ServiceAidlConnectionHolder
) : InitializationHandlerBase() {

    companion object {
        val TAG = "ReadinessServiceInitializationHandler"
    }

    private var readinessStatus = ReadinessStatusAidl()

    override val currentState: InitializationState get() {
        return InitializationState.CheckingIsReady
    }

    private var _errorState: InitializationState.Error = InitializationState.Error.ErrorRes(R.string.error_get_is_ready)
    
    override val errorState: InitializationState.Error get() {
        return _errorState
    }
    
    override suspend fun initialize(onStateChanged: (InitializationState) -> Unit): Boolean {
                
        // Worst case: 39 checks of up to 3 s each, plus 3 s waits, is about 234 s before the final
        // status request.
        for (i in 1..39) {
            if (isInitialized()) return true

            LoggerApp.debug(TAG, "check is ready service: $i of 40")
            delay(3000)
        }

        // If this request times out, withTimeoutOrNull yields null and an empty
        // ReadinessStatusAidl is used instead.
        val readinessStatus = withTimeoutOrNull(3000) { serviceManager.serviceReadinessStatus() } ?: ReadinessStatusAidl()
        _errorState = InitializationState.Error.ErrorReadinessStatusAidl(readinessStatus)

        return false
    }
    
    override suspend fun isInitialized(): Boolean {
        // The 3 s timeout covers the first call, the reconnect and the retry together; a timeout
        // becomes false.
        return withTimeoutOrNull(3000) {
            try {
                serviceManager.serviceIsReady()
            } catch (e: Exception) {
                LoggerApp.warn(TAG,  "Error when receiving a message from the service. Attempt to restore connection")
                // A retry happens only when reInit returns true; otherwise the check fails at
                // once.
                if(serviceAidlConnectionHolder.reInit()) {
                    try {
                        serviceManager.serviceIsReady()
                    } catch (e: Exception) {
                        false
                    }
                }
                else
                    false
            }
        } ?: false
    }
}
