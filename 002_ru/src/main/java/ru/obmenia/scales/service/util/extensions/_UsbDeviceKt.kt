/*
 * Builds a one-line description of a USB device that holds only the fields that are set.
 */
package ru.obmenia.scales.service.util.extensions

import android.hardware.usb.UsbDevice

val UsbDevice.shortInfo: String
    get() {
        val builder = StringBuilder()
        if (this.vendorId != -1) {
            // IDs print as four-digit lowercase hex, so vendor 0x0abc with product 0x0012 gives
            // 0abc:0012.
            builder.append(String.format("%04x", this.vendorId))
        }
        if (this.productId != -1) {
            builder.append(String.format(":%04x", this.productId))
        }
        if (this.deviceClass != -1) {
            builder.append(", device class: ${this.deviceClass}")

        }
        // The names can be null, so each is added only when present.
        if (this.manufacturerName != null) {
            builder.append(", manufacturer: ${this.manufacturerName}")
        }
        if (this.productName != null) {
            builder.append(", product name: ${this.productName}")
        }
        return builder.toString()
    }
