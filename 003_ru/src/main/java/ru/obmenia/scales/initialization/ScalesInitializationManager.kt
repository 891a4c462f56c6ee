/*
 * Runs app start-up as a linked chain of initialization handlers and tracks how far it has got.
 * Each public method builds a fresh chain behind a FirstInitializationHandler head, starts it at
 * that head, and relays each reported state to the caller while recording it in lastState for
 * isInProgress. The two entry points run the same steps in the same order, except that one leaves
 * out image caching. A throw from any step ends the run at the catch in the entry point.
 */
package ru.obmenia.scales.initialization

import com.google.gson.Gson
import com.squareup.picasso.Picasso

import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.app.ServiceAidlConnectionHolder
import ru.obmenia.scales.common.AppScenarioInfo
import ru.obmenia.scales.initialization.handlers.BindingServiceInitializationHandler
import ru.obmenia.scales.initialization.handlers.CachingImagesInitializationHandler
import ru.obmenia.scales.initialization.handlers.FirstInitializationHandler
import ru.obmenia.scales.initialization.handlers.LoggerInitializationHandler
import ru.obmenia.scales.initialization.handlers.ReadinessServiceInitializationHandler
import ru.obmenia.scales.initialization.handlers.ScenarioInitializationHandler
import ru.obmenia.scales.initialization.handlers.SettingsInitializationHandler
import ru.obmenia.scales.initialization.handlers.WeightApiInitializationHandler
import ru.obmenia.scales.ui.ScenarioHolder
import ru.obmenia.scales.ui.ServiceManager

class ScalesInitializationManager @Inject constructor(
    private val scenarioHolder: ScenarioHolder,
    private val serviceManager: ServiceManager,
    private val serviceHolder: ServiceAidlConnectionHolder,
    private val picasso: Picasso,
    private val appScenarioInfo: AppScenarioInfo,
    private val gson: Gson,
    private val scalesLayoutHandler: ScalesLayoutHandler
) {
    companion object {
        const val TAG = "ScalesInitializationManager"
    }

    /**
     * Last state the running chain reported. It is null before any run and is reset to null when a
     * run throws.
     */
    private var lastState: InitializationState? = null

    /**
     * True only when a state has been recorded and it is neither an Error nor Loaded. For example,
     * a recorded LoadService gives true, while null gives false.
     */
    fun isInProgress(): Boolean = lastState?.let {
        !(lastState is InitializationState.Error) &&
                !(lastState is InitializationState.Loaded)
    } ?: false


    /**
     * - Привязка к сервису если необходимо
     * - Кэширование изображений
     * - Загрузка сценария приложения
     */
    suspend fun startFullInitialization(onStateChanged: (InitializationState) -> Unit) {
        try {
            // The order of the then calls fixes the order of the steps, since each call appends
            // one handler after the current tail.
            Builder()
                .thenBindingServiceInitializationHandler()
                .thenReadinessServiceInitializationHandler()
                .thenLoggerInitializationHandler()
                .thenCachingImagesInitializationHandler()
                .thenScenarioInitializationHandler()
                .thenWeightApiInitializationHandler()
                .thenSettingsInitializationHandler()
                .build()
                .startInitialization {
                    // The state is stored before the caller is notified, so a callback that
                    // queries isInProgress already sees the new state.
                    lastState = it
                    onStateChanged(it)
                }
        } catch (e: Throwable) {
            e.printStackTrace()
            // A throw from any step lands here. Resetting to null makes isInProgress report false,
            // also for a cancelled run, which goes on to its caller; any other failure reaches the
            // caller as an error state.
            lastState = null
            if (e is CancellationException) throw e
            // The caller receives the exception's toString text as the error message.
            onStateChanged(InitializationState.Error.ErrorString(e.toString()))
        }
    }

    /**
     * - Привязка к сервису если необходимо
     * - Загрузка сценария приложения
     */
    suspend fun startInitializationWithoutImageCaching(onStateChanged: (InitializationState) -> Unit) {
        try {
            // Same chain as the full initialization but without the caching step, so picasso is
            // not used on this path.
            Builder()
                .thenBindingServiceInitializationHandler()
                .thenReadinessServiceInitializationHandler()
                .thenLoggerInitializationHandler()
                .thenScenarioInitializationHandler()
                .thenWeightApiInitializationHandler()
                .thenSettingsInitializationHandler()
                .build()
                .startInitialization {
                    lastState = it
                    onStateChanged(it)
                }
        } catch (e: Throwable) {
            e.printStackTrace()
            lastState = null
            if (e is CancellationException) throw e
            onStateChanged(InitializationState.Error.ErrorString(e.toString()))
        }
    }

    /**
     * Declared as an inner class so that handler constructors can use the manager's injected
     * dependencies. Each run creates its own Builder and therefore new handler instances.
     */
    private inner class Builder {
        /**
         * The head handler; first and last start as the same node, so the first then() links
         * directly onto it.
         */
        private var first: InitializationHandlerBase = FirstInitializationHandler()
        private var last = first

        /**
         * Sets next on the current tail, makes the new handler the tail, and returns this so that
         * calls can be chained.
         */
        fun then(initializer: InitializationHandlerBase): Builder {
            last.next = initializer
            last = initializer
            return this
        }

        fun thenBindingServiceInitializationHandler(): Builder {
            return then(BindingServiceInitializationHandler(serviceHolder))
        }

        fun thenReadinessServiceInitializationHandler(): Builder {
            return then(ReadinessServiceInitializationHandler(serviceManager, serviceHolder))
        }

        fun thenLoggerInitializationHandler(): Builder {
            return then(LoggerInitializationHandler(serviceManager))
        }

        fun thenCachingImagesInitializationHandler(): Builder {
            return then(CachingImagesInitializationHandler(serviceManager, picasso))
        }

        fun thenScenarioInitializationHandler(): Builder {
            return then(ScenarioInitializationHandler(serviceManager, scenarioHolder, appScenarioInfo, gson, scalesLayoutHandler))
        }

        fun thenWeightApiInitializationHandler(): Builder {
            return then(WeightApiInitializationHandler(serviceHolder, serviceManager))
        }

        fun thenSettingsInitializationHandler(): Builder {
            return then(SettingsInitializationHandler(serviceManager))
        }

        /**
         * Returns the head itself, not a copy, so any later then() on this builder would lengthen
         * the chain already returned.
         */
        fun build(): InitializationHandlerBase {
            return first
        }
    }
}
