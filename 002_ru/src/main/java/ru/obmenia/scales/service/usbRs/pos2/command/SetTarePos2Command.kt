/*
 * Tare command with password: BasePasswordPos2Command builds the frame from code 0x31, and
 * BasePos2Response reads only the code and error code from the reply.
 */
package ru.obmenia.scales.service.usbRs.pos2.command

import ru.obmenia.scales.service.usbRs.pos2.response.BasePos2Response
import ru.obmenia.scales.service.usbRs.pos2.response.Pos2Response

/**
 * Код 0x31 ("1") - Set Tare + пароль
 */
class SetTarePos2Command : BasePasswordPos2Command {

    constructor()
    constructor(password: String?) : super(password!!)

    override fun getResponse(bytes: ByteArray): Pos2Response {
        return BasePos2Response(bytes)
    }

    override val code: Byte
        get() = 0x31

}
