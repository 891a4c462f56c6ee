/*
 * Permission message that only carries a USB device through its UsbDeviceHolderMsg base.
 */
package ru.obmenia.scales.service.hardware.connection.usb

import android.hardware.usb.UsbDevice

class UsbPermissionMsg(
    usbDevice: UsbDevice
) : UsbDeviceHolderMsg(usbDevice)
