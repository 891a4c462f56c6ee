/*
 * Receives a file uploaded in parts over the MSP protocol into a per-app cache directory and
 * checks it against an MD5 hash sent before the data. handleData dispatches on the first byte of
 * each command. A hash command resets state, stores the 16-byte hash beside the cache file as
 * name.md5 and parses optional parameters into paramsMap. Part commands write each chunk at its
 * offset and feed a running digest, and the end command or a part flagged as last compares hashes
 * and sets isEnd. cacheFileName must be set before any path is used, and moveFileToDir hands off
 * the finished file and clears that name.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.base

import android.content.Context
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.service.util.MD5
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian
import java.io.File
import java.io.FileFilter
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

@OptIn(ExperimentalUnsignedTypes::class)
open class HandlerUploadFile(
    val appContext: Context,
    var cacheFileName: String? = null //имя файла
) {
    companion object {
        const val DIR_CACHE_LOAD_FILES = "cache_load_files"
        const val TAG = "HandlerLoadFile"
        const val EXT_MD5 = "md5"
    }

    /**
     * Resolved once per instance; init creates the directory if it is absent.
     */
    open val cacheDir: File = appContext.getExternalFilesDir(DIR_CACHE_LOAD_FILES)!!

    /**
     * True only after handleEndLoad found a matching hash; a new part, reset or move sets it back
     * to false.
     */
    var isEnd = false
        private set
    /**
     * Filled by handleHash from the optional parameters that follow the hash; each new hash clears
     * it first.
     */
    var paramsMap: Map<FileParameters, UByteArray> = emptyMap()
    /**
     * Running MD5 of parts received in order from offset 0; null means handleEndLoad must hash the
     * whole file from disk instead.
     */
    private var localDigest: MessageDigest? = null
    /**
     * Count of bytes fed so far, compared with each part's offset to detect gaps or repeats.
     */
    private var digestedSize = 0L

    init {
        LoggerApp.debug("ShtrihUploadFile", "init handler upload file")
        FileUtil.createDirIfNotExist(cacheDir.absolutePath)
        // Each instance starts with an empty cache file; fileCacheAbsolutePath throws here if no
        // name was passed.
        FileUtil.createNewFileDeleteIfExist(fileCacheAbsolutePath)
    }

    /**
     * code is the byte that identifies the parameter on the wire; len is the fixed value length,
     * and null means a 2-byte little-endian length follows the code.
     */
    enum class FileParameters(val code: Int, val len: Int? = null) {
        PRODUCT_ADDING_TYPE(0x01, 1),
        FILE_ENCODING_TYPE(0x02, 1),
        SHELF_LIFE_TYPE(0x03, 1),
        SCALE_UPDATE_TYPE(0x04, 1),
        RETAIL_BOT_BACKUP_TYPE(0x05, 1),
        IMAGE_NUMBER(0x06, 1),
        IMAGE_EXTENSION(0x07, 1),
        // порядок языков, строка UTF-8 с длиной
        MULTI_LANG_LANGUAGE_ORDER(0x08)
        ;

        companion object {
            /**
             * Unknown codes give null, which ends parameter parsing in handleHash.
             */
            fun getByCodeOrNull(code: Int): FileParameters? = values().firstOrNull { it.code == code }
        }
    }

    val fileCacheAbsolutePath: String
        get() {
            // Every file operation goes through this path, so all of them need a name;
            // moveFileToDir clears it.
            if (cacheFileName == null) throw IllegalArgumentException("cache file is not initialized")
            return "${cacheDir.absolutePath}/$cacheFileName"
        }

    /** Обработать полученные данные файла */
    fun handleData(data: UByteArray): Boolean = when (data[0].toInt()) {
        // Byte 0 selects the command and is stripped before the payload is passed on;
        // GetCommandState only reports success.
        MSPDataType.HandleHash.code -> handleHash(data.subArray(1, data.lastIndex))
        MSPDataType.NextPartFile.code -> handlePartition(data.subArray(1, data.lastIndex))
        MSPDataType.EndUploading.code -> handleEndLoad()
        MSPDataType.GetCommandState.code -> true
        else -> handleExtendedData(data)
    }

    /**
     * Subclasses override this to accept further command types; the base class rejects them.
     */
    open fun handleExtendedData(data: UByteArray) : Boolean {
        throw IllegalArgumentException("Unknown type part data (type: ${data[0]}")
    }

    /** Обработка последней команды при загузке файла (проверка хэша) */
    fun handleEndLoad(): Boolean {
        val file = File(fileCacheAbsolutePath)
        LoggerApp.debug(TAG, "handle end upload file, size = ${file.length()}")
        // The hash is looked up as a sibling file named after the cache file plus .md5; first()
        // throws if handleHash has not stored one.
        val hashFile = file.parentFile!!.listFiles(
            FileFilter { f ->
                f.isFile && "${file.name}.${EXT_MD5}" == f.name
            }
        )!!.first()
        isEnd = when (hashFile.extension) {
            // If the running digest survived, it is finished and cleared so it is used only once;
            // otherwise the stored file is hashed from disk.
            EXT_MD5 -> if (localDigest != null) MD5.checkMD5(hashFile, localDigest?.digest().also { localDigest = null }) else MD5.checkMD5(hashFile, file)
            else -> throw IllegalArgumentException("Unknown type hash (hash file: " + hashFile.absolutePath)
        }
        return isEnd
    }

    fun createLocalMessageDigest() {
        digestedSize = 0L
        // If MD5 is unavailable the digest stays null, and the end check falls back to rereading
        // the file.
        localDigest = try {
            MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            LoggerApp.debug(TAG, "Exception while getting digest", e)
            null
        }
    }

    /** Обработать команду полученного хэша */
    fun handleHash(data: UByteArray): Boolean {
        // A new hash starts a new transfer, so the previous partial file, hash file, digest and
        // parameters are discarded.
        reset()
        paramsMap = emptyMap()
        if (data.size < 16) {
            LoggerApp.debug(TAG, "hash data is too short, size = ${data.size}")
            return false
        }
        // The first 16 bytes are the MD5 value; parameters start at index 16.
        val hashMsg = data.subArray(0, 15).toByteArray()
        LoggerApp.debug(TAG, "start handle hash ${hashMsg.joinToString(separator = "") { "%02x".format(it) }}")
        if (!cacheDir.exists()) cacheDir.mkdirs()
        if (data.size > 16) {
            LoggerApp.debug(TAG, "data.size = ${data.size}")
        }

        // Дополнительные параметры: код параметра, [длина (2 байта LE)], значение
        var index = 16
        // Parsing stops at a 0x00 terminator, at an unknown code, or at a value that would run
        // past the end; parameters parsed before that point are kept.
        while (data.size >= index + 1 && data[index].toInt() != 0x00) {
            val paramType = FileParameters.getByCodeOrNull(data[index].toInt()) ?: break
            // paramsSize is the width of the length field: 0 for fixed-length values and 2 for
            // prefixed ones.
            val paramsSize = if (paramType.len != null) 0 else 2
            if (paramType.len == null && index + 2 > data.lastIndex) break
            val valueSize = paramType.len ?: data.subArray(index + 1, index + 2).toUShortFromLittleEndian().toInt()
            if (index + valueSize + paramsSize > data.lastIndex) break
            paramsMap = paramsMap.plus(
                paramType to data.subArray(
                    index + 1 + paramsSize,
                    index + valueSize + paramsSize
                )
            )
            // For MULTI_LANG_LANGUAGE_ORDER at index 16 with length bytes 03 00, the value is
            // bytes 19..21 and index moves to 16 + 1 + 3 + 2 = 22; a fixed 1-byte parameter at 16
            // takes byte 17 and moves index to 18.
            index += 1 + valueSize + paramsSize
        }
        /** Сохранить в файл хэш */
        return FileUtil.writeToFile("${fileCacheAbsolutePath}.$EXT_MD5", hashMsg)
    }

    /** Обработать команду полученной части файла */
    fun handlePartition(data: UByteArray): Boolean {
        isEnd = false
        if (data.size < 7) {
            LoggerApp.debug(TAG, "Partition data is too short, size = ${data.size}")
            return false
        }
        // Header layout: byte 0 is the last-part flag, bytes 1..4 the offset, bytes 5..6 the part
        // length, and the payload starts at byte 7, which gives the 7-byte minimum.
        val flag: UByte = data[0]
        val offset: Int = data.subArray(1, 4).asByteArray().toIntFromLittleEndian()
        val sizePart: Int = data.subArray(5, 6).toUShortFromLittleEndian().toInt()
        // A declared length longer than the payload is rejected before anything is written.
        if (offset < 0 || data.size < 7 + sizePart) {
            LoggerApp.debug(TAG, "Invalid partition offset = $offset, sizePart = $sizePart, data size = ${data.size}")
            return false
        }
        val fileData: ByteArray = data.subArray(7, 6 + sizePart).toByteArray()
        LoggerApp.debug(TAG, "Handle partition offset = $offset, sizePart = $sizePart, fileData size = ${fileData.size}")
        var outputStream: RandomAccessFile? = null
        var result = false
        try {
            // The running digest starts only with a part at offset 0 and is fed parts in sequence;
            // handleEndLoad compares against it, or rereads the file if a part came out of sequence.
            if (localDigest == null && offset == 0) createLocalMessageDigest()
            // After 100-byte parts at offsets 0 and 100, digestedSize is 200; a part resent at
            // offset 100 no longer matches, so the digest is dropped and the end check rehashes
            // the file.
            if (offset.toLong() != digestedSize) localDigest = null
            localDigest?.update(fileData)
            digestedSize += fileData.size
            // Read-write mode keeps earlier parts from being truncated; the channel position then
            // places this part at its offset.
            val file = RandomAccessFile(fileCacheAbsolutePath, "rw")
            outputStream = file
            file.channel.apply {
                position(offset.toLong())
                LoggerApp.log("Prepare data size: " + fileData.size, null, TAG)
                write(ByteBuffer.wrap(fileData))
            }
            // Flag 1 marks the last part, so verification runs right after that part is written.
            result = if (flag == 1.toUByte()) {
                /** Если это последняя часть файла */
                handleEndLoad()
            } else true
        } catch (e: Exception) {
            LoggerApp.error(TAG, "error handle part", e)
        } finally {
            // Closing the RandomAccessFile also closes the channel the part was written through.
            outputStream?.close()
        }
        return result
    }

    fun reset() {
        LoggerApp.debug(TAG, "reset data $cacheFileName")
        // Guarded because fileCacheAbsolutePath throws without a name; in that case only isEnd is
        // reset.
        if (cacheFileName != null) {
            FileUtil.deleteFile(fileCacheAbsolutePath)
            deleteHashFile()
        }
        isEnd = false
    }

    /** Удалить хэш файл для этой загрузки */
    fun deleteHashFile() {
        // The digest belongs to the hash being deleted, so it is dropped along with it.
        localDigest = null
        FileUtil.deleteFile("${fileCacheAbsolutePath}.$EXT_MD5")
    }

    /** Переместить загруженный файл в директорию @toDir*/
    suspend fun moveFileToDir(toDir: String) {
        LoggerApp.debug(TAG, "move file $cacheFileName to dir $toDir")
        FileUtil.moveFileToDir(fileCacheAbsolutePath, toDir)
        deleteHashFile()
        // After this, every path-based call throws until a new cacheFileName is assigned.
        cacheFileName = null
        isEnd = false
    }
}
