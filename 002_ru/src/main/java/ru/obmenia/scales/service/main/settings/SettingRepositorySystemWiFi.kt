/*
 * Reads and edits the ccode and regrev entries of two Wi-Fi module text files in a system vendor
 * folder, and exposes them as one setting whose value is JSON. Construction starts a one-time
 * backup of both files into app storage. getSetting reads the config file first and falls back to
 * the nvram file. setSetting writes the same values to both files through FileManager, which edits
 * an in-memory copy of the text and writes it back with shell commands.
 */
package ru.obmenia.scales.service.main.settings

import android.content.Context

import com.google.gson.Gson

import java.io.File

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.database.model.Setting
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.main.config.SystemWiFiConfig

class SettingRepositorySystemWiFi(private val gson: Gson, private val context: Context) : ISettingRepository {

    companion object {
        const val PATH_TO_FOLDER = "/system/vendor/modules"
        const val CONFIG_FILE_NAME = "config_ap6256.txt"
        const val NVRAM_FILE_NAME = "nvram_ap6256.txt"
    }

    val configFile = File("$PATH_TO_FOLDER/$CONFIG_FILE_NAME")
    val nvramFile = File("$PATH_TO_FOLDER/$NVRAM_FILE_NAME")
    /**
     * Lives in the app's private files directory, not under the system folder.
     */
    val backupFolder = File(context.filesDir, "systemBackupFiles")

    init {
        // Runs without blocking the constructor; any failure is only logged, so the repository
        // stays usable without a backup.
        MainScope().launch {
            try {
                copyForBackup()
            } catch (e: Exception) {
                LoggerApp.error(
                    this::class.java.simpleName,
                    "failed to make a backup of the wifi system settings",
                    e
                )
            }
        }
    }

    private suspend fun copyForBackup() {
        if (!backupFolder.exists()) {
            backupFolder.mkdirs()
        }
        // A copy already in the folder is never replaced, so the backup keeps the content from the
        // first run even after later setSetting calls; if listing fails and returns null, no copy
        // is made.
        if (backupFolder.listFiles()?.firstOrNull { it.name == CONFIG_FILE_NAME } == null) {
            copyConfigFileForBackup()
        }
        if (backupFolder.listFiles()?.firstOrNull { it.name == NVRAM_FILE_NAME } == null) {
            copyNvramFileForBackup()
        }
    }

    private suspend fun copyNvramFileForBackup() {
        if (nvramFile.exists()) {
            FileUtil.copyFileToDir(nvramFile.absolutePath, backupFolder.absolutePath)
        }
    }

    private suspend fun copyConfigFileForBackup() {
        if (configFile.exists()) {
            FileUtil.copyFileToDir(configFile.absolutePath, backupFolder.absolutePath)
        }
    }

    override suspend fun getSetting(settingType: SettingType): Setting? {
        if (settingType == SettingType.SYSTEM_WIFI) {
            // The config file wins whenever it exists: if it has neither key, config is null and
            // the nvram file is not consulted.
            val config = if (configFile.exists())
                FileManager(configFile).run {
                    val ccodeValue = getCcodeValueFromFile()
                    val regrevValue = getRegrevValueFromFile()
                    // One key is enough, e.g. a file with only "ccode=XX" yields a config with
                    // ccode XX and regrev null.
                    if (ccodeValue != null || regrevValue != null) {
                        SystemWiFiConfig(ccodeValue, regrevValue)
                    } else {
                        null
                    }
                }
            else if (nvramFile.exists()){
                FileManager(nvramFile).run {
                    val ccodeValue = getCcodeValueFromFile()
                    val regrevValue = getRegrevValueFromFile()
                    if (ccodeValue != null || regrevValue != null) {
                        SystemWiFiConfig(ccodeValue, regrevValue)
                    } else {
                        null
                    }
                }
            } else {
                null
            }
            if(config != null) {
                return Setting(0, settingType, settingType.name, gson.toJson(config), false)
            }
        }
        // Reached for every other setting type, and when no file yields a value.
        return null
    }

    override suspend fun setSetting(settingType: SettingType, value: String?) {
        if (settingType != SettingType.SYSTEM_WIFI || value == null)
            return
        // Null fields in the JSON leave the matching line untouched, since the update methods
        // return early on null.
        gson.fromJson(value, SystemWiFiConfig::class.java).also { config ->
            FileManager(configFile)
                .updateCcodeValue(config.ccode)
                .updateRegrevValue(config.regrev?.toString())
                .save(context)

            // If a file is missing its content is null, so save returns without running any shell
            // command.
            FileManager(nvramFile)
            .updateCcodeValue(config.ccode)
            .updateRegrevValue(config.regrev?.toString())
            .save(context)
        }
    }

    class FileManager(private val file: File) {

        /**
         * Snapshot taken once at construction; save compares against it to detect edits, while the
         * getters re-read the file from disk.
         */
        private val originalFileContent = readFile()
        private var fileContent = originalFileContent

        fun updateRegrevValue(value: String?): FileManager {
            if (value == null)
                return this
            // Builds the search text from the value currently on disk, e.g. with "regrev=5" on
            // disk and value "7", every "regrev=5" becomes "regrev=7".
            fileContent = fileContent?.replace("regrev=${getRegrevValueFromFile()}", "regrev=$value")
            return this
        }

        fun updateCcodeValue(value: String?): FileManager {
            if (value == null)
                return this
            fileContent = fileContent?.replace("ccode=${getCcodeValueFromFile()}", "ccode=$value")
            return this
        }

        suspend fun save(context: Context) {
            // Unchanged content skips the mount check and all writes.
            if (fileContent == originalFileContent) return
            val fileContent = fileContent ?: return

            val systemFile = File("/system")
            // Holds the /proc/mounts line for /system, or an empty string if the command fails,
            // which then counts as not writable.
            val isSystemFileSystemRw = ShellHelper(context)
                .withoutLog()
                .addCmd("cat /proc/mounts | grep ' ${systemFile.absolutePath} '")
                .execute()
                .firstOrNull { it.second.success }?.second
                ?.result?.first()?.trim() ?: ""

            // Remount /system as writable only when it is currently read-only
            if (!(isSystemFileSystemRw.contains(" rw,") || isSystemFileSystemRw.contains(" rw "))) {
                ShellHelper(context)
                    .addCmd("mount", "-o", "rw,remount,rw", systemFile.absolutePath)
                    .execute()
            }

            // The new text is written to the app cache first, then copied over the target by a
            // shell cp.
            val cachedFile = File(context.cacheDir, file.name)
            FileUtil.writeToFile(cachedFile.absolutePath, fileContent.toByteArray())

            ShellHelper(context)
                .addCmd("cp", "-f", cachedFile.absolutePath, file.absolutePath)
                .execute()

            // Clears execute bits for everyone, and the next command clears group and other write,
            // leaving the owner's read and write bits as they were.
            ShellHelper(context)
                .addCmd("chmod", "ugo-x", file.absolutePath)
                .execute()

            ShellHelper(context)
                .addCmd("chmod", "go-w", file.absolutePath)
                .execute()
        }

        private fun readFile() = if (file.exists()) file.readText() else null

        /**
         * Uses only the first matching line; a value that is not a number gives null.
         */
        fun getRegrevValueFromFile(): Int? {
            if (!file.exists()) return null
            return file.readLines()
                .firstOrNull { it.startsWith("regrev=") }
                ?.replace("regrev=", "")?.toIntOrNull()
        }

        /**
         * Returns the text after "ccode=" on the first matching line, unparsed.
         */
        fun getCcodeValueFromFile(): String? {
            if (!file.exists()) return null
            return file.readLines()
                .firstOrNull { it.startsWith("ccode=") }
                ?.replace("ccode=", "")
        }
    }
}
