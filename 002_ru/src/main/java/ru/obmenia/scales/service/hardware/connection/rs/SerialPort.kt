/*
 * Wraps a native serial port library in a Kotlin class: the constructor loads the library and
 * opens the device, keeping the returned handle, and the public methods pass that handle to the
 * native calls. A handle of -1 marks a port that failed to open or is closed. In that state every
 * public method returns -1 without calling native code.
 */
package ru.obmenia.scales.service.hardware.connection.rs

import java.io.IOException

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Класс последовательного порта RS232
 */
class SerialPort @Throws(IOException::class) constructor(path: String = "", baudrate: Int?) {
    private val MISSING_DEVICE = -1
    private var mHandle: Int = MISSING_DEVICE
    val mutex: Mutex = Mutex()

    init {
        System.loadLibrary("serialPort")
        val sDevice = path
        // An empty path or a null baudrate falls back to built-in defaults.
        mHandle = comPortOpen(this, sDevice.ifEmpty { "/dev/ttyS5" }, baudrate ?: 15)
        if (mHandle == MISSING_DEVICE) {
            println("Native open returns null")
            throw IOException()
        }
    }

    private external fun comPortClose(port: SerialPort, mHandle: Int)

    private external fun comPortOpen(port: SerialPort, dev: String, speed: Int): Int

    private external fun comPortRead(port: SerialPort, mHandle: Int, values: ByteArray, size: Int): Int

    private external fun comPortWrite(port: SerialPort, mHandle: Int, c: ByteArray?, size: Int): Int

    fun comPortClose(): Int {
        if (mHandle == MISSING_DEVICE) {
            return MISSING_DEVICE
        }
        comPortClose(this, mHandle)
        mHandle = MISSING_DEVICE
        return 0
    }

    suspend fun comPortRead(values: ByteArray): Int {
        if (mHandle == MISSING_DEVICE) {
            return MISSING_DEVICE
        }
        return comPortRead(this, mHandle, values, values.size)
    }

    suspend fun comPortWrite(values: ByteArray): Int {
        // Writes on one port are serialized by this mutex; reads do not take it.
        mutex.withLock {
            if (mHandle == MISSING_DEVICE) {
                return MISSING_DEVICE
            }
            return comPortWrite(this, mHandle, values, values.size)
        }
    }
}
