/* Stand-in for usb-serial-for-android's UsbSerialProber (not on Maven Central): every device is driven as CDC-ACM. */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

public class UsbSerialProber {
    public static UsbSerialProber getDefaultProber() {
        return new UsbSerialProber();
    }

    public UsbSerialDriver probeDevice(UsbDevice device) {
        return new CdcAcmSerialDriver(device);
    }
}
