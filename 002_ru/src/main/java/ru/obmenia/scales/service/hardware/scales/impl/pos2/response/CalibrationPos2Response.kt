/*
 * Wraps a calibration reply that ends in carriage return and line feed instead of using STX
 * framing. The code is fixed at 67, errorCode at 0 and the result text at null, so only data
 * carries the reply.
 */
package ru.obmenia.scales.service.hardware.scales.impl.pos2.response

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.connection.usbRs.ByteUtils

class CalibrationPos2Response(resp: ByteArray?) :
    Pos2Response {
	
	override val code: Byte
		get() = 67
    override val errorCode: Int
        get() = 0
    override val commandResult: String?
        get() = null
    var data: ByteArray? = null

    init {
        val endbytes = byteArrayOf(13, 10)
        // A null, too short or unterminated reply leaves data null.
        if (resp != null && resp.size >= 2 && resp[resp.size - 2] == endbytes[0] && resp[resp.size - 1] == endbytes[1]) {
            LoggerApp.debug(TAG, ByteUtils.bytesToHexString(resp))
            // The terminator is stripped, so a 7-byte reply gives 5 data bytes, and a reply of
            // only CR LF leaves data null.
            if (resp.size > 2) {
                data = ByteArray(resp.size - 2)
                System.arraycopy(resp, 0, data, 0, data!!.size)
            }
        }
    }

	companion object {
        private const val TAG = "CalibrationPos2Response"
    }
}
