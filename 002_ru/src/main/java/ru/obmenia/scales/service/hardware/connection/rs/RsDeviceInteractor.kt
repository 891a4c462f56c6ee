/*
 * Adapts a SerialPort to the IDeviceInteractor contract: open builds the port from the RS
 * settings, read and write pass bytes through it, and close releases it. The nullable sp field is
 * the only state, and isOpened just reports whether it is set. open must succeed before read or
 * write, which throw IllegalArgumentException while sp is null. Other failures are logged and
 * reported as false or null rather than thrown.
 */
package ru.obmenia.scales.service.hardware.connection.rs

import java.util.concurrent.CancellationException

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.connection.base.IDeviceInteractor
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.RsSettingsConnection
import ru.obmenia.scales.service.util.extensions.subArray

/**
 * Класс взаимодействия с устройствами по RS-232
 *
 * @property settingsConnection настройки RS-подключения
 */
class RsDeviceInteractor(val settingsConnection: RsSettingsConnection) : IDeviceInteractor {
    var sp: SerialPort? = null

    override var lastException: Exception? = null
        private set

    val isOpened: Boolean
        get() = sp != null

    override suspend fun open(): Boolean {
        LoggerApp.debug(TAG, "open rs connection $settingsConnection")
        try {
            // The SerialPort constructor throws when the native open fails, so on failure sp keeps
            // its previous value and false is returned.
            sp = SerialPort(settingsConnection.path, settingsConnection.baudrate)
            return true
        } catch (e: Exception) {
            lastException = e
            LoggerApp.error(
                TAG,
                "cannot open SerialPort for settings path: ${settingsConnection.path}, baudrate: ${settingsConnection.baudrate}",
                e
            )
            return false
        }
    }

    override fun close(): Boolean {
        LoggerApp.debug(TAG, "close RS connection ${settingsConnection.path}")
        return try {
            sp?.comPortClose()
            // Clearing sp makes isOpened false and makes later reads and writes throw; closing an
            // already closed interactor still returns true.
            sp = null
            true
        } catch (e: Exception) {
            LoggerApp.error(TAG, "cannot close com port ${settingsConnection.path}", e)
            false
        }
    }

    override suspend fun read(timeout: Long): ByteArray? {
        val serialPort = sp ?: throw IllegalArgumentException("For reading, SerialPort must not be null")
        // A single native read fills at most this 50-byte buffer; a count of zero or below,
        // including -1 from a closed port, gives null.
        val returnSize = 50
        val res = ByteArray(returnSize)
        return try {
            val read = serialPort.comPortRead(res)
            if (read > 0) {
                res.subArray(0, read - 1)
            } else {
                null
            }
        } catch (e: CancellationException) {
            LoggerApp.debug(TAG, "cancel read by timeout", e)
            null
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error read by timeout", e)
            null
        }
    }

    override suspend fun write(bytes: ByteArray): Boolean {
        val serialPort = sp ?: throw IllegalArgumentException("For writing, SerialPort must not be null")
        val writeLength = serialPort.comPortWrite(bytes)
        // A negative count, such as -1 from a closed port, throws. Otherwise true means at least
        // one byte was written, and zero gives false.
        return if (writeLength < 0) {
            throw java.lang.IllegalArgumentException("Not wrote bytes")
        } else {
            writeLength > 0
        }
    }

    companion object {
        const val TAG: String = "RsDeviceInteractor"
    }
}
