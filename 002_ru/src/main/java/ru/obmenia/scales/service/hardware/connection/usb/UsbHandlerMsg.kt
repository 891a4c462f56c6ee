/*
 * Messages a USB handler receives: a device opened together with its connection, a device
 * disconnected, or a request for device vendor and product ids.
 */
package ru.obmenia.scales.service.hardware.connection.usb

import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection

import kotlinx.coroutines.CompletableDeferred

sealed class UsbHandlerMsg {
    class OpenedDeviceMsg(val usbDevice: UsbDevice, val connection: UsbDeviceConnection) : UsbHandlerMsg()
    class DisconnectedDeviceMsg(val usbDevice: UsbDevice) : UsbHandlerMsg()
    /**
     * The reply comes back by completing result, which the sender can await.
     */
    class GetInfoDeviceMsg(val result: CompletableDeferred<UsbInfoVidPid>) : UsbHandlerMsg()
}
