/*
 * Holds the USB ids and serial line settings as a ConnectionConfig.
 */
package ru.obmenia.scales.service.hardware.connection.usbRs

class UsbRsConnectionConfig (
    val vendorId: String,
    val productId: String,
    val usbPort: String,
    val baudrate: Int,
    val data: Int,
    val parity: Int,
    val stop: Int,
    val flowctl: Int,
): ConnectionConfig()
