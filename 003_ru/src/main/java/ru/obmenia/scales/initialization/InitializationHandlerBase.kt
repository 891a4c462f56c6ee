/*
 * Base for a chain of initialization steps linked through next. Each step reports its currentState
 * and runs initialize. On success it passes the same callback to the next step; on failure it
 * reports errorState and the chain stops. Links must be set before the first call.
 */
package ru.obmenia.scales.initialization

abstract class InitializationHandlerBase {
    var next: InitializationHandlerBase? = null

    abstract suspend fun isInitialized(): Boolean

    protected abstract suspend fun initialize(
        onStateChanged: (InitializationState) -> Unit
    ): Boolean

    abstract val currentState: InitializationState

    abstract val errorState: InitializationState.Error

    suspend fun startInitialization(onStateChanged: (InitializationState) -> Unit) {
        onStateChanged(currentState)
        val result = initialize(onStateChanged)
        if (result) {
            startNext(onStateChanged)
            return
        }
        invokeErrorState(onStateChanged)
    }

    fun invokeErrorState(onStateChanged: (InitializationState) -> Unit) {
        onStateChanged(errorState)
    }

    suspend fun startNext(onStateChanged: (InitializationState) -> Unit) {
        // When the last step succeeds and there is no next step, the callback receives Loaded.
        next?.startInitialization(onStateChanged) ?: onStateChanged(InitializationState.Loaded)
    }
}
