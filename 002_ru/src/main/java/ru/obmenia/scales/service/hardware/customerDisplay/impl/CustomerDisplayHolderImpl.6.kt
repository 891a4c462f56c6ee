package ru.obmenia.scales.service.hardware.customerDisplay.impl

import java.io.IOException
import java.nio.charset.Charset
import ru.obmenia.scales.service.hardware.connection.base.IDeviceInteractor
import ru.obmenia.scales.service.hardware.customerDisplay.ICustomerDisplayHolder
import ru.obmenia.scales.service.hardware.customerDisplay.utils.CharsetMap

class CustomerDisplayHolderImpl : ICustomerDisplayHolder {

    private var interactor: IDeviceInteractor? = null

    /**
     * Display information on upper string
     *
     * @param message : string, padded to 20 characters
     * @return true if the command was written
     */
    private suspend fun setHeaderMessage(message: String, encode: String): Boolean {
        return try {
            // Pads on the right to at least 20 characters; longer text is kept whole here.
            val formattedMessage = String.format("%1\$-20s", message)
            // The cp866 branch always yields exactly 20 bytes, taking only the first 20
            // characters. Other charsets encode the whole padded string, so longer text is not
            // cut.
            val messageBytes = if (encode.equals("cp866", ignoreCase = true)) {
                val arr = ByteArray(20)
                for (i in 0..19) {
                    val char = formattedMessage[i]
                    // A character missing from the map falls back to the first byte of its
                    // default-charset encoding.
                    if (CharsetMap.cp866Map.containsKey(char.toString())) arr[i] =
                        CharsetMap.cp866Map[char.toString()]!!
                    else arr[i] = char.toString().toByteArray()[0]
                }
                arr
            } else {
                // An unknown encoding name makes Charset.forName throw an exception that is not an
                // IOException, so it is not caught here.
                val charset = Charset.forName(encode)
                formattedMessage.toByteArray(charset)
            }
            // Four header bytes, the text, then a 0x00 terminator. For 20 text bytes that is 25
            // bytes, with the terminator at index 24.
            val command = ByteArray(messageBytes.size + 5)
            command[0] = 0x02
            command[1] = 0x07
            command[2] = 0x16
            // 0x06 here and 0x07 in the footer frame are the only difference between the two
            // commands.
            command[3] = 0x06
            for (i in messageBytes.indices) command[i + 4] = messageBytes[i]
            command[messageBytes.size + 4] = 0x00
            // With no interactor set, nothing is sent and the result is false.
            interactor?.write(command) ?: false
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Display information on footer string
     *
     * @param message : String, padded to 60 characters
     * @return true if the command was written
     */
    private suspend fun setFooterMessage(message: String, encode: String): Boolean {
        return try {
            // Same frame as the header, but the text is padded to 60 characters.
            val formattedMessage = String.format("%1\$-60s", message)
            val messageBytes = if (encode.equals("cp866", ignoreCase = true)) {
                val arr = ByteArray(60)
                for (i in 0..59) {
                    val char = formattedMessage[i]
                    if (CharsetMap.cp866Map.containsKey(char.toString())) arr[i] =
                        CharsetMap.cp866Map[char.toString()]!!
                    else arr[i] = char.toString().toByteArray()[0]
                }
                arr
            } else {
                val charset = Charset.forName(encode)
                formattedMessage.toByteArray(charset)
            }
            val command = ByteArray(messageBytes.size + 5)
            command[0] = 0x02
            command[1] = 0x07
            command[2] = 0x16
            command[3] = 0x07
            for (i in messageBytes.indices) command[i + 4] = messageBytes[i]
            command[messageBytes.size + 4] = 0x00
            interactor?.write(command) ?: false
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Implementation of scrolling of information on the footer line
     *
     * @param enable : boolean
     * @return true if the command was written
     */

    private suspend fun setFooterMessageScroll(enable: Boolean): Boolean {
        val command: ByteArray
        if (enable) {
            // Enabling sends 0x04; disabling sends 0x06.
            command = byteArrayOf(0x02, 0x07, 0x16, 0x09, (0x04 or 0x00).toByte())
        } else {
            command = byteArrayOf(0x02, 0x07, 0x16, 0x09, (0x04 or 0x02).toByte())
        }
        return interactor?.write(command) ?: false

    }

    /**
     * Display string with dynamic information
     *
     * @param text : String
     * @param charset : name of the encoding
     * @return true if the command was written
     */
    suspend fun displayUpperLineScroll(text: String, charset: String): Boolean {
        return try {
            val messageBytes = if (charset.equals("cp866", ignoreCase = true)) {
                // Not padded, so the frame length follows the text. For example, "ABC" gives a
                // 7-byte command.
                val arr = ByteArray(text.length)
                for (i in 0..text.length - 1) {
                    val char = text[i]
                    // the key check uses the library map, the value comes from the app map
                    if (com.pavolibrary.utils.CharsetMap.cp866Map.containsKey(char.toString())) arr[i] =
                        CharsetMap.cp866Map[char.toString()]!!
                    else arr[i] = char.toString().toByteArray()[0]
                }
                arr
            } else {
                val targetCharset = Charset.forName(charset)
                text.toByteArray(targetCharset)
            }
            // Three header bytes, the text, then a 0x0D terminator.
            val command = ByteArray(messageBytes.size + 4)
            command[0] = 0x1B
            command[1] = 0x51
            command[2] = 0x44
            for (i in messageBytes.indices) command[i + 3] = messageBytes[i]
            command[messageBytes.size + 3] = 0x0D
            interactor?.write(command) ?: false
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

}
