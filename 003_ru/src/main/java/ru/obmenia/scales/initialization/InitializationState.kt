/*
 * States of the startup sequence passed to the onStateChanged callback. Stages without data are
 * singleton objects, while progress and error states are classes that carry values. Loaded is
 * reported after the final step succeeds, and an Error subtype is reported when a step fails.
 */
package ru.obmenia.scales.initialization

import ru.obmenia.scales.aidl.model.ReadinessStatusAidl

sealed class InitializationState {
    object Loading : InitializationState()

    object LoadService : InitializationState()

    object ServiceConnected : InitializationState()

    object ServiceIsReady : InitializationState()

    object InitializationLogger : InitializationState()

    object LoggerInitialized : InitializationState()

    object InitializationScenario : InitializationState()

    object ScenarioIsReady : InitializationState()

    object InitializationWeightApi : InitializationState()

    object StartCachingImages : InitializationState()

    /**
     * Image-caching progress: position cur out of allCount images.
     */
    class CachingImages(val cur: Int, val allCount: Int) : InitializationState()

    object AllImagesCached : InitializationState()

    object CheckingIsReady : InitializationState()

    object Loaded : InitializationState()

    /**
     * Sealed so that a step's errorState can carry a text message, an Int message or a
     * ReadinessStatusAidl status.
     */
    sealed class Error : InitializationState() {
        class ErrorString(val message: String) : Error()

        class ErrorRes(val message: Int) : Error()

        class ErrorReadinessStatusAidl(val status: ReadinessStatusAidl) : Error()
    }
}
