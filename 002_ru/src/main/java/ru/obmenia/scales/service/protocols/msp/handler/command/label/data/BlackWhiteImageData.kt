/*
 * Rebuilds a label image with one bit per pixel, sent in up to four numbered blocks of at most 100
 * bytes, and saves it as a JPEG file. Each block starts with a four-byte header: width, height,
 * image number and block number. The secondary constructor reads the first three to size the
 * image, then stores that same block. Later blocks go through handleData, which draws into the
 * shared bitmap and marks the block received. Once allDataReceived is true, saveData writes the
 * file and sets path, which throws if read before then.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.label.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import java.io.File
import java.io.FileOutputStream
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.util.extensions.bitSet

@OptIn(ExperimentalUnsignedTypes::class)
class BlackWhiteImageData(
    val height_mm: Int,
    val width_mm: Int,
    val number: Int,
    private val appContext: Context
) {
    lateinit var path: String

    /**
     * Each byte covers 8 pixels of one row, so a row is width_mm bytes and there are height_mm*8
     * rows; width 10 and height 5 give 400 bytes.
     */
    private val imageSizeBytes = height_mm * 8 * width_mm
    private val blockCount: Int
    private val receivedBlocks: Array<Boolean>
    private val bitmap: Bitmap

    init {
        // Ceiling division: 240 bytes give 3 blocks and 400 give 4, while anything above 400 bytes
        // makes the constructor throw.
        blockCount =
            if (imageSizeBytes % COUNT_BYTES_IMAGE_IN_ONE_COMMAND == 0)
                imageSizeBytes / COUNT_BYTES_IMAGE_IN_ONE_COMMAND
            else
                (imageSizeBytes / COUNT_BYTES_IMAGE_IN_ONE_COMMAND) + 1
        if (blockCount > 4) throw IllegalArgumentException("Image size exceeds the limit")

        receivedBlocks = Array(blockCount) { false }
        bitmap =
            Bitmap.createBitmap(width_mm * 8, height_mm * 8, Bitmap.Config.ARGB_8888)
    }

    companion object {
        const val COUNT_BYTES_IMAGE_IN_ONE_COMMAND = 100
        const val INDEX_HEIGHT = 1
        const val INDEX_WIDTH = 0
    }

    constructor(data: UByteArray, appContext: Context) : this(
        data[INDEX_HEIGHT].toInt() and 0xFF,
        data[INDEX_WIDTH].toInt() and 0xFF,
        data[2].toInt() and 0xFF,
        appContext
    ) {
        handleData(data)
    }

    fun handleData(data: UByteArray): Boolean {
        if (data.size > 3 &&
            height_mm == data[INDEX_HEIGHT].toInt() and 0xFF &&
            width_mm == data[INDEX_WIDTH].toInt() and 0xFF &&
            number == data[2].toInt() and 0xFF
        ) {
            val rawDataNumber = data[3]
            LoggerApp.debug("ScalaVisionImageData", "Get block ${rawDataNumber.toInt()}")
            // Block numbers are 1-based; a number outside 1..blockCount is rejected before
            // anything is drawn.
            if (rawDataNumber.toInt() < 1 || rawDataNumber.toInt() > blockCount) {
                return false
            }
            // The last block carries only the remainder, so a 240-byte image has a 40-byte third
            // block.
            val size = if (rawDataNumber.toInt() == blockCount) {
                imageSizeBytes - (blockCount - 1) * COUNT_BYTES_IMAGE_IN_ONE_COMMAND
            } else {
                COUNT_BYTES_IMAGE_IN_ONE_COMMAND
            }
            if (data.size < 4 + size) {
                return false
            }
            // image bytes of each command start after the 4 header bytes
            var dataIndex = 4
            for (i in (rawDataNumber.toInt() - 1) * COUNT_BYTES_IMAGE_IN_ONE_COMMAND until ((rawDataNumber.toInt() - 1) * COUNT_BYTES_IMAGE_IN_ONE_COMMAND + size)) {
                // i is the byte offset in the whole image; with width 10, offset 23 is byte column
                // 3 of row 2 and covers pixels 24..31.
                val x = i % (width_mm)
                val y = i / (width_mm)
                val rawByte = data[dataIndex]
                val list = rawByte.toByte().bitSet
                for (j in 0..7) {
                    bitmap.setPixel(x * 8 + j, y, if (list[j]) Color.BLACK else Color.WHITE)
                }
                dataIndex++
            }
            // Sending a block again redraws it and leaves the flag set; the flags only feed
            // allDataReceived.
            receivedBlocks[rawDataNumber.toInt() - 1] = true
            return true
        }
        return false
    }

    fun allDataReceived(): Boolean {
        return receivedBlocks.all { it }
    }

    fun saveData(): Boolean {
        if (allDataReceived()) {
            val file = File(
                appContext.getExternalFilesDir("labelImages"),
                "labelImage${number}.jpg"
            )
            file.deleteOnExit()
            file.createNewFile()

            // Path is assigned before compressing, so it is set even when saveData then returns
            // false.
            path = file.absolutePath
            LoggerApp.debug("save image", path)

            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(file)
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    return false
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                return false
            } finally {
                try {
                    fos?.close()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            return true
        }
        return false
    }
}
