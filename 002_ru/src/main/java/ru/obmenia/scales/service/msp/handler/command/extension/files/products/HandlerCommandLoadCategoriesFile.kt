/*
 * Exports all categories from the repository into a separator-delimited text file in the external
 * cache, for a file-load command. The base class asks this handler for the file path and for the
 * prepared file. filePreparing writes a header line and then one id/name line per category, after
 * a disk-space check. getHandleData reshapes the request bytes before the base handler uses them.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files.products

import android.content.Context

import java.io.File
import java.io.IOException

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.BaseHandlerCommandLoadFile
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.checkDiskSpace
import ru.obmenia.scales.service.util.extensions.subArray

class HandlerCommandLoadCategoriesFile @Inject constructor(
    private val appContext: Context,
    private val categoryRepository: ICategoryRepository,
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager
) : BaseHandlerCommandLoadFile(settingsManager = settingsManager, passwordManager = passwordManager) {

    override fun getCommandCode(): ObmeniaScalesCommand {
        return ObmeniaScalesCommand.EXT_LOAD_CATEGORIES_FILE
    }

    /**
     * The request bytes are ignored, so every call returns the same fixed file and each export
     * overwrites the previous one.
     */
    override fun getAbsoluteFilePath(data: UByteArray): String {
        return File(appContext.externalCacheDir, "current_categories_file.txt").absolutePath
    }

    override suspend fun filePreparing(path: String, data: UByteArray): Boolean {
        try {
            // A zero byte 5 makes the separator ';'; any nonzero value makes it ','.
            val isEnglish = data[5].toInt().and(0xFF) == 0
            val separatorCSV = if (isEnglish) ";" else ","

            val stringArray: MutableList<String> = mutableListOf()
            stringArray.add(getHeaderText(separatorCSV))

            categoryRepository.getCategories().forEach {
                stringArray.add("${it.idCategory}$separatorCSV${makeTextValid(it.name, separatorCSV)}")
            }

            // The check runs before anything is written, using the sum of each line's UTF-8 byte
            // length.
            checkDiskSpace(stringArray.sumOf { str -> str.toByteArray().size })

            val file = File(appContext.externalCacheDir, "current_categories_file.txt")
            file.writeBytes(stringArray.joinToString(separator = "\n").toByteArray())

            // The header line is subtracted from the count, so an empty repository logs 0.
            LoggerApp.info(TAG, "A backup file of categories has been created. Number of categories: ${stringArray.size - 1}")

            return true
        } catch (e: IOException) {
            LoggerApp.error(TAG, "error to load file: ${e.message}")
            // handlerLoadFile may be null, and the disk-space error code is recorded only when it
            // is set.
            handlerLoadFile?.let {
                it.errorCode = ObmeniaScaleResults.NO_SPACE_LEFT_ON_THE_DISK.code
            }
            return false
        } catch (e: Exception) {
            LoggerApp.error(TAG, "error while preparing the file. " + e.message)
            return false
        }
    }

    override fun getHandleData(data: UByteArray): UByteArray {
        // A request longer than seven bytes keeps byte 4, drops byte 5 and continues from byte 6;
        // a shorter request is passed on from byte 4.
        return if (data.size > 7) { // в длинном запросе байт 5 пропускается
            ubyteArrayOf(data[4], *data.subArray(6))
        } else {
            data.subArray(4)
        }
    }

    private fun getHeaderText(separatorCSV: String): String {
        return appContext.getString(R.string.category_number) + separatorCSV +
                appContext.getString(R.string.category_name)
    }

    private fun makeTextValid(str: String, separator: String): String {
        // A name is quoted only when it contains the current separator. For example, "Fruit,
        // fresh" gets quotes with ',' but stays as it is with ';'.
        return if (str.contains(separator)) "\"${str}\"" else str
    }
}
