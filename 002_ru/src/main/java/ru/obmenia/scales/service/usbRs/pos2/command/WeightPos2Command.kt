/*
 * Weight request with password under code 0x3a: BasePasswordPos2Command frames it, and
 * WeightPos2Response parses the reply into status flags, weight and tare.
 */
package ru.obmenia.scales.service.usbRs.pos2.command

import ru.obmenia.scales.service.usbRs.pos2.response.Pos2Response
import ru.obmenia.scales.service.usbRs.pos2.response.WeightPos2Response

/**
 * Код 0x3a (":") - запрос веса + пароль
 */
class WeightPos2Command : BasePasswordPos2Command {
    constructor()
    constructor(password: String?) : super(password!!)

    override fun getResponse(bytes: ByteArray): Pos2Response {
        return WeightPos2Response(bytes)
    }

    override val code: Byte
        get() = 0x3a
}
