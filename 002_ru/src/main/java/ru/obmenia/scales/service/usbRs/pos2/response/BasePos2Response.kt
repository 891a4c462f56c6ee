/*
 * Parses a Pos2 reply in one of three forms: a lone NAK byte, an STX frame with code, error code
 * and payload, or a reply ending in 0x0d 0x0a that is left at its defaults.
 */
package ru.obmenia.scales.service.usbRs.pos2.response

import ru.obmenia.scales.service.usbRs.ByteUtils

/**
 * Базовый ответ от весов Pos2
 */
open class BasePos2Response(resp: ByteArray) : Pos2Response {

    final override var code: Byte = 0
    final override var errorCode: Int = 0
    var data: ByteArray? = null

    init {
        // A code and error code of -1 make validateResponse fail, and ErrorCodes maps -1 to its
        // NAK text.
        if (resp.size == 1 && resp[0] == ByteUtils.NAK) {
            code = -1
            errorCode = -1
            data = null
        } else if (resp[0] == ByteUtils.STX) {
            val respMsgLen = resp[1]
            code = resp[2]
            errorCode = resp[3].toInt()
            // The length also counts the code and error code, so a length of 10 yields 8 payload
            // bytes copied from index 4.
            if (respMsgLen > 2) {
                data = ByteArray(respMsgLen - 2)
                System.arraycopy(resp, 4, data!!, 0, data!!.size)
            }
        } else if (resp.size >= 2 && resp[resp.size - 2] == 0x0d.toByte() && resp[resp.size - 1] == 0x0a.toByte()) {
            // ответ на калибровку возвращается без стандартного формата
        }
    }

    override val commandResult: String?
        get() = ErrorCodes().getMessageByCode(errorCode)

    override fun toString(): String {
        return String.format("Code: %s, errorCode: %s", code, errorCode)
    }
}
