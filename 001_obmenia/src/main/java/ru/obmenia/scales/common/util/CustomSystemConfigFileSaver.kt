/*
 * Keeps a key=value text config file in memory. It is loaded once at construction and written back
 * only when a save method is called. Reads and writes of persistent files go through
 * DeviceInfoStorage. Other files are read directly, with a root chmod and one retry if that fails,
 * and written via saveSystemFile. Edits change only fileContent, so callers chain updateFieldValue
 * and then call save, launchSaving or saveInMainThread.
 */
package ru.obmenia.scales.common.util

import android.content.Context
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.extensions.saveSystemFile
import ru.obmenia.scales.service.util.extensions.addLine
import java.io.File
import java.io.IOException

class CustomSystemConfigFileSaver(file: File, context: Context? = null) {
    private val file = DeviceInfoStorage.resolve(file)
    private val appContext = context?.applicationContext
    /**
     * Null means the file was missing or unreadable, and save does nothing while it stays null.
     */
    private var fileContent: String? = readFileWithRetry()

    private fun readFileWithRetry(): String? {
        if (DeviceInfoStorage.isPersistentFile(file)) {
            return DeviceInfoStorage.read(file)
        }

        if (!file.exists()) return null

        try {
            return file.readText()
        } catch (e: Exception) {
            LoggerApp.warn(TAG, "Direct read failed, trying with chmod: ${e.message}")

            // Make the file readable via root shell, then retry the read
            runBlocking {
                ShellHelper(appContext)
                    .su()
                    .withoutLog()
                    .addCmd("chmod", "644", file.absolutePath)
                    .addCmd("chmod", "ugo+r", file.absolutePath)
                    .addCmd("chmod", "a+r", file.absolutePath)
                    .execute()
            }

            return try {
                file.readText()
            } catch (e: Exception) {
                LoggerApp.error(TAG, "Failed to read file after chmod: ${e.message}")
                null
            }
        }
    }

    private fun deleteFieldFromFile(field: String) {
        fileContent?.let {
            // Removes every line that starts with "field=", so duplicate entries all go, while
            // "abc=1" survives deleting "ab".
            fileContent =
                it.split("\n").filter { line -> !line.startsWith("$field=") }.joinToString("\n")
        }
    }

    fun updateFieldValue(field: String, value: String?): CustomSystemConfigFileSaver {
        deleteFieldFromFile(field)

        if (value != null) {
            // Tabs and line breaks become spaces so the value stays on one line, e.g. "a\nb " is
            // stored as "a b".
            val safeValue =
                value.replace("[\n\r\t]".toRegex(), " ").trim()

            // Starting from an empty string lets a file that was missing gain its first entry.
            fileContent = (fileContent ?: "").addLine("$field=$safeValue").trim()
        }

        return this
    }

    /**
     * Takes the first matching line and everything after its first '=', so "k=a=b" yields "a=b".
     */
    fun getValue(fieldName: String): String? {
        return fileContent
            ?.lineSequence()
            ?.firstOrNull { it.startsWith("$fieldName=") }
            ?.substringAfter('=')
    }

    suspend fun createIfNotExists(context: Context?) {
        if (fileContent != null) return

        // An empty string instead of null lets save write an empty file.
        fileContent = ""

        save(context)
    }

    suspend fun save(context: Context?) {
        val content = fileContent ?: return

        if (DeviceInfoStorage.isPersistentFile(file)) {
            DeviceInfoStorage.write(context, file, content.toByteArray())
            return
        }

        // Only this path reports failure, by throwing IOException.
        val success = context.saveSystemFile(file.absolutePath, content.toByteArray())
        if (!success) {
            throw IOException("Failed to save configuration: $file")
        }
    }

    /**
     * The caller does not wait for the write, and any failure surfaces only inside that coroutine.
     */
    fun launchSaving(context: Context) {
        CustomCoroutineScope().launch {
            save(context)
        }
    }

    /**
     * Blocks the calling thread until save returns, so an IOException reaches the caller.
     */
    fun saveInMainThread(context: Context) {
        runBlocking {
            save(context)
        }
    }

    companion object {
        private const val TAG = "CustomSystemConfigFileSaver"
    }
}
