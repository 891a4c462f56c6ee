/*
 * Base type for connector messages that carry the affected USB device.
 */
package ru.obmenia.scales.service.hardware.connection.usb

import android.hardware.usb.UsbDevice

sealed class UsbDeviceHolderMsg(val usbDevice: UsbDevice) : UsbConnectorMsg()
