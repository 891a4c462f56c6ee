/*
 * Vendor and product id pair; a device matches only when both ids are equal.
 */
package ru.obmenia.scales.service.hardware.connection.usb

import android.hardware.usb.UsbDevice

data class UsbInfoVidPid(val vendorId: Int, val productId: Int) {
    fun isEqual(usbDevice: UsbDevice): Boolean {
        return vendorId == usbDevice.vendorId && productId == usbDevice.productId
    }

    companion object {
        /**
         * Copies the ids, so the value compares by data-class equality.
         */
        fun from(usbDevice: UsbDevice): UsbInfoVidPid {
            return UsbInfoVidPid(usbDevice.vendorId, usbDevice.productId)
        }
    }
}
