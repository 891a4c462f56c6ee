/*
 * Encrypts one scenario folder in place and reports the outcome through a polled result field
 * instead of a return value. The outer beginEncrypt hands off to StateHolder, which checks that
 * the folder lies inside the scenarios directory, holds home.json and settings.json, has a
 * readable settings file and a protection modification, is not the active scenario and is not
 * already protected, and only then runs encryptScenario. The inProgress flag keeps runs from
 * overlapping, and each return resets it.
 */
package ru.obmenia.scales.service.protocols.msp

import com.google.gson.Gson

import java.io.File

import ru.obmenia.scales.common.AppScenarioInfo
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.security.protection.ScenarioProtection

object MSPEncryptDataHandler {
    val TAG = MSPEncryptDataHandler::class.java.simpleName
    /**
     * While true, any further beginEncrypt call returns at once and leaves result unchanged.
     */
    private var inProgress = false

    private var result = ObmeniaScaleResults.NO_ERRORS

    fun init() {
        MSPPredictionDataHandler.StateHolder.init()
    }

    /**
     * Gives PROCESSING during a run, otherwise the last run's outcome, or NO_ERRORS if nothing has
     * run yet.
     */
    fun getResult() = result

    suspend fun beginEncrypt(
        scenarioPath: String,
        settingsManager: ISettingsManager,
        scenarioProtection: ScenarioProtection
    ) =
        StateHolder.beginEncrypt(scenarioPath, settingsManager, scenarioProtection)

    object StateHolder {

        fun init() = this

        // Canonical paths resolve ".." and symlinks, so a scenarioPath such as "../other" resolves
        // outside the base and is rejected. An empty path or "." resolves to the base itself and
        // fails the inequality check.
        private fun isInsideScenariosDir(dir: File): Boolean {
            val base = File("${Constants.APP_SCENARIOS_PATH}", ".").canonicalFile
            val target = dir.canonicalFile
            return target != base && target.toPath().startsWith(base.toPath())
        }

        suspend fun beginEncrypt(
            scenarioPath: String,
            settingsManager: ISettingsManager,
            scenarioProtection: ScenarioProtection
        ) {
            if (inProgress) return

            inProgress = true
            result = ObmeniaScaleResults.PROCESSING

            val scenarioDir = File("${Constants.APP_SCENARIOS_PATH}", "$scenarioPath")
            // The containment check runs before exists(), so a path outside the scenarios
            // directory is rejected even when it exists.
            if (!isInsideScenariosDir(scenarioDir) || !scenarioDir.exists()) {
                LoggerApp.error(TAG, "There is no scenario with the folder name '$scenarioPath'")
                result = ObmeniaScaleResults.ERROR_ENCRYPT_SCENARIO
                inProgress = false
                return
            }

            val homeFile = File("${Constants.APP_SCENARIOS_PATH}", "$scenarioPath/home.json")
            val settingsFile = File("${Constants.APP_SCENARIOS_PATH}", "$scenarioPath/settings.json")

            if (!homeFile.exists() || !settingsFile.exists()) {
                LoggerApp.error(TAG, "The '$scenarioPath' script does not contain the 'home.json' or 'settings.json' file!")
                result = ObmeniaScaleResults.ERROR_ENCRYPT_SCENARIO
                inProgress = false
                return
            }

            // Any read or parse exception becomes null. Gson can also return null for an empty
            // file, and the check below catches both cases.
            val settings = try {
                Gson().fromJson(settingsFile.readText(), AppScenarioInfo::class.java)
            } catch (e: Exception) {
                null
            }
            if (settings == null) {
                LoggerApp.error(TAG, "The 'settings.json' file of the '$scenarioPath' script could not be read!")
                result = ObmeniaScaleResults.ERROR_ENCRYPT_SCENARIO
                inProgress = false
                return
            }

            if (scenarioProtection.getModification() == null) {
                LoggerApp.error(TAG, "Encryption modifier not specified!")
                result = ObmeniaScaleResults.ERROR_ENCRYPT_SCENARIO
                inProgress = false
                return
            }

            // The currently selected scenario is refused, so the app never encrypts the folder it
            // is using.
            val currentScenario = settingsManager.get(SettingType.SCENARIO_PATH) as String?
            if (currentScenario != null && currentScenario == scenarioPath) {
                result = ObmeniaScaleResults.CANNOT_ENCRYPT_CURRENT_SCENARIO
                inProgress = false
                return
            }

            // The protected flag comes from the scenario's own settings.json.
            if (settings.protected) {
                result = ObmeniaScaleResults.SCENARIO_ALREADY_ENCRYPTED
                inProgress = false
                return
            }
            // The scenario directory is passed as both the first and second argument, so the
            // result replaces the plain files in place.
            val isEncrypted = scenarioProtection.encryptScenario(scenarioDir, scenarioDir, null)
            result = if(isEncrypted) {
                ObmeniaScaleResults.NO_ERRORS
            } else {
                ObmeniaScaleResults.ERROR_ENCRYPT_SCENARIO
            }
            inProgress = false
        }
    }
}
