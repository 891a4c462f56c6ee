/*
 * Serves a cached file to the client in chunks of at most 60000 bytes and supplies its MD5 hash,
 * choosing the action from the first byte of each command. The hash is computed in a background IO
 * coroutine started by createHash and polled through getHashState. That coroutine and the command
 * handler share the volatile hash and hashCalculationState. Each chunk read advances nextOffset.
 * isEnd becomes true only once the whole file has been sent and no hash calculation is waiting or
 * running. Hashing is deferred while isFileReadyForHashCalculation is false.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.base

import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.service.util.MD5
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

/**
 * Обработчик синхронизация весов. Загрузка файлов на веса
 */
class HandlerLoadFile(
    val fileCacheAbsolutePath: String,
    var isFileReadyForHashCalculation: Boolean = true,
) {

    /**
     * The background coroutine writes this and getHashState reads it, so it is volatile.
     */
    @Volatile
    private var hash: ByteArray? = null
    private var _errorCode: Byte? = null

    var errorCode: Byte?
        set(value) {
            Log.e(TAG, "error code: ${value?.toUByte()}")
            _errorCode = value
        }
        get() = _errorCode

    /**
     * Byte position of the next chunk; each NextPartFile request advances it before the file is
     * read.
     */
    var nextOffset = 0

    /**
     * Re-read from disk on each access. File.length() gives 0 for a missing file, so with no file
     * an offset of 0 already counts as the end.
     */
    val sizeCacheFile get() = File(fileCacheAbsolutePath).length().toInt()

    /**
     * Данные загружены на весы
     */
    val isEnd: Boolean
        get() = nextOffset >= sizeCacheFile && (hashCalculationState == HashCalculationState.DONE || hashCalculationState == HashCalculationState.NONE)

    companion object {
        const val TAG = "HandlerLoadFile"
        const val EXT_MD5 = "md5"
        const val MAX_SIZE_PARTITION = 60000
    }


    init {
        Log.e(TAG, "HandlerLoadFile INITIALIZED!!!!!!!!!!!!! ")
    }

    /**
     * Обрабатывает команду загрузки файла по её типу (первый байт данных)
     * @param data UByteArray
     * @return ByteArray
     */
    suspend fun handleData(data: UByteArray): ByteArray {

        val typeCommand = data[0].toInt()
        // CreateHash returns an empty reply at once, while HandleHash waits for the file and
        // returns the hash directly. An unknown type throws IllegalArgumentException.
        return when (typeCommand) {
            MSPDataType.CreateHash.code -> createHash()
            MSPDataType.GetHashState.code -> getHashState()
            MSPDataType.HandleHash.code -> getHashUploadFile()
            MSPDataType.NextPartFile.code -> getNextPartUploadFile()
            else -> throw IllegalArgumentException("Unknown type $typeCommand")
        }
    }

    private fun getHashState(): ByteArray {
        val stringHash = hash?.joinToString { "%02x".format(it) } ?: ""

        Log.e(TAG, "get hash state! '$stringHash'. hash state: ${hashCalculationState}")
        // A reply of [1] means the hash is still in progress, and [0] followed by the 16 MD5 bytes
        // means it is done. While the file is not ready, each poll calls createHash again, which
        // starts the calculation once the flag is set.
        return if (hashCalculationState == HashCalculationState.FILE_READINESS_WAITING) {
            createHash()
            return byteArrayOf(1)
        } else if (hash == null && (hashCalculationState == HashCalculationState.CALCULATION || hashCalculationState == HashCalculationState.FILE_READINESS_WAITING)) {
            return byteArrayOf(1)
        } else if (hash != null && hash!!.size == 16 && hashCalculationState == HashCalculationState.DONE) {
            return byteArrayOf(0, *hash!!)
        } else {
            // Reached, for example, in state NONE (never started or failed), or when DONE holds a
            // hash that is not 16 bytes long, such as the empty result of a readiness timeout.
            throw IllegalStateException("Hash not calculated")
        }
    }


    enum class HashCalculationState {
        NONE,
        FILE_READINESS_WAITING,
        CALCULATION,
        DONE
    }

    @Volatile
    private var hashCalculationState: HashCalculationState = HashCalculationState.NONE

    /**
     * Returns an empty reply immediately; the result arrives later through getHashState.
     */
    private fun createHash(): ByteArray {

        Log.e(TAG, "start of hash calculation")
        hashCalculationState = if (!isFileReadyForHashCalculation) {
            HashCalculationState.FILE_READINESS_WAITING
        } else {
            HashCalculationState.CALCULATION
        }

        if (hashCalculationState == HashCalculationState.CALCULATION) {

            CoroutineScope(Dispatchers.IO).launch {
                try {
                    hash = getHashUploadFile()
                    hashCalculationState = HashCalculationState.DONE
                    Log.e(TAG, "end of hash calculation")

                } catch (e: Throwable) {
                    LoggerApp.error(TAG, "hash calculation error! ${e.message}")
                    // A failure resets the state to NONE, so getHashState throws until CreateHash
                    // is sent again.
                    hashCalculationState = HashCalculationState.NONE
                }
            }
        }
        return byteArrayOf()
    }

    /**
     * Получить MD5 сумму файла, дождавшись его готовности
     * @return ByteArray
     */
    private suspend fun getHashUploadFile(): ByteArray {

        // Checks readiness up to 51 times at 100 ms intervals, about 5.1 s in total, before giving
        // up with an empty array.
        for (i in 0..50) {
            if (!isFileReadyForHashCalculation) {
                delay(100)
            } else {
                break
            }
        }
        if (!isFileReadyForHashCalculation) {
            LoggerApp.error(TAG, "The file is not ready for hash calculation")
            return byteArrayOf()

        }
        LoggerApp.debug(TAG, "generate hash")

        val start = System.currentTimeMillis()

        // A null result from MD5 throws here. On the background path that exception is caught and
        // the state is reset to NONE.
        val hash = MD5.calculateMD5(File(fileCacheAbsolutePath))!!

        val time = System.currentTimeMillis() - start
        LoggerApp.debug(TAG, "Duration of hash calculation: $time")

        return hash

    }


    /**
     * Получить  часть файла выгружаемого на весы
     * @return ByteArray
     */
    private fun getNextPartUploadFile(): ByteArray {
        LoggerApp.debug(
            TAG,
            "Handle part load file, sizeCachedFile=$sizeCacheFile, nextOffset=${nextOffset}"
        )
        var sizePart: Int
        val lastSizeFile = sizeCacheFile - nextOffset
        // The chunk size is the smaller of the remaining bytes and 60000. For example, a
        // 130000-byte file is sent as 60000, 60000 and 10000 bytes at offsets 0, 60000 and 120000.
        if (lastSizeFile < MAX_SIZE_PARTITION) {
            sizePart = lastSizeFile
        } else {
            sizePart = MAX_SIZE_PARTITION
        }
        // A request past the end of the file throws instead of returning an empty chunk.
        if (sizePart <= 0)
            throw IllegalArgumentException("The offset has reached the end of the file ")
        val currentOffset = nextOffset
        nextOffset += sizePart

        val file = File(fileCacheAbsolutePath)
        val fis = FileInputStream(file)
        val fileData = ByteBuffer.allocate(sizePart)
        fis.use { it.channel.read(fileData, currentOffset.toLong()) }

        LoggerApp.debug(
            TAG, "Handle partition offset = $currentOffset, sizePart = $sizePart, fileData size = ${
                fileData.array().size
            }, is end = $isEnd"
        )
        // The reply holds the end flag, then the offset and size in little-endian, then the data.
        // isEnd is read after nextOffset has advanced, so the last chunk carries 1 unless a hash
        // is still pending. 60000 fits the unsigned 16-bit size field.
        return byteArrayOf(
            if (isEnd) {
                0x1
            } else {
                0x0
            },
            *currentOffset.toByteArrayLittleEndian(),
            *sizePart.toUShort().toByteArrayLittleEndian(),
            *fileData.array()
        )
    }

    fun deleteCacheFile() {
        FileUtil.deleteFile(fileCacheAbsolutePath)
    }
}
