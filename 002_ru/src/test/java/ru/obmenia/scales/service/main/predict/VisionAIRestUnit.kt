package ru.obmenia.scales.service.main.predict

import android.content.Context
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import org.robolectric.Shadows.shadowOf

/** Attaches the VisionAI REST API unit as the USB bus lists it (VID 0x2207, PID 0x372d, serial VAI-STANDIN). */
fun attachVisionAIRestUnit(context: Context) {
    val serial = object : IUsbSerialReader.Stub() {
        override fun getSerial(packageName: String?) = "VAI-STANDIN"
    }
    val usb = UsbDevice.Builder("/dev/bus/usb/001/002", 8711, 14125, 0, 0, 0, null, null, "1.0", arrayOf(),
        "VAI-STANDIN", false, false, false, false, false).build(serial)
    shadowOf(context.getSystemService(Context.USB_SERVICE) as UsbManager).addOrUpdateUsbDevice(usb, true)
}
