/* Stand-in for the display vendor's com.pavolibrary.io.SerialAPI (not served by any registry): a serial
 * device file opened by path; called members only. */
package com.pavolibrary.io;

import java.io.IOException;
import java.io.RandomAccessFile;

public class SerialAPI {
    public final String filePath;
    private RandomAccessFile file;

    public SerialAPI(String filePath) {
        this.filePath = filePath;
    }

    private RandomAccessFile file() throws IOException {
        if (file == null) file = new RandomAccessFile(filePath, "rw");
        return file;
    }

    public int writeBuffer(byte[] buffer, int offset, int size, int timeout) {
        try {
            file().write(buffer, offset, size);
            return size;
        } catch (IOException e) {
            return -1;
        }
    }

    public int readBuffer(byte[] buffer, int offset, int size, int timeout) {
        try {
            return file().read(buffer, offset, size);
        } catch (IOException e) {
            return -1;
        }
    }

    public void clear() {
        try {
            RandomAccessFile f = file();
            f.seek(f.length());
        } catch (IOException ignored) {
        }
    }
}
