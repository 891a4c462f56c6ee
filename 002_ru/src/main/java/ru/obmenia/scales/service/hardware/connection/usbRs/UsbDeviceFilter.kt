package ru.obmenia.scales.service.hardware.connection.usbRs

import android.content.Context
import android.hardware.usb.UsbDevice

import org.xmlpull.v1.XmlPullParser

/**
 * Matches the attached USB devices against the <usb-device vendor-id product-id> entries of an XML
 * resource, as Android's device_filter.xml files are written (a missing attribute matches any
 * device).
 */
object UsbDeviceFilter {
    fun getMatchingHostDevices(context: Context, filterXmlResource: Int): ArrayList<UsbDevice> {
        val filters = mutableListOf<Pair<Int?, Int?>>()
        context.resources.getXml(filterXmlResource).use { parser ->
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.name == "usb-device") {
                    filters += parser.getAttributeValue(null, "vendor-id")?.let(Integer::decode) to
                            parser.getAttributeValue(null, "product-id")?.let(Integer::decode)
                }
            }
        }
        return UsbRsUtils.getAllAttachedDevices(context).filterTo(ArrayList()) { device ->
            filters.any { (vendorId, productId) ->
                (vendorId == null || vendorId == device.vendorId) && (productId == null || productId == device.productId)
            }
        }
    }
}
