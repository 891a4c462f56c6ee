/*
 * Builds one page of the scenario list for the EXT_GET_SCENARIOS_LIST command, marking which
 * scenario is the current one. getScenarioFolderNames scans the scenarios folder and keeps the
 * folders that qualify. handleData sorts them by folder name and packs as many entries as fit
 * under the buffer limit. The private fileSentCount field holds the paging offset between calls,
 * so repeated requests to the same instance walk through the list page by page.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import com.google.gson.Gson

import java.io.File

import javax.inject.Inject

import ru.obmenia.scales.common.AppScenarioInfo
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandGetScenariosList @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val gson: Gson
): HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        const val TAG = "HandlerCommandGetScenariosList"
    }
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_GET_SCENARIOS_LIST

    /**
     * Index in the sorted list where the next page begins. It keeps its value between calls on
     * this instance.
     */
    private var fileSentCount = 0

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        return try {
            LoggerApp.info(TAG, "start processing the '$TAG' command")
            // Counts the entries added in this call. The index check below compares against
            // fileSentCount + sentFileCount, so only consecutive entries from the offset are
            // taken.
            var sentFileCount = 0
            var payload = byteArrayOf()
            val scenariosList = getScenarioFolderNames()
            // Compared with folder names, not display names, to set the current-scenario flag.
            val currentScenario = settingsManager.get(SettingType.SCENARIO_PATH) as String?
            val maxBufferSize = 65000
            // An empty list skips packing, and both counts in the reply come out as 0. Sorting by
            // folder name keeps the order the same across calls, so the stored offset points to
            // the same entry each time.
            scenariosList
                .takeIf { it.isNotEmpty() }
                ?.sortedBy { it.first }
                ?.forEachIndexed { index, pair ->
                    if (index == fileSentCount + sentFileCount) {
                        val isCurrent = if (currentScenario == pair.first) 1.toByte() else 0
                        // Entry layout: current flag, folder-name length byte, UTF-8 folder name,
                        // display-name length byte (0 if null), then the display-name bytes.
                        val newBytes = byteArrayOf(isCurrent) +
                                pair.first.toByteArray().size.toByte() +
                                pair.first.toByteArray() +
                                (pair.second?.toByteArray()?.size?.toByte() ?: 0) +
                                (pair.second?.toByteArray() ?: byteArrayOf())

                        // Example: with payload 64,980 and a 10-byte entry, 64,980 + 10 + 7 =
                        // 64,997 is not below 65,000, so the entry waits for the next request.
                        if (payload.size + newBytes.size + 7 < maxBufferSize) {
                            payload += newBytes
                            sentFileCount++
                        } else {
                            return@forEachIndexed
                        }
                    }
                }
            // Example: 5 scenarios with 3 per page. The first call sends indices 0–2 and sets the
            // offset to 3. The second call sends 3–4, reaches 5, and resets to 0.
            fileSentCount += sentFileCount
            // After the last page, or once removed folders leave the offset past the end, it
            // returns to 0, so the next request starts from the first entry again.
            if (fileSentCount >= scenariosList.size) {
                fileSentCount = 0 // Reset for the next request
            }
            LoggerApp.info(TAG, "successful processing the '$TAG' command")
            // Generate response
            byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte) +
                    scenariosList.size.toUShort().toByteArrayLittleEndian() +
                    sentFileCount.toUShort().toByteArrayLittleEndian() +
                    payload

        } catch (ex: Exception) {
            LoggerApp.log(ex, TAG)
            byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }

    /**
     * Keeps a folder only if its settings.json parses, its home.json exists, and either home.json
     * contains GO_TO_SERVICE or the settings are marked protected. If the root cannot be listed,
     * the result is empty.
     */
    private fun getScenarioFolderNames(): List<Pair<String, String>> {
        val rootDir = File(Constants.APP_SCENARIOS_PATH)
        val result = rootDir.listFiles()?.mapNotNull { folder ->
            val settingsFile = File(folder, "settings.json")
            try {
                if (settingsFile.exists()) {
                    // The parsed value is discarded, so this only checks that the file parses. Any
                    // Throwable drops the folder.
                    Gson().fromJson(settingsFile.readText(), AppScenarioInfo::class.java)
                    folder.name
                } else {
                    null
                }
            } catch (ex: Throwable) {
                null
            }
        } ?: return emptyList()
        return result.mapNotNull { folderName ->
            val homeFile = File(Constants.APP_SCENARIOS_PATH, "$folderName/home.json")
            val settingsFile = File(Constants.APP_SCENARIOS_PATH, "$folderName/settings.json")
            // A failure in this second read is not caught here. It reaches handleData, which
            // answers ERROR_INVALID_PARAM.
            val settings = gson.fromJson(settingsFile.readText(), AppScenarioInfo::class.java)
            if (homeFile.exists() && (homeFile.readText().contains("GO_TO_SERVICE") || settings.protected)) {
                Pair(folderName, settings.name)
            } else {
                null
            }
        }
    }
}
