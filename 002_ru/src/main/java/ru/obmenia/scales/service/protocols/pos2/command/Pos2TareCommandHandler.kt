/*
 * Handles the tare command by taring whatever weight is currently on the scales, and replies with
 * a single status byte; the payload, password and host are not read.
 */
package ru.obmenia.scales.service.protocols.pos2.command

import javax.inject.Inject
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.protocols.pos2.command.base.Pos2WithPasswordBaseCommandHandler

class Pos2TareCommandHandler @Inject constructor(
    private val scalesHolder: IScalesHolder
) : Pos2WithPasswordBaseCommandHandler() {
    override val commandCode: Pos2CommandType get() = Pos2CommandType.TARE

    override suspend fun handleData(data: ByteArray, password: String, host: IpHost): ByteArray {
        val tareResponse = scalesHolder.setTareCurrentWeight()

        // The mapping is inverted: 0x0 reports that setTareCurrentWeight succeeded and 0x1 that it
        // returned false.
        return byteArrayOf(if (!tareResponse) 0x1 else 0x0)
    }
}
