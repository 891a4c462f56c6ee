/*
 * Wraps a native protection library for scenario folders and the device modification data.
 * Encryption, decryption, S values and the modification upload all run in native code. The Kotlin
 * side checks inputs, turns null or false native results into exceptions, and routes the
 * /bootloader/systemmodification path through ModificationStorage. encryptScenario encrypts every
 * layout named in a folder's settings.json, writes the results and copies of the other files to a
 * destination folder, and marks the written settings as protected.
 */
package ru.obmenia.scales.service.security.protection

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.protection.ObmeniaProtector
import ru.obmenia.scales.common.AppScenarioInfo
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.repository.ScaleInformationRepository

class ScenarioProtection @Inject constructor(
    private val settingsManager: ISettingsManager,
    private val scaleInformationRepository: ScaleInformationRepository,
    private val context: Context,
    private val gson: Gson,
) {
    /**
     * Each construction loads the native library and initialises ObmeniaProtector before any
     * external method can run.
     */
    init {
        System.loadLibrary("scenarioProtection")
        ObmeniaProtector.init()
    }

    private external fun encryptJNI(path: String): ByteArray?
    private external fun decryptJNI(path: String): ByteArray?
    private external fun getSValueJNI(type: String):  String
    private external fun getModificationJNI(): String
    private external fun uploadModificationJNI(modificationData: ByteArray): Boolean

    fun saveModificationFile(file: File) {
        // A missing file is skipped without error, and a false result from the native upload
        // becomes an IOException.
        if (file.exists()) {
            val uploaded = uploadModificationJNI(file.readBytes())
            if (!uploaded) {
                throw IOException("Failed to save modification file in /bootloader")
            }
        }
    }

    fun getModification(): String = getModificationJNI()

    /**
     * Runs the native call on the main dispatcher. Any exception yields an empty string, so
     * callers cannot tell a failure from an empty value.
     */
    suspend fun getSValue(type: String): String = withContext(Dispatchers.Main) {
        try {
            getSValueJNI(type)
        } catch (e: Exception) {
            ""
        }
    }

    @Throws(Exception::class)
    fun decrypt(path: String): ByteArray {
        val file = File(path)
        if (!file.exists()) {
            throw FileNotFoundException()
        }

        return decryptJNI(path) ?: throw Exception("Failed to decrypt file: $path")
    }

    private fun saveModificationData(path: String, data: ByteArray) {
        // Any other path fails with IllegalArgumentException, so this method only ever writes
        // through ModificationStorage.
        require(path == "/bootloader/systemmodification")
        ModificationStorage.write(context, data)
    }

    private fun getFileData(path: String): ByteArray? {
        // This one path is read as root through ModificationStorage. Every other path is read
        // directly and gives null when the file is absent.
        if (path == "/bootloader/systemmodification") {
            return ModificationStorage.read(context)
        }

        val file = File(path)
        return if (file.exists()) {
            file.readBytes()
        } else {
            null
        }
    }

    fun printLog(msg: String) {
        LoggerApp.debug(this::class.java.simpleName, msg)
    }

    fun printByteArrayLog(msg: ByteArray) {
        // The bytes are decoded with the platform default charset.
        LoggerApp.debug(this::class.java.simpleName, String(msg))
    }

    suspend fun encryptScenario(
        scenarioFolder: File,
        scenarioDestinationFolder: File,
        errorCallback: ((String) -> Unit)?,
    ): Boolean { return try {
        LoggerApp.info(
            this::class.java.simpleName,
            "Start of script encryption. \nFrom folder: ${scenarioFolder.absolutePath}. \nTo folder:${scenarioDestinationFolder.absolutePath}"
        )
        // Used only to check for home.json. listFiles returns null when scenarioFolder is not a
        // directory, and that case ends in the home.json error.
        val filesToEncryption = scenarioFolder.listFiles { file ->
            file.extension == "json" && file.name != "settings.json"
        }

        val scenarioSettingsFile = File(scenarioFolder, "settings.json")
        if (!scenarioSettingsFile.exists()) {
            LoggerApp.error(this::class.java.simpleName, "The file \"settings.json\" not found")
            errorCallback?.invoke("The file \"settings.json\" not found")
            return false
        }
        val homeFile = filesToEncryption?.find { it.name == "home.json" }
        if (homeFile == null) {
            LoggerApp.error(this::class.java.simpleName, "The file \"home.json\" not found")
            errorCallback?.invoke("The file \"home.json\" not found")
            return false
        }

        val scenarioJsonString = scenarioSettingsFile.readText()
        val scenarioSettings = gson.fromJson(scenarioJsonString, AppScenarioInfo::class.java)

        // Each layout name maps to <name>.json; for example, layouts [home, scale] gives home.json
        // and scale.json. All other entries, including settings.json and subfolders, go into
        // filesCopy.
        val homeLayoutFiles =
            scenarioSettings.layouts.map { File(scenarioFolder, "$it.json") }

        val filesCopy = scenarioFolder.listFiles { file ->
            !homeLayoutFiles.map { it.absolutePath }.contains(file.absolutePath)
        }

        val encryptedFiles = mutableListOf<Pair<File, ByteArray>>()
        // All layouts are encrypted in memory before anything is written, so one failure returns
        // false and leaves the destination untouched. Because forEach is inline, the return leaves
        // encryptScenario itself.
        homeLayoutFiles.forEach { file ->
            val filePath = file.absolutePath

            val encryptedFileContent = encryptJNI(filePath)

            if (encryptedFileContent == null) {
                val errorMsg = "Failed to encrypt file ${file.name}"
                LoggerApp.error(this::class.java.simpleName, errorMsg)
                errorCallback?.invoke(errorMsg)
                return false
            }

            encryptedFiles.add(Pair(file, encryptedFileContent))
        }

        scenarioDestinationFolder.mkdirs()

        encryptedFiles.forEach { (file, data) ->
            val destinationFile = File(scenarioDestinationFolder, file.name)
            destinationFile.writeBytes(data)
        }

        // When both folders are the same, the layouts were overwritten in place and the other
        // files are already there.
        if (scenarioFolder.absolutePath != scenarioDestinationFolder.absolutePath) {
            filesCopy?.forEach {file ->
                val destinationFile = File(scenarioDestinationFolder, file.name)
                file.copyRecursively(destinationFile, true)
            }
        }

        scenarioSettings.`protected` = true

        // This replaces the settings.json copied above with the version whose isProtected is true.
        val destinationSettingsFile = File(scenarioDestinationFolder, "settings.json")
        val newJsonString = gson.toJson(scenarioSettings)
        destinationSettingsFile.writeText(newJsonString)

        true
    } catch (e: Exception) {
        // Any exception, including one from an unreadable settings.json, is logged and passed to
        // errorCallback with its message or a fixed fallback, and the method returns false.
        val errMsg = e.message ?: "encryptScenario exception"
        LoggerApp.error(this::class.java.simpleName, "encryptScenario exception", e)
        errorCallback?.invoke(errMsg)
        false
    } }
}
