/*
 * Builds the frame for a password-protected POS2 command: a length byte, the command code and the
 * password bytes, which are then passed to the inherited getBytes(ByteArray).
 */
package ru.obmenia.scales.service.hardware.scales.impl.pos2.command

abstract class BasePasswordPos2Command @JvmOverloads constructor(private var password: String = "0030") :
    BasePos2Command() {
    override fun getBytes(): ByteArray {
        val cmd = ByteArray(password.length + 2)
        // The length byte counts everything after itself, so the default four-character password
        // gives a 6-byte array and a length byte of 5.
        cmd[0] = (cmd.size - 1).toByte()
        cmd[1] = code
        val b: ByteArray = password.toByteArray(Charsets.UTF_8)
        // The array is sized by character count, so it matches the copied bytes only when each
        // character encodes to one UTF-8 byte.
        System.arraycopy(b, 0, cmd, 2, b.size)
        return super.getBytes(cmd)
    }
}
