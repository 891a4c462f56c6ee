package ru.obmenia.scales.service.hardware.connection.usb

import android.hardware.usb.UsbDevice

///
/// Сообщения
///

class UsbAttachedMsg(usbDevice: UsbDevice) :
    UsbDeviceHolderMsg(usbDevice)
