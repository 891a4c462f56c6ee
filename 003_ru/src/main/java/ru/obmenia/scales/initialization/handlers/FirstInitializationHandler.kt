package ru.obmenia.scales.initialization.handlers

import ru.obmenia.scales.initialization.InitializationHandlerBase
import ru.obmenia.scales.initialization.InitializationState

/**
 * Начальный обработчик: показывает состояние загрузки и сразу считается инициализированным.
 */
class FirstInitializationHandler : InitializationHandlerBase() {

    override fun getCurrentState(): InitializationState {
        return InitializationState.Loading
    }

    override fun getErrorState(): InitializationState.Error {
        // initialize always succeeds, so no error state exists. Calling this throws
        // IllegalStateException.
        error("Should not be called")
    }

    override suspend fun initialize(onStateChanged: (InitializationState) -> Unit): Boolean {
        return isInitialized()
    }

    override suspend fun isInitialized(): Boolean {
        return true
    }

}
