/*
 * Zero command with password: it uses the same framing as the tare command under code 0x30, and
 * BasePos2Response reads only the code and error code from the reply.
 */
package ru.obmenia.scales.service.usbRs.pos2.command

import ru.obmenia.scales.service.usbRs.pos2.response.BasePos2Response
import ru.obmenia.scales.service.usbRs.pos2.response.Pos2Response

/**
 * Код 0x30 ("0") - Set Zero + пароль
 */
class SetZeroPos2Command : BasePasswordPos2Command {

    constructor()
    constructor(password: String?) : super(password!!)

    override fun getResponse(bytes: ByteArray): Pos2Response {
        return BasePos2Response(bytes)
    }

    override val code: Byte
        get() = 0x30


}
