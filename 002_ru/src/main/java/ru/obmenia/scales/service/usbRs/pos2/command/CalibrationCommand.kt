/*
 * Calibration command: it sends a fixed byte sequence without STX or LRC framing, ending in 0x0d
 * 0x0a, and parses the reply as CalibrationPos2Response under code 0x43.
 */
package ru.obmenia.scales.service.usbRs.pos2.command

import ru.obmenia.scales.service.usbRs.pos2.response.CalibrationPos2Response
import ru.obmenia.scales.service.usbRs.pos2.response.Pos2Response

class CalibrationCommand : BasePos2Command() {

    override fun getBytes(): ByteArray {
        return byteArrayOf(0x43, 0x30, 0x30, 0x0d, 0x0a)
    }

    override fun getResponse(bytes: ByteArray): Pos2Response {
        return CalibrationPos2Response(bytes)
    }

    override val code: Byte
        get() = 0x43
}
