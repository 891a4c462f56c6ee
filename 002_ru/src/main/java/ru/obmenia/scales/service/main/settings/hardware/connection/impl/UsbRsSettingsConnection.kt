/*
 * USB-to-RS connection settings: a vendor id and product id string that pick out the adapter, plus
 * a baud rate. clone returns a data-class copy.
 */
package ru.obmenia.scales.service.main.settings.hardware.connection.impl

import android.hardware.usb.UsbDevice
import ru.obmenia.scales.service.main.settings.hardware.connection.HardwareConnectionType
import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection

data class UsbRsSettingsConnection(
    var productId: String,
    var vendorId: String,
    var baudrate: Int
) : BaseSettingsConnection(HardwareConnectionType.USB_RS) {
    override fun clone(): BaseSettingsConnection = copy()

    /**
     * Both ids must equal the decimal text of the device's ids, so vendorId "1027" matches a
     * device that reports 1027.
     */
    fun match(usbDevice: UsbDevice): Boolean {
        return usbDevice.vendorId.toString() == vendorId && usbDevice.productId.toString() == productId
    }
}
