/* Stand-in for the display vendor's com.pavolibrary.utils.CRC16X (not served by any registry): CRC-16/CCITT-FALSE. */
package com.pavolibrary.utils;

public final class CRC16X {
    private CRC16X() {
    }

    public static int crc_16_CCITT_False(byte[] bytes, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (bytes[i] & 0xff) << 8;
            for (int bit = 0; bit < 8; bit++) crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            crc &= 0xFFFF;
        }
        return crc;
    }
}
