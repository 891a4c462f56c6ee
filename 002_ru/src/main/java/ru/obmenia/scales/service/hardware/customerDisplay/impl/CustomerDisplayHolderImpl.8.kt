package ru.obmenia.scales.service.hardware.customerDisplay.impl

import android.content.Context
import android.util.Log
import com.pavolibrary.io.PL2303gAPI
import com.pavolibrary.io.SerialAPI
import com.pavolibrary.io.UsbSerialAPI
import com.pavolibrary.utils.ByteUtils
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.connection.base.IDeviceInteractor
import ru.obmenia.scales.service.hardware.connection.rs.RsDeviceInteractor
import ru.obmenia.scales.service.hardware.connection.usbRs.UsbRsDeviceInteractor
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.RsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbRsSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.customerDisplay.HardwareSettingsCustomerDisplayHolder

class CustomerDisplayHolderImpl(
    private val context: Context
) : ICustomerDisplayHolder {

    private var interactor: IDeviceInteractor? = null

    private var mIO: SerialAPI? = null //串口通信 Serial communication
    private var serialType = -1
    private var mPL2303G: PL2303gAPI? = null
    private var mUsbSerial: UsbSerialAPI? = null

    /**
     * The frame is 0x02 0x07, an area code, then R G B. The header, central and footer color
     * helpers differ only in that third byte.
     */
    private suspend fun setBackGroundColorHeader(rgb: Int): Boolean {
        val cmds = ByteArray(6)
        cmds[0] = 0x02.toByte()
        cmds[1] = 0x07.toByte()
        cmds[2] = 0x0C.toByte()
        // Only the low 24 bits of rgb are sent, as R, G and B, and the top byte is dropped. For
        // example, 0x336699 gives 0x33, 0x66, 0x99.
        cmds[3] = ((0xFF0000 and rgb) shr 16).toByte()
        cmds[4] = ((0x00FF00 and rgb) shr 8).toByte()
        cmds[5] = (0x0000FF and rgb).toByte()

        // With no interactor, nothing is sent and false is returned.
        return interactor?.write(cmds) ?: false
    }

    private suspend fun setBackGroundColorCentral(rgb: Int): Boolean {
        val cmds = ByteArray(6)
        cmds[0] = 0x02.toByte()
        cmds[1] = 0x07.toByte()
        cmds[2] = 0x0F.toByte()
        cmds[3] = ((0xFF0000 and rgb) shr 16).toByte()
        cmds[4] = ((0x00FF00 and rgb) shr 8).toByte()
        cmds[5] = (0x0000FF and rgb).toByte()

        return interactor?.write(cmds) ?: false
    }

    private suspend fun setBackGroundColorFooter(rgb: Int): Boolean {
        val cmds = ByteArray(6)
        cmds[0] = 0x02.toByte()
        cmds[1] = 0x07.toByte()
        cmds[2] = 0x11.toByte()
        cmds[3] = ((0xFF0000 and rgb) shr 16).toByte()
        cmds[4] = ((0x00FF00 and rgb) shr 8).toByte()
        cmds[5] = (0x0000FF and rgb).toByte()

        return interactor?.write(cmds) ?: false
    }

    private suspend fun setTextColorHeader(rgb: Int): Boolean {
        val cmds = ByteArray(6)
        cmds[0] = 0x02.toByte()
        cmds[1] = 0x07.toByte()
        cmds[2] = 0x0B.toByte()
        cmds[3] = ((0xFF0000 and rgb) shr 16).toByte()
        cmds[4] = ((0x00FF00 and rgb) shr 8).toByte()
        cmds[5] = (0x0000FF and rgb).toByte()

        return interactor?.write(cmds) ?: false
    }

    private suspend fun setTextColorCentral(rgb: Int): Boolean {
        val cmds = ByteArray(6)
        cmds[0] = 0x02.toByte()
        cmds[1] = 0x07.toByte()
        cmds[2] = 0x0E.toByte()
        cmds[3] = ((0xFF0000 and rgb) shr 16).toByte()
        cmds[4] = ((0x00FF00 and rgb) shr 8).toByte()
        cmds[5] = (0x0000FF and rgb).toByte()

        return interactor?.write(cmds) ?: false
    }

    private suspend fun setTextColorFooter(rgb: Int): Boolean {
        val cmds = ByteArray(6)
        cmds[0] = 0x02.toByte()
        cmds[1] = 0x07.toByte()
        cmds[2] = 0x10.toByte()
        cmds[3] = ((0xFF0000 and rgb) shr 16).toByte()
        cmds[4] = ((0x00FF00 and rgb) shr 8).toByte()
        cmds[5] = (0x0000FF and rgb).toByte()

        return interactor?.write(cmds) ?: false
    }

    suspend fun setDisplayStyle(style: Int): Boolean {
        // 0 带边框  // 1 不带边框(全屏显示)
        val para: Int = if (style == 0) 3 else 1 //0x03---带边框   0x01---不带边框
        val cmds = ByteArray(5)
        cmds[0] = 0x02.toByte()
        cmds[1] = 0x07.toByte()
        cmds[2] = 0x16.toByte()
        cmds[3] = 0x04.toByte()
        // The hex round trip leaves para unchanged, so style 0 sends 0x03 and every other style
        // sends 0x01.
        cmds[4] = para.toString(16).toInt(16).toByte()

        return interactor?.write(cmds) ?: false
    }

    suspend fun showPicture(pictureName: String, xOff: Int, yOff: Int): Boolean {

        val imageName = ByteUtils.stringToBytes(pictureName)
        val xBits = ByteUtils.intToBytes2(xOff)
        val yBits = ByteUtils.intToBytes2(yOff)

        // The frame holds 8 header bytes, then the name, then one zero byte, so a 3-byte name
        // gives a 12-byte frame.
        val cmds = ByteArray(9 + imageName.size)
        cmds[0] = 0x02.toByte()
        cmds[1] = 0x08.toByte()
        cmds[2] = 0x06.toByte()
        cmds[3] = 0x00.toByte()
        cmds[4] = xBits[0]
        cmds[5] = xBits[1]
        cmds[6] = yBits[0]
        cmds[7] = yBits[1]
        // The name starts at index 8, right after the two x and two y bytes.
        System.arraycopy(imageName, 0, cmds, 8, imageName.size)
        // terminating zero after the picture name
        cmds[8 + imageName.size] = 0x00.toByte()

        return interactor?.write(cmds) ?: false
    }

    suspend fun showPicture(showType: Int): Boolean {

        val cmds = ByteArray(4)
        cmds[0] = 0x02.toByte()
        cmds[1] = 0x07.toByte()
        cmds[2] = 0x1A.toByte()
        // The hex round trip keeps showType as is, and toByte keeps only its low 8 bits, so 0x1FF
        // is sent as 0xFF.
        cmds[3] = showType.toString(16).toInt(16).toByte()

        return interactor?.write(cmds) ?: false
    }

    private suspend fun read(readBuffer: ByteArray?, readSize: Int, receiveSize: Int, overTime: Int,isReplace:Boolean,replace:Byte): Int {
        var returnData: Int
        // Only types 0, 1 and 2 are read. The initial -1 and any other value return -1 without
        // reading.
        when (serialType) {
            0 -> returnData = readIO(readBuffer, readSize, receiveSize, overTime)
            // Types 1 and 2 assert that their API is set and throw if it is null.
            1 -> returnData = mUsbSerial!!.readDataFromSerial(readBuffer, readSize, receiveSize, overTime,isReplace,replace)
            2 -> returnData = mPL2303G!!.readDataFromSerial(readBuffer, readSize, receiveSize, overTime,isReplace,replace)
            else -> returnData = -1
        }
        return returnData
    }

    /**
     * 串口写数据
     * @param writeBuffer
     */
    private fun writeIO(writeBuffer: ByteArray, offset: Int, writeSize: Int, overTime: Int): Int {
        // The result stays -1 when mIO is null or the write reports a negative count.
        var returnData = -1
        // Logs the whole buffer in hex, not just the slice given by offset and writeSize.
        Log.i(
            "DspAPI",
            mIO?.filePath + " writeIO Начнется передача данных:" + ByteUtils.bytesToHexString(writeBuffer)
        )
        if (mIO != null) {
            val writtenCount = mIO!!.writeBuffer(writeBuffer, offset, writeSize, overTime)
            if (writtenCount >= 0) {
                Log.i(
                    "DspAPI",
                    mIO?.filePath + " Передача данных завершена "
                )
                returnData = writtenCount
            }
        }
        return returnData
    }

    /**
     * 串口读数据
     * @param readBuffer
     */
    private suspend fun readIO(
        readBuffer: ByteArray?,
        offset: Int,
        readSize: Int,
        overTime: Int
    ): Int {
        var returnData = -1
        Log.i(
            "DspAPI",
            mIO?.filePath + " readIO Данные начинают считываться"
        )
        if (mIO == null) {
            Log.e(
                "DspAPI",
                mIO?.filePath + " io null "
            )
        } else {
            val readCount = mIO!!.readBuffer(readBuffer, offset, readSize, overTime)
            if (readCount < 0) {
                Log.e(
                    "DspAPI",
                    mIO?.filePath + " 数据读取不到"
                )
            } else {
                // Logs the whole buffer, including bytes past readCount.
                Log.i(
                    "DspAPI",
                    mIO?.filePath + " Данные читаются как:" + ByteUtils.bytesToHexString(readBuffer)
                )
                returnData = readCount
            }
        }
        return returnData
    }

    private suspend fun clearScreen(): Boolean {
        // A single 0x0C byte, sent without the 0x02 prefix the other commands use.
        val cmds = byteArrayOf(0x0C.toByte())

        return interactor?.write(cmds) ?: false
    }

    private suspend fun setBaudRate(bantelv: Int): Boolean {
        val cmds = ByteArray(3)
        cmds[0] = 0x02.toByte()
        cmds[1] = 0x42.toByte()
        // Adds 0x30 to the rate index, so index 5 is sent as 0x35. The hex round trip leaves the
        // value unchanged.
        cmds[2] = (bantelv + 0x30).toString(16).toInt(16).toByte()

        return interactor?.write(cmds) ?: false
    }

    private suspend fun reInit(customerDisplaySettings: HardwareSettingsCustomerDisplayHolder): Boolean {

        // The old interactor is closed and dropped first, so an unknown setting or a failed open
        // never leaves the previous connection in use.
        interactor?.close()
        interactor = null
        when (customerDisplaySettings.connectionSettings) {
            is RsSettingsConnection -> {
                interactor = RsDeviceInteractor(
                    customerDisplaySettings.connectionSettings as RsSettingsConnection
                )
            }
            is UsbRsSettingsConnection -> {
                interactor = UsbRsDeviceInteractor(
                    context,
                    customerDisplaySettings.connectionSettings as UsbRsSettingsConnection
                )
            }
            else -> {
                LoggerApp.error(
                    "CustomerDisplayHolder",
                    "Unknown hardware settings type ${customerDisplaySettings.connectionSettings}"
                )
                interactor = null
                return false
            }
        }
        // A failed open resets interactor to null, and every write helper then returns false
        // without sending.
        return (interactor?.open() ?: false).also {
            if (!it)
                interactor = null
        }
    }
}
