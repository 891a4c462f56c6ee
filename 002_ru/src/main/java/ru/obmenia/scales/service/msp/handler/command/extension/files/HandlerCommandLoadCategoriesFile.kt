/*
 * Builds a comma- or semicolon-separated text file listing every stored category in the app's
 * external cache directory for the categories-file export command. filePreparing writes a header
 * row plus one id/name row per category and returns false if any step throws. getAbsoluteFilePath
 * returns the path of the same fixed file name, so the two must stay in sync. getHandleData trims
 * the incoming request to the bytes that follow the command prefix.
 */
package ru.obmenia.scales.service.msp.handler.command.extension.files

import android.content.Context
import java.io.File
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.BaseHandlerCommandLoadFile
import ru.obmenia.scales.service.repository.base.ICategoryRepository
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray

internal class HandlerCommandLoadCategoriesFile @Inject constructor(
    private val appContext : Context,
    private val categoryRepository: ICategoryRepository,
    passwordManager: MSPPasswordManagerImpl,
    settingsManager: ISettingsManager
) : BaseHandlerCommandLoadFile(settingsManager, passwordManager) {

    override fun getCommandCode(): ObmeniaScalesCommand = ObmeniaScalesCommand.EXT_LOAD_CATEGORIES_FILE

    override fun getAbsoluteFilePath(data: UByteArray): String {
        return File(appContext.externalCacheDir, "current_categories_file.txt").absolutePath
    }

    override suspend fun filePreparing(path: String, data: UByteArray): Boolean {
        try {
            // A zero at index 5 selects a semicolon and any other value a comma; a request shorter
            // than six bytes throws here, and the catch block turns that into false.
            val separatorCSV = if (data[5].toInt() == 0) ";" else ","
            val listRows = mutableListOf<String>()
            listRows.add(getHeaderText(separatorCSV))
            categoryRepository.getCategories().forEach {
                listRows.add("${it.idCategory}${separatorCSV}${it.name.makeTextValid(separatorCSV)}")
            }
            val file = File(appContext.externalCacheDir, "current_categories_file.txt")
            file.writeBytes(listRows.joinToString("\n").toByteArray())
            // The count leaves out the header row, so three categories give four rows and log 3.
            LoggerApp.info(TAG,"A backup file of categories has been created. Number of categories: ${listRows.size - 1}")
            return true
        } catch (e: Exception) {
            LoggerApp.error(TAG,"error while preparing the file. ${e.message}")
            return false
        }
    }

    override fun getHandleData(data: UByteArray): UByteArray {
        // Requests longer than seven bytes carry a password block, so byte 4 is joined to the part
        // from index 6; shorter requests keep the part from index 4.
        return if (data.size > 7) {
            // с мертеч паролем: |Obmenia password|Password length|Password|Type file
            ubyteArrayOf(data[4]) + data.subArray(6)
        } else {
            // без мертеч пароля: |Type file|
            data.subArray(4)
        }
    }

    /**
     * The header text comes from string resources, so it depends on the device locale.
     */
    private fun getHeaderText(separatorCSV: String): String {
        return "${appContext.getString(R.string.category_number)}${separatorCSV}${appContext.getString(R.string.category_name)}"
    }

    // values containing the separator are wrapped in quotes
    private fun String.makeTextValid(separator: String): String {
        // With separator ',' the name a,b becomes "a,b", while ab is left unchanged.
        return if (contains(separator)) "\"$this\"" else this
    }

}
