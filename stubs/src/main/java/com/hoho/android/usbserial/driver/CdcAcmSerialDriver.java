/* Stand-in for usb-serial-for-android's CdcAcmSerialDriver (not on Maven Central): one port that moves bytes
 * with bulk transfers on the device's first bulk IN and OUT endpoints; line settings are kept, not sent. */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class CdcAcmSerialDriver implements UsbSerialDriver {
    private final UsbDevice device;
    private final UsbSerialPort port = new Port();

    public CdcAcmSerialDriver(UsbDevice device) {
        this.device = device;
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(port);
    }

    private class Port implements UsbSerialPort {
        private UsbDeviceConnection connection;
        private UsbEndpoint in, out;

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (connection == null) throw new IOException("no connection");
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                UsbInterface usbInterface = device.getInterface(i);
                for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
                    UsbEndpoint endpoint = usbInterface.getEndpoint(e);
                    if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_IN && in == null) in = endpoint;
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT && out == null) out = endpoint;
                }
                connection.claimInterface(usbInterface, true);
            }
            this.connection = connection;
        }

        @Override
        public void close() {
            if (connection != null) connection.close();
            connection = null;
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) {
        }

        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            if (connection == null || in == null) throw new IOException("port not open");
            return Math.max(connection.bulkTransfer(in, dest, dest.length, timeout), 0);
        }

        @Override
        public void write(byte[] src, int timeout) throws IOException {
            if (connection == null || out == null) throw new IOException("port not open");
            if (connection.bulkTransfer(out, src, src.length, timeout) < 0) throw new IOException("write failed");
        }
    }
}
