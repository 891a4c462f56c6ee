/*
 * Builds a CSV file of all categories for the load-file command, using the flow in
 * BaseHandlerCommandLoadFile. getAbsoluteFilePath and filePreparing both point to the same fixed
 * file in the external cache directory. filePreparing writes a localized header and one "id,
 * separator, name" line per category, after checking there is room on the disk. A payload byte
 * picks the separator.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.files.products

import android.content.Context
import java.io.File
import java.io.IOException
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.BaseHandlerCommandLoadFile
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.repository.base.ILogScalesRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandLoadCategoriesFile @Inject constructor(
    private val appContext: Context,
    private val categoryRepository: ICategoryRepository,
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager,
    private val logScalesRepository: ILogScalesRepository
) : BaseHandlerCommandLoadFile(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_LOAD_CATEGORIES_FILE

    override fun getAbsoluteFilePath(data: UByteArray): String {
        // The payload is ignored, so every request writes and reads the same file.
        return File(
            appContext.externalCacheDir,
            "current_categories_file.txt"
        ).absolutePath
    }

    override fun getHandleData(data: UByteArray): UByteArray {
        // When the payload is longer than 7 bytes, byte 4 is placed in front of data.subArray(6);
        // otherwise the result starts at data.subArray(4).
        return if (data.size > 7) ubyteArrayOf(data[4]) + data.subArray(6)
        else data.subArray(4)
    }

    override suspend fun filePreparing(path: String, data: UByteArray): Boolean {
        return try {
            // A byte value of 0 selects ";", and any other value selects ",".
            val separatorCSV = if (data[5].toInt() == 0) ";" else ","

            val contentFile = arrayListOf<String>()
            contentFile.add(getHeaderText(separatorCSV))

            val categories = categoryRepository.getCategories()
            categories.forEach {
                // trim runs on the whole line, so spaces at the end of the name are removed, even
                // inside a quoted value.
                val line = "${it.idCategory}${separatorCSV}${makeTextValid(it.name, separatorCSV)}".trim()
                contentFile.add(line)
            }

            // This counts encoded bytes and leaves out the newlines added by joinToString. For
            // example, header "a;b" plus line "1;x" give 6.
            val totalSize = contentFile.sumOf { it.toByteArray().size }

            // The size check runs before anything is written, so a failure here leaves the earlier
            // file in place.
            checkDiskSpace(totalSize.toLong())

            val storeFile = File(appContext.externalCacheDir, "current_categories_file.txt")
            // Lines are joined with "\n", and the file has no newline after the last line.
            storeFile.writeBytes(contentFile.joinToString("\n").toByteArray())

            LoggerApp.info(TAG, "A backup file of categories has been created. Number of categories: ${categories.size}")
            true
        } catch (e: IOException) {
            LoggerApp.error(
                TAG,
                "error to load file: ${e.message}"
            )
            logScalesRepository.save(
                LogScalesDto(
                    LogScalesType.OUT_OF_MEMORY,
                    "$TAG error to load file: ${e.message}"
                )
            )

            // Only the IOException branch sets errorCode, and only when handlerLoadFile is not
            // null; the generic branch below returns false without setting a code.
            handlerLoadFile?.errorCode = ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code
            false
        } catch (e: Exception) {
            LoggerApp.error(TAG, "error while preparing the file. ${e.message}")
            false
        }
    }

    // Quotes a CSV value that contains the separator
    private fun makeTextValid(text: String, separator: String): String {
        // Text that does not contain the separator comes back unchanged, even when it has quotes
        // in it.
        var txt = text

        if (text.contains(separator)) {
            // A quote directly before the separator gets a space inserted before the value is
            // wrapped. For example, with ";" the name a";b becomes "a" ;b", and x;y becomes "x;y".
            txt = if (text.contains("\"${separator}")) {
                "\"${txt.replace("\"${separator}", "\" ${separator}")}\""
            } else {
                "\"${text}\""
            }
        }
        return txt
    }

    private fun getHeaderText(separatorCSV: String): String {
        // The header uses the app's localized strings, so its text follows the device language.
        val categoryId = appContext.getString(R.string.category_id)
        val categoryName = appContext.getString(R.string.category_name)

        return "${categoryId}${separatorCSV}${categoryName}"
    }
}
