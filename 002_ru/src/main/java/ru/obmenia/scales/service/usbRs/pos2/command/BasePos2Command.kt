/*
 * Shared base for Pos2 commands: it frames a payload between STX and an LRC byte, and it accepts a
 * reply only when the code matches and the error code is zero.
 */
package ru.obmenia.scales.service.usbRs.pos2.command

import ru.obmenia.scales.service.usbRs.ByteUtils
import ru.obmenia.scales.service.usbRs.pos2.response.Pos2Response

abstract class BasePos2Command : Pos2Command {

    protected fun getBytes(commandCnt: ByteArray): ByteArray {
        val resultBytes = ByteArray(commandCnt.size + 2)
        resultBytes[0] = ByteUtils.STX
        System.arraycopy(commandCnt, 0, resultBytes, 1, commandCnt.size)
        // The LRC covers only the payload, not STX, so 6 payload bytes give an 8-byte frame.
        resultBytes[resultBytes.size - 1] = ByteUtils.lrc(commandCnt)
        return resultBytes
    }

    override fun validateResponse(incResponse: Pos2Response?): Boolean {
        return if (incResponse == null) {
            false
        } else code == incResponse.code && incResponse.errorCode == 0

    }
}
