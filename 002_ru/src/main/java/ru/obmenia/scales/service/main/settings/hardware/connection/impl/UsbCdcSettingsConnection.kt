/*
 * USB CDC connection settings that identify a device by its vendor and product ids, stored as
 * strings and compared against attached UsbDevice objects.
 */
package ru.obmenia.scales.service.main.settings.hardware.connection.impl

import android.hardware.usb.UsbDevice
import ru.obmenia.scales.service.main.settings.hardware.connection.HardwareConnectionType
import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection

data class UsbCdcSettingsConnection(
    var productId: String,
    var vendorId: String
) : BaseSettingsConnection(HardwareConnectionType.USB_CDC) {
    override fun clone(): BaseSettingsConnection = copy()

    /**
     * Converts the device's integer ids to decimal text, so a hex string such as "1a86" never
     * matches.
     */
    fun match(usbDevice: UsbDevice): Boolean {
        return usbDevice.vendorId.toString() == vendorId && usbDevice.productId.toString() == productId
    }

}
