/*
 * Holds the identifying attributes of a USB device and moves them between a live UsbDevice, an XML
 * element and a Parcel. fromUsbDevice and read build instances, while the Parcel constructor and
 * writeToParcel mirror each other field for field. match compares a connected device with a stored
 * one using data-class equality. The value -1 and null mark absent values, which getShortInfo
 * leaves out of its text.
 */
package ru.obmenia.scales.service.hardware.connection.usb

import android.hardware.usb.UsbDevice
import android.os.Parcel
import android.os.Parcelable
import org.xmlpull.v1.XmlPullParser

data class DeviceInfo(
    val vendorId: Int,
    val productId: Int,
    val deviceClass: Int,
    val deviceSubclass: Int,
    val deviceProtocol: Int,
    val serialNumber: String?,
    val manufacturerName: String?,
    val productName: String?
) : Parcelable {

    /**
     * The companion is named CREATOR so that it compiles to the static CREATOR field that
     * Parcelable unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<DeviceInfo> {
        fun fromUsbDevice(usbDevice: UsbDevice): DeviceInfo {
            return DeviceInfo(
                usbDevice.vendorId,
                usbDevice.productId,
                usbDevice.deviceClass,
                usbDevice.deviceSubclass,
                usbDevice.deviceProtocol,
                usbDevice.serialNumber,
                usbDevice.manufacturerName,
                usbDevice.productName
            )
        }

        // Reads device attributes from the current element; missing numbers stay -1, missing strings null
        fun read(parser: XmlPullParser): DeviceInfo {
            // The "class" attribute is stored here and passed on as deviceClass.
            var classSerialNumber = -1
            var productId = -1
            var vendorId = -1
            var serialNumber: String? = null
            var protocol = -1
            var productName: String? = null
            var manufacturerName: String? = null
            var subclass = -1

            for (i in 0 until parser.attributeCount) {
                val attr = parser.getAttributeName(i)
                val value = parser.getAttributeValue(i)
                // Unknown attribute names are ignored. A numeric attribute that is not a decimal
                // integer makes toInt throw NumberFormatException, so the whole read fails.
                when (attr) {
                    "serial-number" -> serialNumber = value
                    "class" -> classSerialNumber = value.toInt()
                    "vendor-id" -> vendorId = value.toInt()
                    "product-id" -> productId = value.toInt()
                    "protocol" -> protocol = value.toInt()
                    "manufacturer-name" -> manufacturerName = value
                    "product-name" -> productName = value
                    "subclass" -> subclass = value.toInt()
                }
            }
            return DeviceInfo(
                vendorId,
                productId,
                classSerialNumber,
                subclass,
                protocol,
                serialNumber,
                manufacturerName,
                productName
            )
        }

        override fun createFromParcel(parcel: Parcel) = DeviceInfo(parcel)

        override fun newArray(size: Int) = arrayOfNulls<DeviceInfo>(size)
    }

    /**
     * Reads in the same order that writeToParcel writes: five ints, then three strings. Changing
     * one side without the other shifts every field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * For example, vendorId 4660, productId 22136, deviceClass 2 and null names give "1234:5678,
     * device class: 2". Subclass, protocol and serial number never appear in this text.
     */
    fun getShortInfo(): String {
        val sb = StringBuilder()
        if (vendorId != -1) {
            sb.append(String.format("%04x", vendorId))
        }
        if (productId != -1) {
            sb.append(String.format(":%04x", productId))
        }
        if (deviceClass != -1) {
            sb.append(", device class: $deviceClass")
        }
        if (manufacturerName != null) {
            sb.append(", manufacturer: $manufacturerName")
        }
        if (productName != null) {
            sb.append(", product name: $productName")
        }
        return sb.toString()
    }

    /**
     * The order must stay in step with the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(vendorId)
        parcel.writeInt(productId)
        parcel.writeInt(deviceClass)
        parcel.writeInt(deviceSubclass)
        parcel.writeInt(deviceProtocol)
        parcel.writeString(serialNumber)
        parcel.writeString(manufacturerName)
        parcel.writeString(productName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality covers all eight fields, including the serial number and names. A stored entry that
     * holds -1 or null matches only a device that reports those same values.
     */
    fun match(usbDevice: UsbDevice): Boolean {
        val deviceInfo = fromUsbDevice(usbDevice)
        return deviceInfo == this
    }
}
