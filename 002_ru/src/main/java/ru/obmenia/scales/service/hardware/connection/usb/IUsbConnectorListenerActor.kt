/*
 * Contract for anything that accepts UsbConnectorMsg values; send is suspending, so callers must
 * be running inside a coroutine.
 */
package ru.obmenia.scales.service.hardware.connection.usb

interface IUsbConnectorListenerActor {
    suspend fun send(msg: UsbConnectorMsg)
}
