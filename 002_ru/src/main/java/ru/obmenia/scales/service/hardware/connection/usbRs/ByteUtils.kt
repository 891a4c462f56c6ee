/*
 * Byte helpers for a serial protocol. They provide control byte constants, a whitespace byte
 * check, hex formatting, validation of responses framed with STX, a length byte and an XOR
 * checksum, and little-endian integer decoding.
 */
package ru.obmenia.scales.service.hardware.connection.usbRs

import java.util.Formatter

object ByteUtils {
    var ENQ = 0x05.toByte()
    var STX = 0x02.toByte()
    var ACK = 0x06.toByte()
    var NAK = 0x15.toByte()
    var CBT = 0x43.toByte()

    private val forbiddenSpaceBytes = setOf<Byte>(0x09, 0x0A, 0x0B, 0x0C, 0x0D, 0x20, 0xA0.toByte(), 0xC2.toByte(), 0xE1.toByte(), 0xE2.toByte(), 0xE3.toByte())

    /**
     * Scans the whole array and returns true if any byte is in forbiddenSpaceBytes; an empty array
     * gives false.
     */
    fun containsForbiddenSpaceBytes(bytes: ByteArray): Boolean {
        var contain = false
        bytes.forEach {byte ->
            if (byte in forbiddenSpaceBytes)
                contain = true
        }
        return contain
    }
    fun bytesToHexString(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2) // Каждый байт будет преобразован в два шестнадцатеричных символа
        val formatter = Formatter(sb)
        for (b in bytes) {
            // A negative byte prints as its unsigned value, so bytes 0x05 and -1 give "05ff".
            formatter.format("%02x", b)
        }
        return sb.toString()
    }

    /**
     * A NAK first byte gives just [NAK]. An ACK first byte gives the rest of the array if that
     * rest is a valid frame. For example, ACK, STX, 0x01, 0x41, 0x40 returns STX, 0x01, 0x41,
     * 0x40, because 0x01 xor 0x41 is 0x40 and the size 4 equals 1 + 3.
     */
    fun validateResponse(res: ByteArray?): ByteArray? {
        if (res == null) {
            return null
        }else if (res.isNotEmpty() && res[0] == NAK) {
            return byteArrayOf(NAK)
        } else if (res.size > 1 && res[0] == ACK) {
            var bytes: ByteArray = ByteArray(res.size - 1)
            System.arraycopy(res, 1, bytes, 0, bytes.size)
            if (validateBytes(bytes))
                return bytes
        }
        // An ACK-led response that failed the check above reaches this point and returns null,
        // since its first byte is not CBT.
        if (res.size > 1 && res[0] == CBT) {
            if (validateBytes(res))
                return res
        }
        return null
    }

    /**
     * Needs more than 2 bytes. frame holds the length byte and payload between STX and the
     * checksum. The array is valid if it has STX, a size equal to length + 3 and a last byte equal
     * to lrc(frame), or if it simply ends with CR LF.
     */
    fun validateBytes(bytes: ByteArray): Boolean {
        var isValid = false
        if (bytes.size > 2) {
            val frame = ByteArray(bytes.size - 2)
            System.arraycopy(bytes, 1, frame, 0, frame.size)
            val isValidResult = bytes[0] == STX && bytes.size == bytes[1].toUnsignedInt() + 3 && bytes[bytes.size - 1] == lrc(
                frame
            )

            if (isValidResult) {
                isValid = true
            } else if (bytes[bytes.size - 2] == '\r'.code.toByte() && bytes[bytes.size - 1] == '\n'.code.toByte()) {
                isValid = true
            }
        }
        return isValid
    }

    /**
     * XORs all bytes together. It reads bytes[0] first, so an empty array throws.
     */
    fun lrc(bytes: ByteArray): Byte {
        var checksum = bytes[0]
        for (i in 1..<bytes.size) {
            checksum = (checksum.toInt() xor bytes[i].toInt()).toByte()
        }
        return checksum
    }

    /**
     * Reads the first two bytes as low then high: 0x34, 0x12 gives 0x1234 = 4660.
     */
    fun byteArray2ToLeInt(encodedValue: ByteArray): Int {
        return (encodedValue[1].toUnsignedInt() shl 8) or
                (encodedValue[0].toUnsignedInt())
    }

    /**
     * Reads four bytes, least significant first: 0x78, 0x56, 0x34, 0x12 gives 0x12345678.
     */
    fun byteArray4ToLeInt(encodedValue: ByteArray): Int {
        return ((encodedValue[3].toInt() shl 24) or
                (encodedValue[2].toUnsignedInt() shl 16) or
                (encodedValue[1].toUnsignedInt() shl 8) or
                encodedValue[0].toUnsignedInt())
    }

    /**
     * Maps a signed byte to 0..255, so -1 becomes 255.
     */
    fun Byte.toUnsignedInt(): Int =
        when {
            this >= 0 -> this.toInt()
            else -> 256 + this
        }
}
