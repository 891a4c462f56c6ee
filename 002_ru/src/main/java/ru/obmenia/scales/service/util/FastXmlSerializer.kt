package ru.obmenia.scales.service.util

import android.util.Xml

import org.xmlpull.v1.XmlSerializer

/**
 * The XML writer that UsbUtils uses for the system's usb_device_manager.xml: the platform's own
 * serializer.
 */
class FastXmlSerializer : XmlSerializer by Xml.newSerializer()
