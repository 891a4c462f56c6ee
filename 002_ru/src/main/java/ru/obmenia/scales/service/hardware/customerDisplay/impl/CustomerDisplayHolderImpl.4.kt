package ru.obmenia.scales.service.hardware.customerDisplay.impl

import ru.obmenia.scales.service.hardware.connection.base.IDeviceInteractor
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder
import ru.obmenia.scales.service.hardware.customerDisplay.utils.CharsetMap
import java.io.IOException

class CustomerDisplayHolderImpl() : ICustomerDisplayHolder {
    private var interactor: IDeviceInteractor? = null

    override suspend fun setHeaderTextColor(color: Int): Boolean {
        setTextColorHeader(color)
        return true
    }

    override suspend fun setHeaderBackgroundColor(color: Int): Boolean {
        setBackGroundColorHeader(color)
        return true
    }

    override suspend fun setFooterText(text: String?): Boolean {
        setFooterMessage(text, "cp866")
        return true
    }

    override suspend fun setFooterTextColor(color: Int): Boolean {
        setTextColorFooter(color)
        return true
    }

    override suspend fun setFooterBackgroundColor(color: Int): Boolean {
        setBackGroundColorFooter(color)
        return true
    }

    private suspend fun restartDevice(): Boolean {
        val byteArray = byteArrayOf(0x02, 0x1D, 0xAA.toByte(), 0x55.toByte())
        // Returns false when no interactor is set.
        return interactor?.write(byteArray) ?: false
    }

    private suspend fun clearLine(): Boolean {
        val byteArray = byteArrayOf(0x18)
        return interactor?.write(byteArray) ?: false
    }

    suspend fun setBodyDefaultText(
        text1: String?,
        text2: String?,
        text3: String?,
        text4: String?,
        charset: String?
    ) : Boolean {
        // String.format writes a null line as the text "null"; only IOException returns false,
        // while a null charset throws from charset!!.
        try {
            // Four lines, each padded to 20 characters
            val str = String.format("%1\$-20s", text1) + String.format(
                "%1\$-20s",
                text2
            ) + String.format("%1\$-20s", text3) + String.format(
                "%1\$-20s",
                text4
            )
            val bytesRaw: ByteArray
            if (charset.equals("cp866", ignoreCase = true)) {
                bytesRaw = ByteArray(80)
                // Assumes at least 80 characters, which the padding guarantees; longer text is cut
                // to the first 80 in this branch only.
                for (i in 0..79) {
                    val c: Char = str[i]
                    if (CharsetMap.cp866Map.containsKey(c.toString())) {
                        val b: Byte = CharsetMap.cp866Map[c.toString()]!!
                        bytesRaw[i] = b
                    } else bytesRaw[i] = c.toString().toByteArray(Charsets.UTF_8)[0]
                }
            } else bytesRaw = str.toByteArray(charset(charset!!))

            // Frame is 0x02 0x07 0x18 followed by the text, e.g. 80 cp866 bytes give 83.
            val bytes = ByteArray(bytesRaw.size + 3)

            bytes[0] = 0x02
            bytes[1] = 0x07
            bytes[2] = 0x18

            for (i in bytesRaw.indices) {
                bytes[i + 3] = bytesRaw[i]
            }

            return interactor?.write(bytes) ?: false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }

    suspend fun setHeaderType(n: Int) : Boolean{
        val bytes = ByteArray(3)
        bytes[0] = 0x02
        bytes[1] = 0x07
        // The hex round trip yields n + 9 itself, e.g. n = 1 sends 0x0A; a negative result throws
        // NumberFormatException.
        bytes[2] = Integer.toHexString(n + 9).toInt(16).toByte()
        return interactor?.write(bytes) ?: false
    }

    private suspend fun setCharset(n: Int) : Boolean{
        val bytes = ByteArray(3)
        bytes[0] = 0x1b
        bytes[1] = 0x52
        bytes[2] = Integer.toHexString(n).toInt(16).toByte()
        return interactor?.write(bytes) ?: false
    }

    private suspend fun setCodepage(n: Int) : Boolean{
        val bytes = ByteArray(3)
        bytes[0] = 0x2.toByte()
        bytes[1] = 0x6.toByte()
        bytes[2] = Integer.toHexString(n).toInt(16).toByte()
        return interactor?.write(bytes) ?: false
    }
}
