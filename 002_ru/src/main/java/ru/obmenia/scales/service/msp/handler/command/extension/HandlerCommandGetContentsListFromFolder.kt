/*
 * Answers one paged request for the listing of a folder under the app directory, resuming across
 * calls where the last response stopped. The folder and sent-count fields carry that position
 * between calls; they are reset when a different folder is asked for or when every entry has been
 * sent. Entries are taken in sorted order, packed until the size limit, then laid out with
 * directories before files behind a status byte and two counts.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import java.io.File

import javax.inject.Inject

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class HandlerCommandGetContentsListFromFolder @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand =
        ObmeniaScalesCommand.EXT_GET_CONTENTS_LIST_FROM_FOLDER

    /**
     * Count of sorted entries of the folder in the field below already sent in earlier responses;
     * together they are the resume point for the next request.
     */
    private var fileSentCount = 0
    private var folder = ""

    override suspend fun handleData(data: UByteArray, size: Int): ByteArray {
        return try {
            LoggerApp.log("BEGIN HandlerCommandGetContentsListFromFolder", tag = "handleData")
            // Name length read little-endian from offset 4; the name bytes follow from offset 6,
            // and a length of 0 means the app directory itself.
            val size = data.subArray(startIndex = 4, endIndex = 5).toUShortFromLittleEndian().toInt()
            val currentFolder = if (size != 0) {
                String(data.subArray(startIndex = 6, endIndex = 5 + size).toByteArray())
            } else {
                ""
            }
            // A different folder restarts paging at entry 0, so the next response starts from the
            // beginning of the new listing.
            if (currentFolder != folder) {
                folder = currentFolder
                fileSentCount = 0
            }
            // Resolving to the canonical file collapses ".." and links, so the containment check
            // below sees the real path.
            val targetFolder = File(Constants.APP_DIRECTORY_PATH + "/" + currentFolder).canonicalFile
            if (!isInsideAppDirectory(targetFolder)) {
                return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
            }
            if (!targetFolder.exists()) {
                return byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
            }
            // A target that is not a directory makes listFiles return null; the !! then throws and
            // the catch answers ERROR_INVALID_PARAM.
            val files = targetFolder.listFiles()!!

            var dirsData = byteArrayOf()
            var filesData = byteArrayOf()
            var filesAddedToMessage = 0

            if (files.isNotEmpty()) {
                var i = 0
                files.sorted().forEach { file ->
                    // entries already sent for this folder in earlier responses are skipped
                    if (i >= fileSentCount) {
                        val lengthNameBytes = file.name.toByteArray()

                        // Entry layout: a directory flag byte (1 or 0), a name length byte, then
                        // the name bytes.
                        val substringBytes = byteArrayOf(
                            (if (file.isDirectory) 1 else 0).toByte(),
                            (lengthNameBytes.count()).toByte()
                        ) + file.name.toByteArray()

                        // Entries are added only while none has been skipped, so the sent ones
                        // stay a contiguous run. With fileSentCount 3 and 5 entries, i=3 is added
                        // first, and i=4 is added only if i=3 fit. The 12 keeps header room under
                        // 65000 bytes.
                        if (filesAddedToMessage == i - fileSentCount &&
                            substringBytes.count() + dirsData.count() + filesData.count() + 12 < 65000) {
                            if (file.isDirectory) {
                                dirsData = dirsData.plus(substringBytes)
                            } else {
                                filesData = filesData.plus(substringBytes)
                            }
                            filesAddedToMessage++
                        }
                    }
                    i++
                }
            }

            fileSentCount += filesAddedToMessage
            // When the last entry goes out, or the folder is empty (0 == 0), the state resets so
            // the next request starts over.
            if (fileSentCount == files.size) {
                folder = ""
                fileSentCount = 0
            }

            // Reply: a status byte, the folder's total entry count, then this message's entry
            // count (each a little-endian UShort), followed by directory entries and then file
            // entries.
            byteArrayOf(ObmeniaScalesError.NO_ERRORS.byte) +
                    files.size.toUShort().toByteArrayLittleEndian() +
                    filesAddedToMessage.toUShort().toByteArrayLittleEndian() +
                    dirsData +
                    filesData


        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            byteArrayOf(ObmeniaScalesError.ERROR_INVALID_PARAM.byte)
        }
    }

    private fun isInsideAppDirectory(target: File): Boolean {
        val base = File(Constants.APP_DIRECTORY_PATH + "/").canonicalFile
        val basePath = if (base.path.endsWith(File.separator)) base.path else base.path + File.separator
        // Comparing against the base plus a trailing separator stops a sibling such as "app2" from
        // passing as inside "app".
        return target.path == base.path || target.path.startsWith(basePath)
    }

    companion object {
        const val TAG = "HandlerGetContentsListFromFolder"
    }
}
