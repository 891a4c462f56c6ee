/*
 * Calibration command that sends a fixed byte sequence without the base framing helper, and wraps
 * replies as calibration responses that the base validation matches by code.
 */
package ru.obmenia.scales.service.hardware.scales.impl.pos2.command

import ru.obmenia.scales.service.hardware.scales.impl.pos2.response.CalibrationPos2Response
import ru.obmenia.scales.service.hardware.scales.impl.pos2.response.Pos2Response

class CalibrationCommand : BasePos2Command() {

    override fun getBytes(): ByteArray {
        return byteArrayOf(0x43, 0x30, 0x30, 0x0d, 0x0a)
    }

    override val code: Byte
        get() = 'C'.toByte()

    override fun getResponse(bytes: ByteArray): Pos2Response {
        return CalibrationPos2Response(bytes)
    }
}
