/*
 * Builds a one-line USB device description for logs, appending only the fields that are set.
 */
package ru.obmenia.scales.service.util.extensions

import android.hardware.usb.UsbDevice

val UsbDevice.shortInfo: String
        get() {
            val builder = StringBuilder()
            // Ids print as four lowercase hex digits: vendor 0x0abc and product 0x12 give
            // "0abc:0012". With no vendor id, the text starts at the colon.
            if (vendorId != -1) {
                builder.append(java.lang.String.format("%04x", vendorId))
            }
            if (productId != -1) {
                builder.append(java.lang.String.format(":%04x", productId))
            }
            if (deviceClass != -1) {
                builder.append(", device class: $deviceClass")
            }
            if (manufacturerName != null) {
                builder.append(", manufacturer: $manufacturerName")
            }
            if (productName != null) {
                builder.append(", product name: $productName")
            }
            return builder.toString()
        }
