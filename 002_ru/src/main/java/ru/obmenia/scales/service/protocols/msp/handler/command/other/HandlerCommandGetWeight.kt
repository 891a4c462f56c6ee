package ru.obmenia.scales.service.protocols.msp.handler.command.other

import javax.inject.Inject
import kotlin.math.round

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithoutPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

/**
 * Вес и тара без пароля (без показаний весов - DEVICE_NOT_INITIALIZED): код результата, вес и тара в граммах (Int, little endian),
 * затем байт признаков (бит 0 - вес стабилен, бит 1 - перевес, бит 2 - недовес).
 */
class HandlerCommandGetWeight @Inject constructor(
    private val scalesHolder: IScalesHolder
) : HandlerCommandWithoutPassword() {

    override val commandCode: ObmeniaScalesCommand get() = ObmeniaScalesCommand.GET_WEIGHT

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val weightAndTare = scalesHolder.getWeightAndTare()
            ?: return byteArrayOf(ObmeniaScaleResults.DEVICE_NOT_INITIALIZED.code)
        var flags = 0
        if (weightAndTare.stable) flags = flags or 1
        if (weightAndTare.overweight) flags = flags or 2
        if (weightAndTare.underweight) flags = flags or 4
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) +
                round(weightAndTare.weight * 1000).toInt().toByteArrayLittleEndian() +
                round(weightAndTare.tare * 1000).toInt().toByteArrayLittleEndian() +
                byteArrayOf(flags.toByte())
    }
}
