/*
 * Drives the device's USB actor: disconnects uninitialize it, info requests get a fixed
 * vendor/product id pair, and opened devices are initialized.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2

import kotlinx.coroutines.channels.ActorScope
import ru.obmenia.scales.service.hardware.connection.usb.UsbHandlerMsg
import ru.obmenia.scales.service.hardware.connection.usb.UsbInfoVidPid

internal suspend fun VisionAIRestApiV2Device.handleUsbMessages(scope: ActorScope<UsbHandlerMsg>) {
    // Handles messages strictly in arrival order and returns only when the channel closes.
    for (msg in scope.channel) {
        when (msg) {
            is UsbHandlerMsg.DisconnectedDeviceMsg -> unInit()
            is UsbHandlerMsg.GetInfoDeviceMsg -> msg.result.complete(
                UsbInfoVidPid(
                    vendorId = 0x2207,
                    productId = 0x372d
                )
            )
            is UsbHandlerMsg.OpenedDeviceMsg -> initDevice(msg.usbDevice)
        }
    }
}
