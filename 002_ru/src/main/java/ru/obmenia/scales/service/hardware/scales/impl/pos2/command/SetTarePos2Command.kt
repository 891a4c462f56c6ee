/*
 * Tare command identified by code '1'; replies are parsed as plain base responses.
 */
package ru.obmenia.scales.service.hardware.scales.impl.pos2.command

import ru.obmenia.scales.service.hardware.scales.impl.pos2.response.BasePos2Response
import ru.obmenia.scales.service.hardware.scales.impl.pos2.response.Pos2Response

class SetTarePos2Command : BasePasswordPos2Command {
    constructor() : super()

    /**
     * A null password throws at the non-null assertion before reaching the base.
     */
    constructor(password: String?) : super(password!!)

    override val code: Byte
        get() = '1'.toByte()

    override fun getResponse(bytes: ByteArray): Pos2Response {
        return BasePos2Response(bytes)
    }
}
