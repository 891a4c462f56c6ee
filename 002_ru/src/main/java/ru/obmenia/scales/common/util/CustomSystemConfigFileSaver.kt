/*
 * Keeps an in-memory copy of a key=value text file, read once at construction, and writes it back
 * on request. Edits change only fileContent and reach storage only through save, launchSaving or
 * saveInMainThread. When the resolved file lies in the persistent directory, reads and writes go
 * through DeviceInfoStorage. Otherwise it uses direct file reads, with a root chmod retry, and
 * saveSystemFile for writes. A null fileContent means the file was missing or unreadable: getValue
 * then returns null, while updateFieldValue starts new content.
 */
package ru.obmenia.scales.common.util

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import android.content.Context
import java.io.File
import java.io.IOException
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.extensions.saveSystemFile
import ru.obmenia.scales.service.util.extensions.addLine

class CustomSystemConfigFileSaver(
    file: File,
    context: Context? = null
) {
    /**
     * On API 23 resolve may swap the legacy path for the persistent one, so every later check uses
     * the resolved path.
     */
    private val file = DeviceInfoStorage.resolve(file)
    private val appContext = context?.applicationContext
    /**
     * Property initializers run in order, so this read must stay below file and appContext or it
     * would see them uninitialized.
     */
    private var fileContent: String? = readFileWithRetry()

    private fun readFileWithRetry(): String? {
        if (DeviceInfoStorage.isPersistentFile(file)) return DeviceInfoStorage.read(file)
        if (!file.exists()) return null
        return try {
            file.readText()
        } catch (e: Exception) {
            LoggerApp.warn(TAG, "Direct read failed, trying with chmod: ${e.message}")
            // Blocks the calling thread while a root shell makes the file world-readable, then the
            // read is tried once more.
            runBlocking {
                ShellHelper(appContext)
                    .su()
                    .withoutLog()
                    .addCmd("chmod", "644", file.absolutePath)
                    .addCmd("chmod", "ugo+r", file.absolutePath)
                    .addCmd("chmod", "a+r", file.absolutePath)
                    .execute()
            }
            try {
                file.readText()
            } catch (e2: Exception) {
                LoggerApp.error(TAG, "Failed to read file after chmod: ${e2.message}")
                null
            }
        }
    }

    private fun deleteFieldFromFile(fieldName: String) {
        val content = fileContent ?: return
        val lines = content.split("\n")
        // The prefix includes '=', so "id" does not remove "idx=1", and every duplicate line for
        // the field is dropped.
        val newLines = lines.filterNot { it.startsWith("$fieldName=") }
        fileContent = newLines.joinToString("\n")
    }

    fun updateFieldValue(field: String, value: String?): CustomSystemConfigFileSaver {
        // Removing first leaves the field exactly once, at the end; a null value only deletes it.
        deleteFieldFromFile(field)

        value?.let {
            // Line breaks and tabs become spaces so the value stays on one line, e.g. "a\nb "
            // becomes "a b".
            val filteredValue = it.replace(Regex("[\n\r\t]"), " ").trim()
            fileContent = (fileContent ?: "").addLine("$field=$filteredValue").trim()
        }
        return this
    }

    fun getValue(fieldName: String): String? {
        val content = fileContent ?: return null
        val line = content.lineSequence().firstOrNull { it.startsWith("$fieldName=") } ?: return null
        // Splits at the first '=', so "k=a=b" yields "a=b".
        return line.substringAfter('=')
    }

    /**
     * Reads the file again, replacing the in-memory copy (unsaved edits are dropped).
     */
    suspend fun readFile(context: Context) = withContext(Dispatchers.IO) {
        fileContent = readFileWithRetry()
    }

    suspend fun createIfNotExists(context: Context) {
        // Only a missing or unreadable file is created; existing content, even empty, is left
        // untouched.
        if (fileContent != null) return
        fileContent = ""
        save(context)
    }

    suspend fun save(context: Context) {
        val content = fileContent ?: return
        if (DeviceInfoStorage.isPersistentFile(file)) {
            DeviceInfoStorage.write(context, file, content.toByteArray())
            return
        }
        // A failed non-persistent write surfaces as IOException; persistent writes throw from
        // DeviceInfoStorage itself.
        val isSaved = context.saveSystemFile(file.absolutePath, content.toByteArray())

        if (!isSaved) {
            throw IOException("Failed to save configuration: $file")
        }
    }

    fun launchSaving(context: Context) {
        CustomCoroutineScope().launch {
            save(context)
        }
    }

    fun saveInMainThread(context: Context) {
        runBlocking {
            save(context)
        }
    }

    companion object {
        private const val TAG = "CustomSystemConfigFileSaver"
    }
}
