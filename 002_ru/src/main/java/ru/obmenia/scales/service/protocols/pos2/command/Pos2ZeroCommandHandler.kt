/*
 * Handles the zero command by asking the scales holder to zero the platform, ignoring the request
 * payload, password and host.
 */
package ru.obmenia.scales.service.protocols.pos2.command

import javax.inject.Inject
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.protocols.pos2.command.base.Pos2WithPasswordBaseCommandHandler

class Pos2ZeroCommandHandler @Inject constructor(
    private val scalesHolder: IScalesHolder
) : Pos2WithPasswordBaseCommandHandler() {
    override val commandCode: Pos2CommandType get() {
        return Pos2CommandType.ZERO
    }

    override suspend fun handleData(data: ByteArray, password: String, host: IpHost): ByteArray {
        scalesHolder.setZero()

        // The reply is always 0x0, since nothing from setZero is read here.
        return byteArrayOf(0x0)
    }
}
