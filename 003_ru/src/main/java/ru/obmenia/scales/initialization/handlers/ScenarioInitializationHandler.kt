/*
 * Prepares the active scenario by asking the service manager for the scenario directory name and
 * storing it in the scenario holder. If the scenario has a settings.json, that file is loaded into
 * the shared scenario info object, and layout caching starts afterwards. initialize succeeds only
 * if isInitialized then finds both a scenario name and cached layouts. Any failure other than
 * coroutine cancellation is logged and returns false.
 */
package ru.obmenia.scales.initialization.handlers

import com.google.gson.Gson
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.common.AppScenarioInfo
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.front.R
import ru.obmenia.scales.initialization.InitializationHandlerBase
import ru.obmenia.scales.initialization.InitializationState
import ru.obmenia.scales.ui.ScenarioHolder
import ru.obmenia.scales.ui.ServiceManager

/**
 * Обработчик инициализации сценария.
 * Загружает информацию о сценарии и кэширует макеты.
 */
class ScenarioInitializationHandler(
    private val serviceManager: ServiceManager,
    private val scenarioHolder: ScenarioHolder,
    private val appScenarioInfo: AppScenarioInfo,
    private val gson: Gson,
    private val layoutHandler: ScalesLayoutHandler
) : InitializationHandlerBase() {

    override val currentState: InitializationState
        get() = InitializationState.InitializationScenario

    override val errorState: InitializationState.Error
        get() = InitializationState.Error.ErrorRes(R.string.error_get_scenario)

    companion object {
        const val TAG = "ScenarioInitializationHandler"
    }

    override suspend fun initialize(onStateChanged: (InitializationState) -> Unit): Boolean {
        LoggerApp.debug(TAG, "init scenario holder")
        try {
            val s = serviceManager.getScenario()
            // The name must be set before the path lookup below, because settings.json is resolved
            // inside the scenario directory that the holder builds from this name.
            scenarioHolder.scenarioDirName = s
            val file = File(scenarioHolder.getFullScenarioPath(), "settings.json")
            LoggerApp.debug(TAG, "file settings " + file.absoluteFile)
            // A missing settings file is not an error: the shared info keeps its current values
            // and the holder's info is not reassigned.
            if (file.exists()) {
                val s1 = file.readText()
                val info = gson.fromJson(s1, AppScenarioInfo::class.java)
                // Fields are copied into the injected instance rather than replacing it, so other
                // code holding the same object sees the loaded values.
                appScenarioInfo.defaultTimeout = info.defaultTimeout
                appScenarioInfo.layouts = info.layouts
                appScenarioInfo.protected = info.protected
                scenarioHolder.appScenarioInfo = appScenarioInfo
                LoggerApp.debug(TAG, "found settings file $appScenarioInfo")
            }
            // Кэшируем макеты
            cachingScenarios()
            return isInitialized()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            LoggerApp.error(TAG, e)
            return false
        }
    }

    private fun cachingScenarios() {
        LoggerApp.debug(TAG, "start caching scenarios")

        layoutHandler.cachingLayouts { ready, total ->
            LoggerApp.debug(TAG, "$ready from $total")
        }
    }

    override suspend fun isInitialized(): Boolean {
        LoggerApp.debug(TAG, "check initialization")
        
        if (!layoutHandler.layoutsCached()) {
            LoggerApp.debug(TAG, "Layouts have not been cached")
        }
        
        if (scenarioHolder.scenarioDirName == null) {
            LoggerApp.debug(TAG, "The active scenario was not received")
        }
        
        // Both conditions must hold, so a known scenario whose layouts are not yet cached still
        // gives false.
        return scenarioHolder.scenarioDirName != null && layoutHandler.layoutsCached()
    }
}
