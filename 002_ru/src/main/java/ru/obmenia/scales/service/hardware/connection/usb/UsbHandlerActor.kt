/*
 * Lets a USB handler join or leave a connector listener by sending it a message carrying itself,
 * and receive handler messages.
 */
package ru.obmenia.scales.service.hardware.connection.usb

interface UsbHandlerActor {

    suspend fun init(usbConnectorActor: IUsbConnectorListenerActor) = usbConnectorActor.send(AddUsbHandlerActor(this))

    suspend fun destroy(usbConnectorActor: IUsbConnectorListenerActor) = usbConnectorActor.send(DeleteUsbHandlerActor(this))

    suspend fun send(msg: UsbHandlerMsg)

    suspend fun destroy()

}
