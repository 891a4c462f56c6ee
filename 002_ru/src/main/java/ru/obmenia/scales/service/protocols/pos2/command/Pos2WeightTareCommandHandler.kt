/*
 * Sets an explicit tare value. The tare is read from the first two request bytes, converted from
 * thousandths, and passed to the scales holder; the reply is one status byte.
 */
package ru.obmenia.scales.service.protocols.pos2.command

import javax.inject.Inject
import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.protocols.pos2.command.base.Pos2WithPasswordBaseCommandHandler
import ru.obmenia.scales.service.util.extensions.toUShortFromLittleEndian

class Pos2WeightTareCommandHandler @Inject constructor(
    private val scalesHolder: IScalesHolder
) : Pos2WithPasswordBaseCommandHandler() {

    override val commandCode: Pos2CommandType get() = Pos2CommandType.WEIGHT_TARE

    override suspend fun handleData(data: ByteArray, password: String, host: IpHost): ByteArray {
        // Needs at least two data bytes, otherwise indexing throws; e.g. bytes 0xF4, 0x01 decoded
        // as a little-endian short give 500, so the tare is 0.5.
        val tareWeightInt: UInt = byteArrayOf(data[0], data[1]).toUShortFromLittleEndian().toUInt()
        val tareWeightRaw = tareWeightInt.toDouble() / 1000
        val tareResponse = scalesHolder.setTare(tareWeightRaw)

        // Same convention as the plain tare command: 0x0 means success, 0x1 failure.
        return byteArrayOf(if (!tareResponse) 0x1 else 0x0)
    }
}
