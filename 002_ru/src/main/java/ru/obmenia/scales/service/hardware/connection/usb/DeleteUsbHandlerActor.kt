/*
 * Mirrors AddUsbHandlerActor: a second message type over the same UsbHandlerActorHolderMsg base,
 * distinguished from it only by its class.
 */
package ru.obmenia.scales.service.hardware.connection.usb

class DeleteUsbHandlerActor(actor: UsbHandlerActor) :
    UsbHandlerActorHolderMsg(actor)
