/*
 * Switches the active scale scenario. It reads a length-prefixed folder name from the packet and
 * checks that the name resolves to an existing subfolder of the scenarios directory that holds
 * home.json. If so, it stores the name as the scenario setting, then disables and empties the cart
 * and restarts the front end in a separate coroutine. Every failure, including these checks, is
 * answered with an invalid-parameter result and is not propagated.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import android.content.Context
import android.util.Log
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.packing.Cart
import ru.obmenia.scales.service.main.predict.learning.ILearningMode
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.excludeZeroesWithEnd
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.common.ShellHelper

/**
 * Команда установки сценария весов
 */
class HandlerCommandSetScenario @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val context: Context,
    private val learningMode: ILearningMode?,
    private val cart: Cart
) :
    HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_SET_SCENARIO

    /**
     * Счетчик числа отправленных файлов
     */
    private var fileSentCount = 0

    companion object {
        const val TAG = "HandlerCommandSetScenario"
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            LoggerApp.info(TAG, "start processing the 'HandlerCommandSetScenario' command")

            // Byte 4 holds the name length as an unsigned value from 0 to 255, and the name bytes
            // start at index 5. The packet must therefore have at least 5 + length bytes, so a
            // length of 7 needs 12 bytes.
            val length = data[4].toInt() and 0xff
            Log.i(TAG, "length: $length")
            if (data.size < 5 + length) {
                throw IllegalArgumentException("invalid command length")
            }

            val scenarioName = data.subArray(5, 4 + length).excludeZeroesWithEnd()
                .let { String(it.toByteArray()) }

            // The containment check runs before the existence checks, so a name such as ../x is
            // rejected before any file outside the scenarios folder is checked for existence.
            if (!isInsideScenariosFolder(scenarioName)) {
                throw IllegalArgumentException("Invalid scenario folder name '$scenarioName'")
            }

            if (!File(Constants.APP_SCENARIOS_PATH, scenarioName).exists()) {
                throw IllegalArgumentException("There is no scenario with the folder name '$scenarioName'")
            }

            if (!File(Constants.APP_SCENARIOS_PATH, "$scenarioName/home.json").exists()) {
                throw IllegalArgumentException("The '$scenarioName' script does not contain the 'home.json' file")
            }

            // Если включен режим доученивания, сбрасываем состояние режима доученивания
            if (learningMode?.getState()?.started == true) {
                LoggerApp.info(TAG, "learning mode started, resetting learning mode state 'HandlerCommandSetScenario' command")
                learningMode?.resetAdditionalLearning()
            }
            settingsManager.set(SettingType.SCENARIO_PATH, scenarioName)
            // The cart is disabled and cleared after the new scenario path is stored, so it starts
            // empty and unused under the new scenario.
            cart.apply {
                useCart = false
                clearAll()
            }
            LoggerApp.info(TAG, "successful processing the 'HandlerCommandSetScenario' command")
            // The restart runs in a new coroutine scope and is not awaited, so the success result
            // is returned even if the restart later fails.
            CustomCoroutineScope().launch {
                ShellHelper().addCmdRestartFront().execute()
            }

            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
        } catch (e: Exception) {
            // Validation failures reach this block as IllegalArgumentException and get the same
            // invalid-parameter result as any other error.
            LoggerApp.log(e, TAG)

            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    /**
     * Compares canonical paths, so .. segments are resolved first. With base /a/s the prefix is
     * /a/s/, so a name resolving to /a/s/x passes. The name ../b resolves to /a/b and fails the
     * prefix test, and an empty or . name resolves to /a/s and fails the length test.
     */
    private fun isInsideScenariosFolder(scenarioName: String): Boolean {
        val basePath = File(Constants.APP_SCENARIOS_PATH, "").canonicalPath
        val scenarioPath = File(Constants.APP_SCENARIOS_PATH, scenarioName).canonicalPath
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return scenarioPath.startsWith(prefix) && scenarioPath.length > prefix.length
    }
}
