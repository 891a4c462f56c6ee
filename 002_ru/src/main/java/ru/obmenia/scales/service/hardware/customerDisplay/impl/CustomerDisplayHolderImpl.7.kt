package ru.obmenia.scales.service.hardware.customerDisplay.impl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.SystemClock
import android.util.Log
import com.pavolibrary.utils.ByteUtils
import com.pavolibrary.utils.CRC16X
import com.pavolibrary.utils.ImageUtils
import java.io.UnsupportedEncodingException
import ru.obmenia.scales.service.hardware.connection.base.IDeviceInteractor
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder

@Suppress("ComplexCondition")
class CustomerDisplayHolderImpl : ICustomerDisplayHolder {

    private var serialPort: String? = null

    private var mUploadListener: UploadListener? = null

    interface UploadListener {
        fun onUpload(progress: Int, code: Int)
    }

    private var interactor: IDeviceInteractor? = null

    
    /**
     * Scales the image, opens a file on the display by name, sends the bytes in 256-byte frames
     * and checks the device's CRC reply. The listener gets the same negative code that is
     * returned: -1 open, -2 empty image or write, -3 CRC read or mismatch.
     */
    private suspend fun uploadPicture(
        fileName: String,
        filePath: String,
        width: Int,
        height: Int
    ): Int {
        val bitmap = BitmapFactory.decodeFile(filePath)
        val newBitmap: Bitmap = ImageUtils.scaleImageTo(bitmap, width, height)
        val fileBytes: ByteArray = ImageUtils.bitmapToByte(newBitmap)
        val fileSize = fileBytes.size
        // An empty encoding is reported as -2 before anything is sent to the display.
        if (fileSize == 0) {
            if (mUploadListener != null) {
                mUploadListener!!.onUpload(0, -2)
            }
            Log.e(TAG, "Не удалось загрузить файл")
            return -2
        }
        // The CRC covers the whole scaled image and is later compared as a decimal string with the
        // device's ASCII reply.
        val fileCrc = CRC16X.crc_16_CCITT_False(fileBytes, fileBytes.size)
        Log.i(
            TAG,
            "$serialPort картина OrgWidth:${bitmap.width} OrgHeight:${bitmap.height} NewWidth:${newBitmap.width} NewHeight:${newBitmap.height}"
        )
        Log.i(
            TAG,
            "$serialPort картина FileSize:$fileSize FileCRC:$fileCrc"
        )
        var progress = 0
        // Every exit from the transfer waits one second before leaving
        try {
            var fileNameBytes: ByteArray? = null
            try {
                // The trailing newline ends the file name inside the open command.
                fileNameBytes = "$fileName\n".toByteArray(charset("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            Log.i(TAG, "$serialPort  Загрузить файл Открыть файл")
            clearScreen()
            displayTextAt("Downloading", "ASCII", 1, 1)

            clearBuffer()

            // The open command is the fixed four-byte header followed by the newline-terminated
            // name.
            val sendBuffer = ByteUtils.byteMerger(byteArrayOf(0x02, 0x07, 0x05, 0x01), fileNameBytes)
            val readBuffer = ByteArray(3)
            if (interactor?.write(sendBuffer) == false) {
                val ret = read(readBuffer, 0, readBuffer.size, 200, false, 0)
                if (ret < 0) {
                    if (mUploadListener != null) {
                        mUploadListener!!.onUpload(0, -1)
                    }
                    return -1
                }
            }
            // The display acknowledges the open with ASCII "OK" in the first two bytes.
            if (readBuffer[0].toInt() == 0x4F && readBuffer[1].toInt() == 0x4B) {
                Log.i(TAG, "$serialPort  Файл успешно открыт")
                if (mUploadListener != null) {
                    mUploadListener!!.onUpload(0, 0)
                }

                // Отправить файл и получить результат
                val MAX_FRAME_LENGTH = 256
                var i = 0
                while (i < fileSize) {
                    // A 600-byte image goes out as frames of 256, 256 and 88 bytes.
                    val len = if (fileSize - i < MAX_FRAME_LENGTH) fileSize - i else MAX_FRAME_LENGTH
                    val sendSubBuffer = ByteArray(len)
                    System.arraycopy(fileBytes, i, sendSubBuffer, 0, sendSubBuffer.size)
                    Log.i(
                        TAG,
                        "$serialPort Написать пакет：" + ByteUtils.bytesToHexString(sendSubBuffer)
                    )
                    if (interactor?.write(sendSubBuffer) == true) {
                        clearScreen()
                        displayTextAt("Download failed", "ASCII", 1, 1)
                        Log.e(TAG, "$serialPort" + "Не удалось записать пакет (ошибка записи)")
                        if (mUploadListener != null) {
                            mUploadListener!!.onUpload(progress, -2)
                        }
                        return -2
                    }
                    // i always grows by a full frame, so after a short last frame it passes
                    // fileSize.
                    i += MAX_FRAME_LENGTH
                    val respBuffer = ByteArray(20)
                    // The CRC reply is read only after the last packet
                    if (i >= fileSize) {
                        // The device gets 500 ms before its CRC reply is read, and the read stops
                        // at 0x0A.
                        SystemClock.sleep(500)
                        val ret = read(respBuffer, 0, respBuffer.size, 500, true, 0x0A)
                        if (ret < 0) {
                            clearScreen()
                            displayTextAt("Download failed", "ASCII", 1, 1)
                            if (mUploadListener != null) {
                                mUploadListener!!.onUpload(progress, -3)
                            }
                            return -3
                        }
                        // Any failure while parsing the reply is reported as -3, like a mismatch.
                        try {
                            // The last byte of the reply is dropped before the rest is compared as
                            // text.
                            val byteCrc = ByteUtils.copy(respBuffer, 0, ret - 1)
                            val crc = ByteUtils.bytesToAscii(byteCrc)
                            if (crc != fileCrc.toString()) {
                                clearScreen()
                                displayTextAt("Download failed", "ASCII", 1, 1)
                                Log.e(
                                    TAG,
                                    "$serialPort Не удалось загрузить ошибку CRC: Хост-компьютер:$fileCrc 下位机:$crc"
                                )
                                if (mUploadListener != null) {
                                    mUploadListener!!.onUpload(progress, -3)
                                }
                                return -3
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            clearScreen()
                            displayTextAt("Download failed", "ASCII", 1, 1)
                            Log.e(TAG, "$serialPort Не удалось загрузить, читается ошибка CRC.")
                            if (mUploadListener != null) {
                                mUploadListener!!.onUpload(progress, -3)
                            }
                            return -3
                        }
                    }
                    // At 512 of 600 bytes this gives 85; when i passes fileSize it is clamped to
                    // 100.
                    progress = (i * 1.0 / fileSize * 100 * 1.0).toInt()
                    if (progress > 100) {
                        progress = 100
                    }
                    if (mUploadListener != null) {
                        mUploadListener!!.onUpload(progress, 0)
                    }
                }
            }
            Log.i(TAG, "$serialPort  не могу открыть файл")
            if (mUploadListener != null) {
                mUploadListener!!.onUpload(progress, -1)
                return -1
            }
        } finally {
            SystemClock.sleep(1000)
        }
        clearScreen()
        displayTextAt("Download Complete", "ASCII", 1, 1)
        Log.i(TAG, "$serialPort   загрузка завершена")
        clearBuffer()
        return -1
    }
    companion object {
        private const val TAG = "CustomerDisplayHolder"
    }
}
