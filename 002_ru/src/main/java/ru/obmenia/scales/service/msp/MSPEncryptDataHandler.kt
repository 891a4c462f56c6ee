/*
 * Encrypts one scenario folder on request and records the outcome in state shared by the
 * singleton. A caller starts a run with beginEncrypt and then reads getResult. The run checks, in
 * order, that the folder exists, that home.json and the settings file exist, that the settings
 * file parses to AppScenarioInfo, that the protection has a modification set, that the scenario is
 * not the one in use, and that it is not already protected. Only then does it hand the work to
 * scenarioProtection.encryptScenario. Each early exit sets an error result and clears the busy
 * flag.
 */
package ru.obmenia.scales.service.msp

import com.google.gson.Gson
import java.io.File
import ru.obmenia.scales.common.AppScenarioInfo
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.security.protection.ScenarioProtection

object MSPEncryptDataHandler {
    val TAG: String = MSPEncryptDataHandler::class.java.simpleName

    /**
     * While this is true, any further beginEncrypt returns at once, so result still shows IS_BUSY
     * from the run already under way.
     */
    private var inProgress = false
    /**
     * Holds IS_BUSY during a run and NO_ERRORS or an error code after it ends.
     */
    private var result = ObmeniaScalesError.NO_ERRORS

    fun getResult() = result

    fun init() {
        MSPPredictionDataHandler.StateHolder.init()
    }

    suspend fun beginEncrypt(scenarioPath: String, settingsManager: ISettingsManager, scenarioProtection: ScenarioProtection) {
        StateHolder.beginEncrypt(scenarioPath, settingsManager, scenarioProtection)
    }

    object StateHolder {
        fun init(): StateHolder {
            return this
        }

        suspend fun beginEncrypt(scenarioPath: String, settingsManager: ISettingsManager, scenarioProtection: ScenarioProtection) {
            if(inProgress) return
            inProgress = true
            // Set before any check, so a caller polling getResult during a run sees busy rather
            // than the previous outcome.
            result = ObmeniaScalesError.IS_BUSY

            val scenarioFolder = File(Constants.APP_SCENARIOS_PATH, scenarioPath)
            if(!scenarioFolder.exists()) {
                LoggerApp.error(TAG, "There is no scenario with the folder name '${scenarioPath}'")
                result = ObmeniaScalesError.ERROR_ENCRYPT_SCENARIO
                inProgress = false
                return
            }
            // Both files are resolved under the same root as the folder. For example, a
            // scenarioPath of "demo" gives demo/home.json.
            val homeScenario = File(Constants.APP_SCENARIOS_PATH, "${scenarioPath}/home.json")
            val scenarioInfo = File(Constants.APP_SCENARIOS_PATH, "${scenarioPath}/${Constants.SETTINGS_FILE_NAME}")
            if(!homeScenario.exists() || !scenarioInfo.exists()) {
                LoggerApp.error(TAG, "The '${scenarioPath}' script does not contain the 'home.json' or '${Constants.SETTINGS_FILE_NAME}' file!")
                result = ObmeniaScalesError.ERROR_ENCRYPT_SCENARIO
                inProgress = false
                return
            }

            val gson = Gson()
            // A read or parse exception is turned into null. Gson also returns null for empty
            // text, so both cases end in the same error below.
            val appScenarioInfo = try {
                val scenarioJsonData = scenarioInfo.readText()
                gson.fromJson(scenarioJsonData, AppScenarioInfo::class.java)
            } catch (e: Exception) {
                null
            }
            if(appScenarioInfo == null) {
                LoggerApp.error(TAG, "The '${Constants.SETTINGS_FILE_NAME}' file of the '${scenarioPath}' script could not be read!")
                result = ObmeniaScalesError.ERROR_ENCRYPT_SCENARIO
                inProgress = false
                return
            }

            if(scenarioProtection.modification == null) {
                LoggerApp.error(TAG, "Encryption modifier not specified!")
                result = ObmeniaScalesError.ERROR_ENCRYPT_SCENARIO
                inProgress = false
                return
            }
            // The scenario currently in use cannot be encrypted
            val scenarioPathInAppSettings = settingsManager.get(SettingType.SCENARIO_PATH) as String?
            if(scenarioPathInAppSettings == scenarioPath) {
                result = ObmeniaScalesError.CANNOT_ENCRYPT_CURRENT_SCENARIO
                inProgress = false
                return
            }
            // This is the protected flag read from the scenario's own settings file.
            if(appScenarioInfo.protected) {
                result = ObmeniaScalesError.SCENARIO_ALREADY_ENCRYPTED
                inProgress = false
                return
            }

            // The Boolean returned by encryptScenario becomes either NO_ERRORS or
            // ERROR_ENCRYPT_SCENARIO, and the busy flag is cleared only after it returns.
            result = if(scenarioProtection.encryptScenario(
                        scenarioFolderPath = scenarioFolder,
                        homeScenarioFile = scenarioFolder,
                        scenarioInfoFile = null
                    )) ObmeniaScalesError.NO_ERRORS else ObmeniaScalesError.ERROR_ENCRYPT_SCENARIO
            inProgress = false
        }
    }
}
