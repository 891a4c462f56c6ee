/*
 * Parses a raw POS2 reply into a command code, an error code and an optional payload. A lone NAK
 * byte sets code and errorCode to -1, which ErrorCodes maps to its interface-error text. An STX
 * frame is read as STX, length, command code, error code, then payload. Any other first byte
 * leaves code and errorCode at 0 and data null.
 */
package ru.obmenia.scales.service.hardware.scales.impl.pos2.response

import ru.obmenia.scales.service.hardware.connection.usbRs.ByteUtils

open class BasePos2Response(resp: ByteArray) :
    Pos2Response {
    final override var code: Byte = 0
    final override var errorCode = 0
    var data: ByteArray? = null

    init {
        if (resp.size == 1
            && resp[0] == ByteUtils.NAK
        ) {
            code = -1
            errorCode = -1
            data = null
        } else if (resp[0] == ByteUtils.STX) {
            // The length counts the command code, the error code and the payload bytes.
            val len = resp[1]

            code = resp[2]
            // error codes are unsigned bytes (0x96 and above must not become negative)
            errorCode = resp[3].toInt() and 0xFF
            // A payload exists only when the length exceeds 2, so a length of 5 copies 3 bytes
            // starting at index 4.
            if (len > 2) {
                data = ByteArray(len - 2)
                System.arraycopy(resp, 4, data, 0, data!!.size)
            }
        }
    }

    override val commandResult: String
        get() = ErrorCodes().getMessageByCode(errorCode)

    override fun toString(): String {
        return "Code: $code, errorCode: $errorCode"
    }
}
