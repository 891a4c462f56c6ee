package ru.obmenia.scales.service.hardware.connection.usbRs

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

import com.hoho.android.usbserial.driver.UsbSerialDriver
import com.hoho.android.usbserial.driver.UsbSerialProber

import java.util.ArrayList

import ru.obmenia.scales.common.LoggerApp

/**
 * Helpers for finding attached USB-serial devices through UsbManager.
 */
object UsbRsUtils {
    /**
     * Returns the driver for the first attached device matching both ids. Returns null if none
     * matches or the prober knows no driver for it.
     */
    fun findDriver(
        context: Context,
        vendorId: String,
        productId: String,
        manager: UsbManager? = null
    ): UsbSerialDriver? {
        val usbManager = manager ?: getUsbManager(context)

        val usbDevices = usbManager.deviceList.values
        usbDevices.forEach { usbDevice ->
            if (productId.toInt() == usbDevice.productId) {
                if (vendorId.toInt() == usbDevice.vendorId) {
                    return UsbSerialProber.getDefaultProber().probeDevice(usbDevice)
                }
            }
        }

        return null
    }


    fun findDevice(context: Context, vendorId: String, productId: String, manager: UsbManager? =null):UsbDevice?{
        // The device is taken from the driver, so an attached device with no known serial driver
        // still gives null.
        return findDriver(context = context, vendorId = vendorId, productId = productId, manager = manager ?: getUsbManager(context))?.device
    }

    /**
     * Returns an instance of android.hardware.usb.UsbManager from context
     * @param context application context
     */
    fun getUsbManager(context: Context): UsbManager {
        return context.getSystemService(Context.USB_SERVICE) as UsbManager
    }

    /**
     * Returns a list of attached devices that the application is interested in.
     * @param context Context to use to access the xml resources
     * @param filterXmlResource The resource id of the xml file that
     *                          defines what devices the application is interested in
     * @return a list of {@link UsbDevice} that the application is interested in,
     * or an empty list if there are no matching devices attached
     */


    fun getAttachedSupportedDevices(context: Context, filterXmlResource: Int): ArrayList<UsbDevice> {
        getUsbManager(context)
        val devices: ArrayList<UsbDevice>

        try {
            // Any parsing error is logged and turned into an empty list, so callers never see the
            // exception.
            devices = UsbDeviceFilter.getMatchingHostDevices(context, filterXmlResource)
        } catch (e: Exception) {
            LoggerApp.error("UsbRsUtils", "Failed to parse device_filter.xml: ${e.message}")
            return arrayListOf()
        }

        for (device in devices) {
            LoggerApp.debug("UsbRsUtils", "Matched device $device")
        }

        return devices
    }

    /**
     * Returns a list of all attached USB devices
     * @param context Context to use to access the USB system service
     * @return a list of {@link UsbDevice} of all attached USB devices,
     * or an empty list if an error occurs
     */
    fun getAllAttachedDevices(context: Context): ArrayList<UsbDevice> {
        try {
            val usbManager = getUsbManager(context)
            val usbDevices = ArrayList<UsbDevice>()
            // The values are copied into a new list, so the caller may change it without touching
            // the manager's map.
            usbDevices.addAll(usbManager.deviceList.values)
            return usbDevices
        } catch (e: Exception) {
            LoggerApp.warn("UsbRsUtils", "Error getting all USB devices: ${e.message}")
            return arrayListOf()
        }
    }
}
