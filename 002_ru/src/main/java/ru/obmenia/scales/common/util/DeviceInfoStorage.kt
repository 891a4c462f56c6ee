/*
 * Decides where the device info file lives and reads or writes it through root shell commands. On
 * API 23 it sits in /bootloader and is created on first use, either by copying the legacy /system
 * file or as an empty file. Other versions use the app's files directory. Every write stages the
 * data in a temporary file, then chmod, sync and mv -f replace the target in a single rename.
 * Failed root commands become IOException.
 */
package ru.obmenia.scales.common.util

import android.content.Context
import android.os.Build
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.common.ShellHelper

object DeviceInfoStorage {
    private val directory = File("/bootloader")
    private val legacyFile = File("/system", "ms_device_info.txt")
    private var initialized = false

    @Synchronized
    fun getFile(context: Context): File = when {
        Build.VERSION.SDK_INT != Build.VERSION_CODES.M -> File(context.filesDir, "ms_device_info.txt")
        else -> initializePersistentFile()
    }

    @Synchronized
    fun resolve(file: File): File = when {
        Build.VERSION.SDK_INT == Build.VERSION_CODES.M && file == legacyFile -> initializePersistentFile()
        else -> file
    }

    private fun initializePersistentFile(): File {
        val result = File(directory, "ms_device_info.txt")
        if (!initialized) {
            // A non-empty file already exists, so the code only checks that it is readable;
            // rootCommand throws if it is not.
            if (rootTest("-s", result)) {
                rootCommand("test", "-r", result.quote())
            } else {
                // The random suffix keeps temporary names from colliding with other staged files.
                val temporary = File(directory, "${result.name}.${UUID.randomUUID()}.tmp")
                if (rootTest("-f", legacyFile)) {
                    rootCommand("cp", legacyFile.quote(), temporary.quote())
                } else {
                    rootCommand("touch", temporary.quote())
                }
                publishPersistentFile(temporary, result)
            }
            initialized = true
        }
        return result
    }

    /**
     * Throws IOException when cat fails; the output lines are rejoined with "\n".
     */
    fun read(file: File): String = rootCommand("cat", file.quote()).joinToString("\n")

    // Single-quotes the path for the shell, escaping embedded single quotes.
    private fun File.quote(): String {
        val escapedPath = absolutePath.replace("'", "'\"'\"'")
        return "'$escapedPath'"
    }

    /**
     * Exactly one command result is expected; singleOrNull yields null for none or several, which
     * becomes the IOException.
     */
    private fun executeRootCommand(vararg command: String) =
        runBlocking {
            ShellHelper()
                .su()
                .withoutLog()
                .addCmd(*command)
                .execute()
                .singleOrNull()
                ?.second
        } ?: throw IOException("Cannot access persistent device configuration")

    /**
     * A failed test returns false instead of throwing, unlike rootCommand.
     */
    private fun rootTest(option: String, file: File): Boolean =
        executeRootCommand("test", option, file.quote()).success

    private fun rootCommand(vararg command: String): List<String> {
        val result = executeRootCommand(*command)
        if (!result.success) {
            throw IOException("Cannot access persistent device configuration")
        }
        return result.result ?: emptyList()
    }

    private fun publishPersistentFile(temporary: File, target: File) {
        rootCommand("chmod", "644", temporary.quote())
        // Flushes data to storage before the rename makes the new file visible.
        rootCommand("sync")
        rootCommand("mv", "-f", temporary.quote(), target.quote())
    }

    fun write(context: Context, file: File, data: ByteArray) {
        // The app writes its own cache without root; the copy is deleted in finally even when a
        // root step throws.
        val local = File.createTempFile("device-info-", ".tmp", context.cacheDir)
        val temporary = File(directory, "${file.name}.${UUID.randomUUID()}.tmp")
        try {
            FileOutputStream(local).use {
                it.write(data)
                it.fd.sync()
            }
            rootCommand("cp", local.quote(), temporary.quote())
            publishPersistentFile(temporary, file)
        } finally {
            local.delete()
        }
    }

    /**
     * Only the parent is compared, so any file directly inside /bootloader counts.
     */
    fun isPersistentFile(file: File): Boolean = file.parentFile == directory
}
