/*
 * Opens a USB serial port for the device whose vendor and product ids come from the settings,
 * sends bytes to it and polls it until a validated response arrives or a timeout ends. open()
 * first builds a UsbRsConnectionConfig, then finds the device and driver through UsbRsUtils, opens
 * the driver's first port and applies the line parameters. Errors from open, close and write are
 * stored in mLastException and reported as a false result. read and write need the port that
 * open() assigns, and close() clears it.
 */
package ru.obmenia.scales.service.hardware.connection.usbRs

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager

import com.hoho.android.usbserial.driver.UsbSerialPort

import ru.obmenia.scales.service.hardware.connection.base.IDeviceInteractor
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbRsSettingsConnection

class UsbRsDeviceInteractor(
    val context: Context,
    var connection: UsbRsSettingsConnection
) : IDeviceInteractor {

    /**
     * Keeps the most recent failure from open, close or write; a later success does not clear it.
     */
    private var mLastException: Exception? = null
    private var mUsbRsDevice: UsbDevice? = null
    private var mUsbSerialPort: UsbSerialPort? = null
    private var mConnectionConfig: UsbRsConnectionConfig? = null
    val TAG = "UsbRsScalesInter"
    private val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"

    /**
     * Reports only whether a port reference is held, which open() sets and close() clears.
     */
    val isOpened: Boolean
        get() {
            return mUsbSerialPort != null
        }

    override suspend fun open(): Boolean {
        try {
            // Must run first, because initializeDeviceAndOpenConnection reads mConnectionConfig
            // with non-null assertions.
            initializeConnectionConfig(connection.vendorId, connection.productId, connection.baudrate)
            initializeDeviceAndOpenConnection()
            return true
        } catch (e: Exception) {
            mLastException = e
            return false
        }
    }

    override fun close(): Boolean {
        try {
            mUsbSerialPort?.close()
            mUsbSerialPort = null
            return true
        } catch (e: Exception) {
            mLastException = e
            return false
        }
    }

    override suspend fun read(timeout: Long): ByteArray? {
        return readFromStream(timeout)
    }

    override suspend fun write(bytes: ByteArray): Boolean {
        try {
            // Uses a 200 ms write timeout; with no open port the assertion throws, which is caught
            // and reported as false.
            mUsbSerialPort!!.write(bytes, 200)
            return true
        } catch (e: Exception) {
            mLastException = e
            return false
        }
    }

    override val lastException: Exception? get() {

        return mLastException
    }

    private fun initializeDeviceAndOpenConnection() {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager

        //Looking for device
        mUsbRsDevice = UsbRsUtils.findDevice(
            context = context,
            vendorId = mConnectionConfig!!.vendorId,
            productId = mConnectionConfig!!.productId,
            manager = usbManager
        )
        if (mUsbRsDevice != null) {
            // The permission result comes back later as a broadcast to the pending intent; this
            // method does not wait for it.
            if (!usbManager.hasPermission(mUsbRsDevice)) {
                //request permissions
                usbManager.requestPermission(mUsbRsDevice, getUsbPermissionIntent())
            }

            // Scans the attached devices again with the same ids and returns the driver that the
            // default prober matches to the device.
            val usbSerialDriver =
                UsbRsUtils.findDriver(
                    context = context,
                    vendorId = mConnectionConfig!!.vendorId,
                    productId = mConnectionConfig!!.productId,
                    manager = usbManager
                )


            val usbConnection: UsbDeviceConnection = usbManager.openDevice(usbSerialDriver?.device)
            // Only the driver's first port is used.
            mUsbSerialPort = usbSerialDriver?.ports?.get(0)
            mUsbSerialPort?.open(usbConnection)

            try {
                mUsbSerialPort?.setParameters(
                    mConnectionConfig!!.baudrate,
                    mConnectionConfig!!.data,
                    mConnectionConfig!!.stop,
                    mConnectionConfig!!.parity
                )
            } catch (e: Exception) {
                // Clearing the port before rethrowing keeps isOpened false after a failed
                // parameter setup.
                close()
                throw e
            }

            if (mUsbSerialPort == null) {
                throw Exception(
                    "Couldn't connect to the device. " +
                            "vendorId: ${mConnectionConfig!!.vendorId} " +
                            "productId: ${mConnectionConfig!!.productId} " +
                            "baudrate: ${mConnectionConfig!!.baudrate}"
                )
            }

        } else {
            throw Exception(
                "Couldn't find the device. " +
                        "vendorId: ${mConnectionConfig!!.vendorId} " +
                        "productId: ${mConnectionConfig!!.productId} " +
                        "baudrate: ${mConnectionConfig!!.baudrate}"
            )
        }
    }

    /**
     * Initializes connection config properies
     */
    private fun initializeConnectionConfig(vendorId: String, productId: String, baudrate: Int) {
        // Only the ids and baud rate come from the settings; the other values are fixed for every
        // connection.
        mConnectionConfig = UsbRsConnectionConfig(vendorId, productId, "2-1", baudrate, 8, 0, 1, 0)
    }

    private fun getUsbPermissionIntent(): PendingIntent {
        val permissionIntent = PendingIntent.getBroadcast(
            context, 0,
            Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE
        )
        return permissionIntent
    }

    /**
     * This function try to read bytes from input stream
     */
    private fun readFromStream(timeout: Long): ByteArray? {
        // No port yet, so there is nothing to poll.
        if (mUsbSerialPort == null) {
            return null
        }

        var totalResult = ByteArray(0)
        val startTime = System.currentTimeMillis()
        // Each pass blocks for up to 200 ms in read, so the total wait can pass the timeout by up
        // to about one read; a timeout of 0 or less skips the loop and returns null.
        while (System.currentTimeMillis() - startTime < timeout) {
            val result = ByteArray(100)
            // Takes at most 100 bytes per read; a null port counts as zero bytes.
            val numBytes = mUsbSerialPort?.read(result, 200) ?: 0

            if (numBytes > 0) {
                // Appends the new bytes to what has been gathered, e.g. 6 bytes then 4 give a
                // 10-byte buffer.
                val newTotalResult = ByteArray(totalResult.size + numBytes)
                System.arraycopy(totalResult, 0, newTotalResult, 0, totalResult.size)
                System.arraycopy(result, 0, newTotalResult, totalResult.size, numBytes)
                totalResult = ByteArray(newTotalResult.size)
                System.arraycopy(newTotalResult, 0, totalResult, 0, newTotalResult.size)
            }

            // The whole gathered buffer is checked on every pass, even one that read nothing, so a
            // response split across reads can still be recognised.
            val validatedResult = ByteUtils.validateResponse(totalResult)

            if (validatedResult != null) {
                return validatedResult
            }
        }

        return null
    }

    /**
     * Override toString() method using class name
     */
    override fun toString() = this::class.java.simpleName
}
