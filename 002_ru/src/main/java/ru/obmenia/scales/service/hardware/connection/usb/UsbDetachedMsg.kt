package ru.obmenia.scales.service.hardware.connection.usb

import android.hardware.usb.UsbDevice

/**Девайс отключился от системы*/
class UsbDetachedMsg(usbDevice: UsbDevice) : UsbDeviceHolderMsg(usbDevice)
