/*
 * Answers the get-scenarios-list command by paging through the scenario folders over repeated
 * requests. getScenarioFolderNames scans the scenarios directory and keeps each folder that has a
 * parseable settings.json and an existing home.json, and that either has a go-to-service component
 * or is marked protected. Each kept folder is paired with its display name. handleData sorts these
 * pairs by folder name and starts at the fileSentCount cursor. It packs as many entries as fit
 * under the size limit, then advances the cursor and wraps it to 0 after the last entry. The
 * cursor lives on this instance, so paging only continues while the same instance serves
 * successive requests.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import com.google.gson.Gson

import java.io.File

import javax.inject.Inject

import ru.obmenia.scales.common.AppScenarioInfo
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.ScenarioValidator
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

/**
 * Класс, предназначенный для обработки команды:
 *
 * HandlerCommandGetScenariosList
 */
class HandlerCommandGetScenariosList @Inject constructor(
    settingsManager: ISettingsManager, passwordManager: MSPPasswordManagerImpl,
    private val gson: Gson,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    companion object {
        const val TAG = "HandlerCommandGetScenariosList"
    }

    /**
     * Index in the sorted list of the first entry to send on the next request. It is shared by
     * every caller of this instance.
     */
    private var fileSentCount = 0

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_GET_SCENARIOS_LIST

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {

        try {

            LoggerApp.info(TAG, "start processing the 'HandlerCommandGetScenariosList' command")

            // Byte limit for the packed entries, checked with a 7-byte margin below.
            val maxSize = 65000
            val namesList = getScenarioFolderNames()

            var result = byteArrayOf()
            var finalCount = 0

            val currentScenario =
                settingsManager.get(SettingType.SCENARIO_PATH).let { it as String? }

            // An entry is taken only if its index equals cursor plus entries already taken, so
            // entries go out in order. Once one entry does not fit, every later index is skipped.
            // For example, with the cursor at 3, if entries 3 and 4 fit and 5 does not, entry 6
            // has index 6, not 5, and is left out.
            namesList.sortedBy { it.first }.forEachIndexed { index, (path, description) ->

                if (index == fileSentCount + finalCount) {

                    // The flag is 1 only for the folder whose name equals the SCENARIO_PATH
                    // setting.
                    val isCurrentScenario: Int = if (currentScenario == path) {
                        1
                    } else {
                        0
                    }

                    val nameArray = path.toByteArray(Charsets.UTF_8)
                    val descriptionArray = description.toByteArray(Charsets.UTF_8)

                    // Entry layout is: flag byte, name length byte, UTF-8 name, description length
                    // byte, UTF-8 description. Each length byte keeps only the low 8 bits of the
                    // byte count.
                    val byteArray = byteArrayOf(isCurrentScenario.toByte()) +
                            byteArrayOf(nameArray.size.toByte()) +
                            nameArray +
                            byteArrayOf(descriptionArray.size.toByte()) +
                            descriptionArray


                    // Entries that would overflow the packet are left for the next request
                    if (result.size + byteArray.size + 7 < maxSize) {
                        result += byteArray

                        finalCount++
                    }
                }
            }

            fileSentCount += finalCount

            // Once every entry has been sent, or folders were removed so that the cursor is past
            // the end, the cursor wraps to 0 so the next request starts over. An empty list keeps
            // it at 0.
            if (fileSentCount >= namesList.size) {
                fileSentCount = 0
            }

            LoggerApp.info(TAG, "successful processing the 'HandlerCommandGetScenariosList' command")

            // Reply layout is: status byte, total scenario count as a little-endian UShort, count
            // of entries in this reply as a UShort, then the entries. Three scenarios that all fit
            // give totals 3 and 3, followed by three entries.
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) +
                    namesList.size.toUShort().toByteArrayLittleEndian() +
                    finalCount.toUShort().toByteArrayLittleEndian() + result
        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    private fun getScenarioFolderNames(): List<Pair<String, String>> {

        val dir = File(Constants.APP_SCENARIOS_PATH)

        // listFiles returns null when the directory is missing or unreadable, which yields an
        // empty list. Each folder's settings.json is parsed only to prove that it parses. The
        // parsed value is discarded.
        val folders =
            dir.listFiles()?.mapNotNull { folder ->

                val scenarioSettingsPath = File(folder, "settings.json")

                // A read or parse failure drops only this folder instead of failing the whole
                // command.
                runCatching {
                    if (scenarioSettingsPath.exists()) {
                        Gson().fromJson(
                            scenarioSettingsPath.readText(),
                            AppScenarioInfo::class.java
                        )

                        folder.name
                    } else {
                        null
                    }
                }.getOrNull()

            } ?: return emptyList()

        // This second parse uses the injected gson and is not wrapped in runCatching. An exception
        // here reaches the catch in handleData and turns the whole reply into an error.
        return folders.mapNotNull { scenarioPath ->
            val homePath =
                File(Constants.APP_SCENARIOS_PATH, "$scenarioPath/home.json")
            val settings =

                File(
                    Constants.APP_SCENARIOS_PATH,
                    "$scenarioPath/settings.json"
                )

            val scenarioInfo = gson.fromJson(
                settings.readText(),
                AppScenarioInfo::class.java
            )

            val hasGoToService = ScenarioValidator.hasGoToServiceInComponents(homePath)

            if (homePath.exists() && (hasGoToService || scenarioInfo.protected)) {
                // The folder name doubles as the display name when settings.json has no name.
                scenarioPath to (scenarioInfo.name ?: scenarioPath)
            } else {
                null
            }
        }
    }
}
