/*
 * Weight request identified by code ':'; replies are parsed into weight responses carrying status
 * flags, weight and tare.
 */
package ru.obmenia.scales.service.hardware.scales.impl.pos2.command

import ru.obmenia.scales.service.hardware.scales.impl.pos2.response.Pos2Response
import ru.obmenia.scales.service.hardware.scales.impl.pos2.response.WeightPos2Response

class WeightPos2Command : BasePasswordPos2Command {

    constructor() : super()

    /**
     * A null password throws at the non-null assertion before reaching the base.
     */
    constructor(password: String?) : super(password!!)

    override val code: Byte
        get() = ':'.toByte()

    override fun getResponse(bytes: ByteArray): Pos2Response {
        return WeightPos2Response(bytes)
    }
}
