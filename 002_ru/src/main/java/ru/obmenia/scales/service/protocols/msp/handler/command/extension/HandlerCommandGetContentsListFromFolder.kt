/*
 * Answers a paged request for the entries of a folder under the app directory, leaving out the app
 * log file and putting folders first, each group sorted by name. handleData parses and checks the
 * folder name, then runs a small state machine held in status. A new folder resets the paging
 * state. A folder with fewer than 1000 entries is listed at once, while a larger one is listed by
 * a coroutine on the IO dispatcher and callers get IS_BUSY until it is done. Once the listing is
 * cached, each call returns the next page and advances fileSentCount, and after the last page the
 * state resets so the next request lists the folder again. The fields are shared between the
 * caller and that background job, and listedDirectory lets a late job see that its folder is no
 * longer wanted.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandGetContentsListFromFolder @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val scope: CoroutineScope
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    /**
     * Background listing job; it is cancelled when a different folder is requested.
     */
    private var job: Job? = null
    /**
     * Full path of the folder being served; an empty string means none, so the next request is
     * treated as a new folder.
     */
    private var folder = ""
    /**
     * Written by handleData and read by the background listing, which compares it by reference
     * with the File it was started for.
     */
    @Volatile
    private var listedDirectory: File? = null
    private var cachedFileList = listOf<File>()
    /**
     * Number of entries of cachedFileList already sent in earlier pages; the next page starts
     * after them.
     */
    private var fileSentCount = 0
    private var status = Status.FINISHED

    override val commandCode: ObmeniaScalesCommand get() = ObmeniaScalesCommand.EXT_GET_CONTENTS_LIST_FROM_FOLDER

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            // Two little-endian bytes at offset 4 give the name length, and the name bytes start
            // at offset 6.
            val folderNameLength = data.subArray(4, 5).toUShortFromLittleEndian().toInt()
            val folderName = if (folderNameLength != 0) {
                String(data.subArray(6, folderNameLength + 5).toByteArray())
            } else {
                ""
            }
            // An empty name resolves to the app directory itself.
            val folderFullName = "${Constants.APP_DIRECTORY_PATH}/${folderName}"
            val targetDirectory = File(folderFullName)
            // The canonical comparison rejects names such as "../other" that resolve outside the
            // app directory.
            if (!isInsideAppDirectory(targetDirectory)) {
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
            }
            if (!targetDirectory.exists()) {
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
            }

            // The same folder continues paging, while a different folder, or any folder after a
            // reset, starts over.
            if (folderFullName != this.folder) {
                job?.cancel()
                resetResults()
                this.folder = folderFullName
                listedDirectory = targetDirectory
                val fileCount = targetDirectory.list()?.count {
                    File(targetDirectory, it).absolutePath != Constants.APP_LOG_FILE_PATH
                } ?: 0
                // Small folders are listed right away, larger ones in the background
                if (fileCount < 1000) {
                    // cachedFiles sets status to IS_CACHED here, so the when below pages at once
                    // instead of answering IS_BUSY.
                    cachedFiles(targetDirectory)
                }

            }
            when (status) {
                Status.FINISHED -> {
                    status = Status.IN_PROGRESS
                    // status stays IN_PROGRESS until cachedFiles sets IS_CACHED, so calls made
                    // meanwhile get IS_BUSY.
                    job = scope.launch(Dispatchers.IO) {
                        cachedFiles(targetDirectory)
                    }
                    return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code)
                }

                Status.IN_PROGRESS -> {
                    return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code)
                }

                Status.IS_CACHED -> {
                    // An empty folder is answered with a total count and page count of zero.
                    if (cachedFileList.isEmpty()) {
                        resetResults()
                        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code, 0, 0, 0, 0)
                    }
                    val folderFiles = cachedFileList.drop(fileSentCount)
                    var bytesFolderCount = 0
                    var bytesFilesCount = 0
                    // i tracks the response size starting from 12, and each entry adds 2 bytes
                    // plus its UTF-8 name, so a file named "a.txt" adds 7.
                    var i = 12
                    val folders = mutableListOf<Byte>()
                    val files = mutableListOf<Byte>()

                    for (it in folderFiles) {
                        val fileName = it.name.encodeToByteArray()
                        // Entry layout: a directory flag of 1 or 0, a name length byte, then the
                        // name bytes.
                        val objectBytes = byteArrayOf(
                            if (it.isDirectory) { 1 } else {0},
                            fileName.size.toByte()
                        ) + fileName
                        // Both limits are checked before an entry is added, so a page stays below
                        // 65000 bytes and holds at most 301 entries, because the count reaches 301
                        // before 301 > 300 stops the loop.
                        if (objectBytes.size + i >= 65000 || bytesFolderCount + bytesFilesCount > 300) {
                            break
                        }
                        if (it.isDirectory) {
                            bytesFolderCount += 1
                            folders.addAll(objectBytes.toList())
                        } else {
                            bytesFilesCount += 1
                            files.addAll(objectBytes.toList())
                        }
                        i += objectBytes.size
                    }
                    fileSentCount += (bytesFolderCount + bytesFilesCount)
                    // After the last page the state is reset, so a repeat request for this folder
                    // lists it afresh.
                    if (fileSentCount >= cachedFileList.size) {
                        resetResults()
                    }
                    // Response: the result code, the total entry count and this page's entry count
                    // as little-endian unsigned shorts, then the folder entries followed by the
                    // file entries.
                    return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) +
                            cachedFileList.size.toUShort().toByteArrayLittleEndian() +
                            (bytesFolderCount + bytesFilesCount).toUShort().toByteArrayLittleEndian() +
                            folders.toByteArray() +
                            files.toByteArray()
                }
            }

        } catch (e: Exception) {
            // Any exception raised while parsing the request or reading the folder is logged and
            // reported as an invalid parameter.
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }

    private fun isInsideAppDirectory(target: File): Boolean {
        // canonicalFile resolves ".." and symbolic links, and Path.startsWith compares whole name
        // components, so a sibling whose name only begins with the app directory's name is not
        // counted as inside it.
        val base = File(Constants.APP_DIRECTORY_PATH).canonicalFile
        val candidate = target.canonicalFile
        return candidate.toPath().startsWith(base.toPath())
    }

    /**
     * cachedFileList is kept and is only replaced when a later listing completes.
     */
    private fun resetResults() {
        folder = ""
        fileSentCount = 0
        status = Status.FINISHED
    }

    /**
     * If listFiles returns null the listing is empty, and the log file is left out just as in the
     * count taken in handleData.
     */
    private fun cachedFiles(targetDirectory: File) {
        val folderFiles = targetDirectory.listFiles()?.filter {
            it.absolutePath != Constants.APP_LOG_FILE_PATH
        }?: emptyList()
        val folders = folderFiles.filter {
            it.isDirectory
        }.sortedBy {
            it.name
        }
        val files = folderFiles.filter {
            !it.isDirectory
        }.sortedBy {
            it.name
        }

        // A listing for a folder that is no longer requested is dropped.
        if (targetDirectory !== listedDirectory) {
            return
        }
        cachedFileList = folders + files
        status = Status.IS_CACHED
    }

    companion object {
        const val TAG = "HandlerGetContentsListFromFolder"

        /**
         * IN_PROGRESS means a background listing is running, IS_CACHED means a listing is ready
         * for paging, and FINISHED means there is no listing yet.
         */
        enum class Status {
            IN_PROGRESS, IS_CACHED, FINISHED
        }
    }
}
