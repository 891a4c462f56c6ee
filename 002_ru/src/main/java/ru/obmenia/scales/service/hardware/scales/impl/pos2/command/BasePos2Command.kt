/*
 * Shared base for scale commands: frames a payload for sending, and accepts a reply only when it
 * echoes this command's code with error code 0.
 */
package ru.obmenia.scales.service.hardware.scales.impl.pos2.command

import ru.obmenia.scales.service.hardware.connection.usbRs.ByteUtils
import ru.obmenia.scales.service.hardware.scales.impl.pos2.response.Pos2Response

abstract class BasePos2Command : Pos2Command {

    protected fun getBytes(commandCnt: ByteArray): ByteArray {
        val data = ByteArray(commandCnt.size + 2)
        data[0] = ByteUtils.STX
        System.arraycopy(commandCnt, 0, data, 1, commandCnt.size)
        // The LRC covers only the payload, not the STX byte, so a 3-byte payload yields a 5-byte
        // frame.
        data[data.size - 1] = ByteUtils.lrc(commandCnt)
        return data
    }

    override fun validateResponse(incResponse: Pos2Response?): Boolean {
        if (incResponse == null)
            return false
        return code == incResponse.code && incResponse.errorCode == 0
    }
}
