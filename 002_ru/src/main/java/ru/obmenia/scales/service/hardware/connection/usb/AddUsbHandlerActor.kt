/*
 * Message type that hands the given UsbHandlerActor to the UsbHandlerActorHolderMsg base and adds
 * nothing else.
 */
package ru.obmenia.scales.service.hardware.connection.usb

class AddUsbHandlerActor(actor: UsbHandlerActor) :
    UsbHandlerActorHolderMsg(actor)
