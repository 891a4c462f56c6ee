/*
 * initialize does no work and just returns isInitialized, which is always true, so this step never
 * reports failure.
 */
package ru.obmenia.scales.initialization.handlers

import ru.obmenia.scales.initialization.InitializationHandlerBase
import ru.obmenia.scales.initialization.InitializationState

/**
 * Начальный обработчик: показывает состояние загрузки и сразу считается инициализированным.
 */
class FirstInitializationHandler : InitializationHandlerBase() {

    override val currentState: InitializationState get() {
        return InitializationState.Loading
    }

    override val errorState: InitializationState.Error get() {
        // error() throws IllegalStateException whenever this is read, and initialize here never
        // returns false.
        error("Should not be called")
    }

    override suspend fun initialize(onStateChanged: (InitializationState) -> Unit): Boolean {
        return isInitialized()
    }

    override suspend fun isInitialized(): Boolean {
        return true
    }

}
