/*
 * Keeps the systemmodification bytes in /bootloader and reaches that directory only through root
 * shell commands. write stages the data in an app cache file, and read copies the root-owned file
 * back into one, so the app itself only touches its own cache. Every root command goes through
 * executeRootCommand, and a failed or unexpected result becomes an IOException. Both public
 * methods lock the same object, so a read never overlaps a write.
 */
package ru.obmenia.scales.service.security.protection

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.base.ExecutionResult

/**
 * Хранилище файла systemmodification через root, напрямую в /bootloader.
 */
object ModificationStorage {
    /**
     * If a file exists only at legacy, read copies it here once, and after that reads and writes
     * use only this path.
     */
    private val target = File("/bootloader/systemmodification")
    private val legacy = File("/system/bin/systemmodification")

    @Synchronized
    fun write(context: Context, data: ByteArray) {
        // The data is synced to disk before root copies it. The finally block removes the staging
        // file even when the copy throws.
        val tmp = File.createTempFile("modification-", ".tmp", context.cacheDir)
        try {
            FileOutputStream(tmp).use { output ->
                output.write(data)
                output.fd.sync()
            }
            copyAtomicallyAsRoot(tmp, target)
        } finally {
            tmp.delete()
        }
    }

    @Synchronized
    fun read(context: Context): ByteArray? {
        if (!existsAsRoot(target) && existsAsRoot(legacy)) {
            copyAtomicallyAsRoot(legacy, target)
        }

        return readBytesAsRoot(context, target)
    }

    private fun existsAsRoot(file: File): Boolean {
        return executeRootCommand("test", "-f", file.quote()).success
    }

    private fun copyAtomicallyAsRoot(source: File, destination: File) {
        // The copy first lands under a random name next to destination, so the final mv is a
        // rename within one directory and the destination name never points at a half-written
        // file.
        val temporaryDestination = File(destination.parentFile, "${destination.name}.${UUID.randomUUID()}.tmp")
        execute("cp", source.quote(), temporaryDestination.quote())
        execute("chmod", "644", temporaryDestination.quote())
        execute("sync")
        execute("mv", "-f", temporaryDestination.quote(), destination.quote())
    }

    private fun readBytesAsRoot(context: Context, file: File): ByteArray? {
        if (!existsAsRoot(file)) return null

        val tmp = File.createTempFile("modification-", ".tmp", context.cacheDir)
        return try {
            execute("cp", file.quote(), tmp.quote())
            // An empty copy is reported as null, the same as a missing file.
            tmp.readBytes().takeIf { it.isNotEmpty() }
        } finally {
            tmp.delete()
        }
    }

    private fun execute(vararg command: String) {
        if (!executeRootCommand(*command).success) {
            throw IOException("Cannot access modification file in /bootloader")
        }
    }

    @Suppress("SameParameterValue")
    private fun executeRootCommand(vararg command: String): ExecutionResult<List<String>> = runBlocking {
        // Exactly one command result is expected, and getting none or several raises the same
        // IOException as a failed command.
        ShellHelper().su().withoutLog().addCmd(*command).execute()
            .singleOrNull()
            ?.second
            ?: throw IOException("Cannot access modification file in /bootloader")
    }

    private fun File.quote(): String {
        // Each ' becomes '"'"' so the path survives single-quoting in the shell; for example, /a'b
        // turns into '/a'"'"'b'.
        val escaped = absolutePath.replace("'", "'\"'\"'")
        return "'$escaped'"
    }
}
