/*
 * A template for importers: import confirms that the file exists, checks disk space for the file's
 * length, and runs the subclass's check. Only a successful check leads on to processing. Otherwise
 * it returns a failed result naming the type.
 */
package ru.obmenia.scales.service.data.importer

import ru.obmenia.scales.service.util.checkDiskSpace
import java.io.File
import java.io.FileNotFoundException

abstract class FileDataImporter() {
    abstract val type: FileDataImportType

    @Throws(FileNotFoundException::class)
    abstract suspend fun check(
        file: File,
        parameters: Map<String, String>,
    ): ImportResult

    @Throws(FileNotFoundException::class)
    suspend fun import(
        file: File,
        parameters: Map<String, String>,
        stepsCallback: (suspend (data: StepData) -> Unit)? = null,
    ): ImportResult {
        // A missing file throws IllegalArgumentException here, before the disk-space check or
        // check runs.
        require(file.exists())
        checkDiskSpace(file.length())
        val checkResult = check(file, parameters)

        return if (checkResult.success) {
            processing(file, parameters, stepsCallback)
        } else {
            // A null check message becomes empty, which leaves a trailing space.
            ImportResult(false, "Invalid file for ${type}. ${checkResult.message.orEmpty()} ")
        }
    }

    abstract suspend fun processing(
        file: File,
        parameters: Map<String, String>,
        stepsCallback: (suspend (data: StepData) -> Unit)? = null,
    ): ImportResult
}
