/*
 * Finds a connected USB device whose ids match decimal strings. findDriver wraps the first match
 * in a CDC-ACM driver from the usb-serial library, and findDevice returns that driver's device.
 */
package ru.obmenia.scales.service.hardware.connection.usbCdc

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

import com.hoho.android.usbserial.driver.CdcAcmSerialDriver
import com.hoho.android.usbserial.driver.UsbSerialDriver

import ru.obmenia.scales.service.hardware.connection.usbRs.UsbRsUtils

object UsbCdcUtils {

    /**
     * Ids are parsed with toInt, so they must be decimal: "1155" matches vendor id 0x0483. A
     * non-numeric string throws NumberFormatException. The first match in deviceList order is
     * returned.
     */
    private fun findDriver(context: Context, vendorId: String, productId: String, manager: UsbManager? = null): UsbSerialDriver? {
        val usbManager = manager ?: UsbRsUtils.getUsbManager(context)
        val devices = usbManager!!.deviceList.values

        for (device in devices) {
            if (productId.toInt() != device.productId) continue
            if (vendorId.toInt() != device.vendorId) continue

            return CdcAcmSerialDriver(device)
        }

        return null
    }

    fun findDevice(context: Context, vendorId: String, productId: String, manager: UsbManager? = null): UsbDevice? {
        val usbManager = manager ?: UsbRsUtils.getUsbManager(context)

        val driver = findDriver(context, vendorId, productId, usbManager)

        return driver?.device
    }

}
