/* Stand-in for the display vendor's com.pavolibrary.utils.CharsetMap (not served by any registry): each
 * character of the upper half of code page 866, as a one-character string, to its byte. */
package com.pavolibrary.utils;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public final class CharsetMap {
    public static final Map<String, Byte> cp866Map = new HashMap<>();

    static {
        Charset cp866 = Charset.forName("IBM866");
        for (int code = 0x80; code <= 0xFF; code++) {
            cp866Map.put(new String(new byte[]{(byte) code}, cp866), (byte) code);
        }
    }

    private CharsetMap() {
    }
}
