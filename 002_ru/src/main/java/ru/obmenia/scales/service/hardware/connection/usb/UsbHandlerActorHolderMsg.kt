/*
 * Base type for connector messages that carry a UsbHandlerActor.
 */
package ru.obmenia.scales.service.hardware.connection.usb

sealed class UsbHandlerActorHolderMsg(val actor: UsbHandlerActor) : UsbConnectorMsg()
