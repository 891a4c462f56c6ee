/*
 * Grants USB device access by root-writing the system's usb_device_manager.xml, reads that file
 * back, and lists attached devices. saveUsbDeviceManagerFile has generateUsbDeviceManager write
 * each DeviceInfo into a private AtomicFile as a preference/usb-device pair, then copies the
 * result over the system path as root. getCurrentDeviceList does the reverse: it copies the system
 * file into external storage as root and parses each usb-device element with DeviceInfo.read.
 * getAttachedDeviceList asks UsbManager for permission on devices that lack it, and
 * extractUsbDevice pulls the device out of the broadcast intents involved.
 */
package ru.obmenia.scales.service.hardware.connection.usb

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Parcelable
import android.util.AtomicFile
import android.util.Log

import eu.chainfire.libsuperuser.Shell

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.runBlocking

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import org.xmlpull.v1.XmlSerializer

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.service.util.FastXmlSerializer

object UsbUtils {
    const val TAG = "UsbUtils"
    const val USB_DEVICE_MANAGER = "usb_device_manager.xml"
    /**
     * Path of the file in the system directory for user 0; only root can read or replace it, which
     * is why both directions go through su.
     */
    const val SYSTEM_PATH_USB_DEVICE_MANAGER =
        "/data/system/users/0/$USB_DEVICE_MANAGER"
    /**
     * Action of the broadcast that carries the result of requestPermission; permissions sends it
     * only to this package.
     */
    const val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"

    @SuppressLint("SdCardPath")
    private fun generateUsbDeviceManager(
        context: Context,
        devices: List<DeviceInfo>
    ): String? {
        // AtomicFile writes to a new file first and replaces the base file only on finishWrite, so
        // a failure partway never leaves a half-written file to be copied.
        val atomicFile =
            AtomicFile(File(context.filesDir, USB_DEVICE_MANAGER))
        var fos: FileOutputStream? = null

        try {
            fos = atomicFile.startWrite()
            LoggerApp.debug(TAG, "Start write usb devices")

            val serializer: XmlSerializer = FastXmlSerializer()
            serializer.setOutput(fos, Charsets.UTF_8.name())

            // Writes the XML declaration with standalone="yes", using the UTF-8 encoding given to
            // setOutput.
            serializer.startDocument(null, true)
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true)

            serializer.startTag(null, "settings")
            for (device in devices) {
                // Define the wrapping tag <preference>
                serializer.startTag(null, "preference")
                // Every entry names this package; getCurrentDeviceList warns when an entry read
                // back names any other.
                serializer.attribute(null, "package", "ru.obmenia.scales.service")

                // Write the DeviceInfo as a <usb-device> tag
                writeDeviceToSerializer(device, serializer)

                // Close the wrapping tag </preference>
                serializer.endTag(null, "preference")
            }
            serializer.endTag(null, "settings")

            serializer.endDocument()

            // Commits the new file; only after this may the absolute path be returned and copied.
            atomicFile.finishWrite(fos)

            return atomicFile.baseFile.absolutePath
        } catch (e: Exception) {
            LoggerApp.error(TAG, e)
            if (fos != null) {
                // Drops the partial file so the previous contents, if any, stay in place; the
                // method then returns null.
                atomicFile.failWrite(fos)
            }
        }
        return null
    }

    fun saveUsbDeviceManagerFile(
        context: Context,
        devices: List<DeviceInfo>
    ): Boolean {
        LoggerApp.debug(TAG, "Try save ${devices.size} devices in $USB_DEVICE_MANAGER")
        // Null means generation failed, and the method returns false before any root command runs.
        val system_path_to_usb_device_manager =
            generateUsbDeviceManager(context, devices) ?: run {
                LoggerApp.error(
                    TAG,
                    "Unsuccessful generation $USB_DEVICE_MANAGER file"
                )
                return false
            }

        // Blocks the calling thread until the copy and chown have run; true means the local file
        // was built and the commands were issued, since their output is not inspected here.
        runBlocking {
            ShellHelper(context).su()
                .addCmd("cp", system_path_to_usb_device_manager, SYSTEM_PATH_USB_DEVICE_MANAGER)
                .addCmd("chown", "system:system", SYSTEM_PATH_USB_DEVICE_MANAGER)
                .execute()
        }
        LoggerApp.debug(TAG, "Successful generation $USB_DEVICE_MANAGER file")

        return true
    }

    @Throws(IOException::class)
    private fun writeDeviceToSerializer(device: DeviceInfo, serializer: XmlSerializer) {
        serializer.startTag(null, "usb-device")
        if (device.vendorId != -1)
            serializer.attribute(null, "vendor-id", device.vendorId.toString())
        if (device.productId != -1)
            serializer.attribute(null, "product-id", device.productId.toString())
        if (device.deviceClass != -1)
            serializer.attribute(null, "class", device.deviceClass.toString())
        if (device.deviceSubclass != -1)
            serializer.attribute(null, "subclass", device.deviceSubclass.toString())
        if (device.deviceProtocol != -1)
            serializer.attribute(null, "protocol", device.deviceProtocol.toString())
        if (device.manufacturerName != null)
            serializer.attribute(null, "manufacturer-name", device.manufacturerName)
        if (device.productName != null)
            serializer.attribute(null, "product-name", device.productName)
        if (device.serialNumber != null)
            serializer.attribute(null, "serial-number", device.serialNumber)
        serializer.endTag(null, "usb-device")
    }

    fun getCurrentDeviceList(context: Context): List<DeviceInfo> {
        val deviceInfoList = mutableListOf<DeviceInfo>()

        val factory = XmlPullParserFactory.newInstance()
        val parser: XmlPullParser = factory.newPullParser()

        // Destination in app-specific external storage that the root copy lands in and this
        // process then reads.
        val currentDir = File(context.getExternalFilesDir(null), "system_usb_device_manager.xml")
        val systemCurrentPath = currentDir.absolutePath
        // Deleting a previous copy makes the exists() check below reflect only this run's cp;
        // otherwise a stale file could be parsed.
        if (currentDir.exists()) {
            LoggerApp.debug(
                TAG,
                "try delete file $systemCurrentPath (success = ${currentDir.delete()})"
            )
        }

        runBlocking {
            Log.d(
                "TEST!",
                "cp /data/system/users/0/usb_device_manager.xml $systemCurrentPath"
            )
            // Each run call is synchronous; stdout and stderr lines only go to the log.
            Shell.Pool.SU_2.run(
                "cp /data/system/users/0/usb_device_manager.xml $systemCurrentPath",
                object : Shell.OnSyncCommandLineListener {
                    override fun onSTDOUT(line: String) {
                        Log.d("TEST!", line)
                    }

                    override fun onSTDERR(line: String) {
                        Log.d("TEST!", "error: $line")
                    }
                }
            )
            Log.d("TEST!", "chown 0 $systemCurrentPath")
            Shell.Pool.SU_2.run(
                "chown 0 $systemCurrentPath",
                object : Shell.OnSyncCommandLineListener {
                    override fun onSTDOUT(line: String) {
                        Log.d("TEST!", line)
                    }

                    override fun onSTDERR(line: String) {
                        Log.d("TEST!", "error: $line")
                    }
                }
            )
            Log.d("TEST!", "chmod +rw $systemCurrentPath")
            // Makes the root-created copy readable and writable so FileInputStream below can open
            // it.
            ShellHelper().su()
                .addCmd("chmod +rw $systemCurrentPath")
                .execute()
        }

        // No copy means cp had nothing to copy, so an empty list is returned rather than an error.
        if (!currentDir.exists()) {
            LoggerApp.debug(
                TAG,
                "most likely $SYSTEM_PATH_USB_DEVICE_MANAGER is not exist, " +
                        "because granted permissions for 0 devices"
            )
            return emptyList()
        }
        FileInputStream(systemCurrentPath).use { input ->
            parser.setInput(input, Charsets.UTF_8.name())

            var eventType = parser.eventType
            // Walks every parser event; only start tags are examined and all others are skipped
            // via next().
            while (eventType != XmlPullParser.END_DOCUMENT) {
                val name = parser.name
                if (parser.eventType != XmlPullParser.START_TAG) {
                    eventType = parser.next()
                    continue
                }

                // Preference elements are only checked and warned about; nothing is added for
                // them.
                if (name == "preference") {
                    val attributeCount = parser.attributeCount
                    if (attributeCount != 1) {
                        LoggerApp.warn(
                            TAG,
                            "Attribute count preferences must be only 1, actually $attributeCount"
                        )
                    }
                    val attributeName = parser.getAttributeName(0)
                    if (attributeName != "package") {
                        LoggerApp.warn(
                            TAG,
                            "Attribute must be is \"package\", actually $attributeName"
                        )
                    }
                    val attributeValue = parser.getAttributeValue(0)
                    if (attributeValue != "ru.obmenia.scales.service") {
                        LoggerApp.warn(
                            TAG,
                            "Attribute value must be is equal \"ru.obmenia.scales.service\", actually \"$attributeValue\""
                        )
                    }
                } else if (name == "usb-device") {
                    // DeviceInfo.read is handed the parser positioned on the usb-device start tag,
                    // and the device is added in document order.
                    val deviceInfo = DeviceInfo.read(parser)
                    deviceInfoList.add(deviceInfo)
                }
                eventType = parser.next()
            }
        }
        LoggerApp.debug(TAG, "Granted permissions for ${deviceInfoList.size} usb devices")

        return deviceInfoList
    }

    fun getAttachedDeviceList(context: Context): List<DeviceInfo> {
        // deviceList maps device names to UsbDevice for everything currently attached.
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList: HashMap<String, UsbDevice> = usbManager.deviceList

        for ((_, device) in deviceList) {
            // Devices without access get a permission request; the answer arrives later as an
            // ACTION_USB_PERMISSION broadcast.
            if (!usbManager.hasPermission(device)) {
                permissions(context, usbManager, device)
                continue
            }
            DeviceInfo.fromUsbDevice(device)
        }
        // Re-reads deviceList and converts every attached device, whether or not permission has
        // been granted.
        val iterator = usbManager.deviceList.values.iterator()
        val deviceInfoList = mutableListOf<DeviceInfo>()
        while (iterator.hasNext()) {
            val usbDevice = iterator.next()
            deviceInfoList.add(DeviceInfo.fromUsbDevice(usbDevice))
        }
        return deviceInfoList
    }

    private fun permissions(
        context: Context,
        usbManager: UsbManager,
        device: UsbDevice
    ) {
        // The PendingIntent uses request code 0 and an intent pinned to this package.
        usbManager.requestPermission(
            device, PendingIntent.getBroadcast(
                context, 0, Intent(UsbUtils.ACTION_USB_PERMISSION).setPackage(context.packageName), PendingIntent.FLAG_MUTABLE
            )
        )
    }

    /**
     * Returns the UsbDevice stored under EXTRA_DEVICE, or null when the extra is absent or of
     * another type.
     */
    fun extractUsbDevice(intent: Intent): UsbDevice? {
        val extra = intent.getParcelableExtra<Parcelable>(
            UsbManager.EXTRA_DEVICE
        )
        return if (extra is UsbDevice) {
            extra
        } else null
    }
}
