/* Stand-in for the display vendor's com.pavolibrary.io.UsbSerialAPI (not served by any registry): reads
 * from a byte source handed in; called members only. */
package com.pavolibrary.io;

import java.io.IOException;
import java.io.InputStream;

public class UsbSerialAPI {
    private final InputStream in;

    public UsbSerialAPI(InputStream in) {
        this.in = in;
    }

    /** Reads up to receiveSize bytes within overTime ms; with isReplace, stops after the byte replace. */
    public int readDataFromSerial(byte[] buffer, int offset, int receiveSize, int overTime, boolean isReplace, byte replace) {
        long end = System.currentTimeMillis() + overTime;
        int count = 0;
        try {
            while (count < receiveSize && offset + count < buffer.length && System.currentTimeMillis() < end) {
                if (in.available() == 0) {
                    Thread.sleep(5);
                    continue;
                }
                int b = in.read();
                if (b < 0) break;
                buffer[offset + count++] = (byte) b;
                if (isReplace && (byte) b == replace) break;
            }
        } catch (IOException | InterruptedException e) {
            return -1;
        }
        return count == 0 ? -1 : count;
    }

    public void clear() {
        try {
            in.skip(in.available());
        } catch (IOException ignored) {
        }
    }
}
