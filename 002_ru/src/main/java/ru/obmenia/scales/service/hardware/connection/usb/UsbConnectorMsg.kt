/*
 * Sealed root type for USB connector messages, letting `when` checks over its subclasses be
 * exhaustive.
 */
package ru.obmenia.scales.service.hardware.connection.usb

sealed class UsbConnectorMsg
