/*
 * Copies runtime settings from the service into the service manager. initialize starts the request
 * on a background IO coroutine and returns true at once. The values are written later, when the
 * service callback runs, so the catch block only covers starting the request. Each setting is read
 * from the callback's string map and falls back to a default when the response, the map or the key
 * is null.
 */
package ru.obmenia.scales.initialization.handlers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.front.R
import ru.obmenia.scales.initialization.InitializationHandlerBase
import ru.obmenia.scales.initialization.InitializationState
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.keyboard.ProductSearchingMode

class SettingsInitializationHandler(
    private val serviceManager: ServiceManager
) : InitializationHandlerBase() {

    companion object {
        const val TAG = "SettingsInitializationHandler"
    }

    private var _errorState: InitializationState.Error = InitializationState.Error.ErrorRes(
        R.string.error_get_is_ready
    )
    override val currentState: InitializationState
        get() = InitializationState.CheckingIsReady

    override val errorState: InitializationState.Error
        get() = _errorState

    private val scope = CustomCoroutineScope()

    override suspend fun isInitialized(): Boolean {
        TODO("Not yet implemented")
    }

    override suspend fun initialize(onStateChanged: (InitializationState) -> Unit): Boolean {
        try {
            LoggerApp.info(TAG, "Start getting settings from the \"Service\" to the \"App\"")
            setSettings()
            return true
        } catch (e: Exception) {
            LoggerApp.error(TAG, "Error getting settings from the \"Service\" to the \"App\"")
            return false
        }
    }

    private fun setSettings() {
        scope.launch(Dispatchers.IO) {
            serviceManager.apiRequestGetSettingsFormService {
                // String toBoolean gives true only for the text "true" in any letter case, so a
                // missing key or the value "1" gives false.
                serviceManager.predictOnlyByStabilizing = it?.settings?.get("PREDICT_ONLY_BY_STABILIZING").toBoolean()
                serviceManager.keepPrintDialogOpenWhileWeighingPlatformIsNotEmpty = it?.settings?.get("KEEP_PRINT_DIALOG_OPEN_WHILE_WEIGHING_PLATFORM_IS_NOT_EMPTY").toBoolean()
                val modeAsString = it?.settings?.get("PRODUCT_SEARCHING_MODE")
                // The mode is sent as a number: "2" selects start-of-text matching and "3" selects
                // start-of-any-word matching. "1", a missing value or non-numeric text all fall
                // back to matching anywhere.
                serviceManager.productSearchingMode = when(modeAsString?.toIntOrNull()) {
                    1 -> ProductSearchingMode.SEARCH_BY_ANY_MATCH
                    2 -> ProductSearchingMode.SEARCH_BY_START_MATCH
                    3 -> ProductSearchingMode.SEARCH_BY_ANY_WORD_START_MATCH
                    else -> ProductSearchingMode.SEARCH_BY_ANY_MATCH
                }

                // A value such as "15" is stored as 15, and an absent or non-numeric value stores
                // 0.
                serviceManager.timeoutAutoPrintingLabel = it?.settings?.get("AUTO_PRINT_LABEL_BY_TIMEOUT")?.toIntOrNull()?: 0
            }
        }
    }
}
