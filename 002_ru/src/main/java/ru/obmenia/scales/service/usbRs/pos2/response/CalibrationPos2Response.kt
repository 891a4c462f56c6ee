/*
 * Reply to the calibration command: its data is kept and logged as hex only when it ends in 0x0d
 * 0x0a, while the code is always 0x43 and the error code is 0.
 */
package ru.obmenia.scales.service.usbRs.pos2.response

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.usbRs.ByteUtils

/**
 * Ответ от весов Pos2 на команду калибровки
 */
class CalibrationPos2Response(resp: ByteArray?) : Pos2Response {

    var data: ByteArray? = null

    init {
        if (resp != null && resp.size >= 2 && (resp[resp.size - 2] == 0x0d.toByte() && resp[resp.size - 1] == 0x0a.toByte())) {
            LoggerApp.debug(TAG, ByteUtils.bytesToHexString(resp))
            // The data is the reply without its last two bytes, so a bare two-byte terminator
            // leaves data null.
            if (resp.size > 2) {
                data = ByteArray(resp.size - 2)
                System.arraycopy(resp, 0, data!!, 0, data!!.size)
            }
        }
    }

    override val code: Byte
        get() = 0x43

    override val commandResult: String?
        get() = null

    override val errorCode: Int
        get() = 0

    companion object {
        private const val TAG = "CalibrationPos2Response"
    }
}
