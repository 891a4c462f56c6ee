/*
 * Sets up the app-wide logger during startup. After a one-second pause, it reads the logging level
 * from the service manager, builds a logger with it and stores it in LoggerApp. It then reports
 * success as a Boolean. isInitialized checks the stored logger by writing a trace line. Any
 * failure is exposed through errorState with a fixed message.
 */
package ru.obmenia.scales.initialization.handlers

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.delay
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.LoggerHelper
import ru.obmenia.scales.initialization.InitializationHandlerBase
import ru.obmenia.scales.initialization.InitializationState
import ru.obmenia.scales.ui.ServiceManager

/**
 * Обработчик инициализации сервиса логгирования
 * Отвечает за установку необходимого уровня логгирования
 */
class LoggerInitializationHandler(
    private val serviceManager: ServiceManager
) : InitializationHandlerBase() {
    
    companion object {
        const val TAG = "LoggerInitializationHandler"
    }
    
    override val currentState: InitializationState get() {
        return InitializationState.InitializationLogger
    }

    private var mErrorMessage = "Logger initialization error"
    
    override val errorState: InitializationState.Error get() {
        return InitializationState.Error.ErrorString(mErrorMessage)
    }
    
    override suspend fun initialize(onStateChanged: (InitializationState) -> Unit): Boolean {
        delay(1000) // Короткая пауза
        
        return try {
            val loggingLvl = serviceManager.getLoggingLevel()
            LoggerApp.logger = LoggerHelper.initLogger("ObmeniaFront", loggingLvl)
            LoggerApp.debug(TAG, "Init logging level ${loggingLvl}")
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Uses Android Log directly, because the LoggerApp assignment may not have happened.
            Log.e(TAG, "Logger initialization error: ${e}")
            false
        }
    }
    
    override suspend fun isInitialized(): Boolean {
        return try {
            // Any exception from this trace call is treated as "not initialized".
            LoggerApp.logger.trace("check logger")
            true
        } catch (e: Exception) {
            false
        }
    }
}
