/*
 * Opens a USB bulk connection to a device matched by vendor and product id, then exchanges raw
 * bytes with it through suspend read and write calls. open finds the device, takes interface 0,
 * registers a permission receiver and asks the system for permission, then returns. The connection
 * is marked open only later, when usbReceiver gets a granted result, opens the device, claims the
 * interface and picks the bulk endpoints. Until then, read returns an empty array and write
 * returns false. Exceptions caught by these calls are kept and exposed through lastException
 * instead of being thrown.
 */
package ru.obmenia.scales.service.hardware.connection.usbCdc

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.util.Log

import ru.obmenia.scales.service.hardware.connection.base.IDeviceInteractor
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.UsbCdcSettingsConnection

class UsbCdcDeviceInteractor(private val context: Context, private val settings: UsbCdcSettingsConnection): IDeviceInteractor {
    /**
     * Set by openConnection and usbReceiver, and used by read, write and close; close clears only
     * connection.
     */
    private var connection: UsbDeviceConnection? = null
    private var usbInterface: UsbInterface? = null
    private var outEndpoint: UsbEndpoint? = null
    private var inEndpoint: UsbEndpoint? = null
    private var mLastException: Exception? = null
    private var mUsbDevice: UsbDevice? = null
    private lateinit var usbManager: UsbManager
    private lateinit var permissionIntent: PendingIntent
    private var receiverRegistered = false

    /**
     * Becomes true only inside usbReceiver after permission is granted and setup succeeds; close
     * resets it, and read and write check it first.
     */
    var isOpen = false

    companion object {
        const val TAG = "UsbDeviceInteractor"
        private const val ACTION_USB_PERMISSION: String = "com.android.example.USB_PERMISSION"
    }

    /**
     * Returns true once the permission request has been sent, so a true result does not mean
     * isOpen is already set.
     */
    override suspend fun open(): Boolean {
        return try {
            openConnection()
            Log.d(TAG, "open success")
            true
        } catch (e: Exception) {
            mLastException = e
            false
        }
    }

    /**
     * Releases the claimed interface before closing the connection, so the device is free for the
     * next open; returns false if nothing was open.
     */
    override fun close(): Boolean {
        if (!isOpen) {
            Log.d(TAG, "USB connection is already closed")
            return false
        }

        connection?.releaseInterface(usbInterface)
        connection?.close()
        connection = null
        isOpen = false
        Log.i(TAG, "USB connection closed")
        return true
    }

    /**
     * Makes a single bulk transfer of up to 512 bytes that waits at most 1000 ms. For example, if
     * the device sends 9 bytes, resultInt is 9 and a 9-byte copy is returned. A zero or negative
     * count, or a null connection, gives an empty array.
     */
    override suspend fun read(timeout: Long): ByteArray {
        if (!isOpen) {
            Log.e(TAG, "USB connection is not open")
            return byteArrayOf()
        }

        try {
            val buffer = ByteArray(512)  // размер буфера можно изменить в соответствии с вашими нуждами
            val bufferSize = 512
            val resultInt = connection?.bulkTransfer(inEndpoint, buffer, bufferSize, 1000)
            if (resultInt != null && resultInt > 0) {
                return buffer.copyOfRange(0, resultInt)
            } else {
                Log.e(TAG, "Failed to read response from usb connection. Transferred: $resultInt")
                return byteArrayOf()
            }
        } catch (e: Exception) {
            mLastException = e
            return byteArrayOf()
        }
    }

    override suspend fun write(bytes: ByteArray): Boolean {
        if (!isOpen) {
            Log.e(TAG, "USB connection is not open")
            return false
        }

        try {
            // A timeout of 0 makes bulkTransfer wait with no limit. The write counts as success
            // only when the whole array goes out in this one call; a partial count returns false.
            val resultInt = connection?.bulkTransfer(outEndpoint, bytes, bytes.size, 0)
            if (resultInt != null && resultInt == bytes.size) {
                return true
            } else {
                Log.e(TAG, "Failed to send data to connection. Transferred: $resultInt")
                return false
            }
        } catch (e: Exception) {
            mLastException = e
            return false
        }
    }

    override val lastException: Exception? get() {
        return mLastException
    }

    /**
     * Scans every endpoint of the interface and keeps only bulk ones, by direction. If two
     * endpoints share a direction, the later one wins. Returns true whenever usbInterface is set,
     * whatever endpoints were found.
     */
    private fun setupEndpoints(): Boolean {
        usbInterface?.let {
            for (i in 0..<it.endpointCount) {
                val endpoint = it.getEndpoint(i)
                if (endpoint.type == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (endpoint.direction == UsbConstants.USB_DIR_OUT) {
                        outEndpoint = endpoint
                    } else if (endpoint.direction == UsbConstants.USB_DIR_IN) {
                        inEndpoint = endpoint
                    }
                }
            }
            Log.i(TAG, "Endpoints setup")
            return true
        }
        return false
    }

    private fun openConnection() {
        if (isOpen) {
            Log.d(TAG, "USB connection is already open")
            return
        }

        // Ids come from the settings object as strings and are parsed by UsbCdcUtils.
        usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val vendorId = settings.vendorId
        val productId = settings.productId
        mUsbDevice = UsbCdcUtils.findDevice(context, vendorId, productId, usbManager)

        if (mUsbDevice == null) {
            Log.e(TAG, "Failed to find USB connection")
            return
        }

        // Only interface 0 is used; its endpoints are read later in setupEndpoints.
        usbInterface = mUsbDevice?.getInterface(0)

        // FLAG_MUTABLE lets the system add EXTRA_PERMISSION_GRANTED to the intent, and setPackage
        // limits the broadcast to this app.
        permissionIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(ACTION_USB_PERMISSION).setPackage(context.packageName),
            PendingIntent.FLAG_MUTABLE
        )
        val filter = IntentFilter(ACTION_USB_PERMISSION)
        // Keeps repeated open calls from registering the same receiver twice before the answer
        // arrives.
        if (!receiverRegistered) {
            context.registerReceiver(usbReceiver, filter)
            receiverRegistered = true
        }

        // Runs asynchronously; the answer arrives as an ACTION_USB_PERMISSION broadcast handled by
        // usbReceiver.
        usbManager.requestPermission(mUsbDevice, permissionIntent)
        Log.d(TAG, "End open")
    }

    /**
     * Unregisters itself on the first permission broadcast, so each openConnection gets one
     * answer, whether the permission is granted or denied.
     */
    private val usbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (ACTION_USB_PERMISSION == action) {
                if (receiverRegistered) {
                    this@UsbCdcDeviceInteractor.context.unregisterReceiver(this)
                    receiverRegistered = false
                }
                synchronized(this) {
                    if (!intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        Log.e(TAG, "Permission denied for device")
                        return
                    }

                    connection = usbManager.openDevice(mUsbDevice)
                    if (connection == null) {
                        Log.e(TAG, "Failed to open device")
                        return
                    }

                    // Passing true forces any kernel driver off the interface so this app can
                    // claim it.
                    connection?.claimInterface(usbInterface, true)
                    if (!setupEndpoints()) {
                        Log.e(TAG, "Failed to setup endpoints")
                        return
                    }

                    isOpen = true
                    Log.i(TAG, "USB connection opened")
                }
            }
        }
    }
}
