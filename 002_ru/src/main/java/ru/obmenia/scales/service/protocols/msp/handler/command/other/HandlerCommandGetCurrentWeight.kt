/*
 * Reports the current reading from the scales holder as a NO_ERRORS byte plus a two-byte
 * little-endian value in thousandths. Only the weight part of getWeightAndTare is used: the tare
 * is ignored and the request bytes are not read.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import javax.inject.Inject
import kotlin.math.round

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandGetCurrentWeight @Inject constructor(
    settingsManager: ISettingsManager,
    private val scalesHolder: IScalesHolder,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.QUERY_CURRENT_WEIGHT

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The reading is multiplied by 1000 and rounded, so 1.25 becomes 1250. When
        // there is no reading at all, 0 is sent with NO_ERRORS.
        val weight = scalesHolder.getWeightAndTare()?.weight?.times(1000)?.let { round(it).toInt() } ?: 0

        // toShort keeps only the low 16 bits, so the sent value matches the scaled reading only
        // from -32768 to 32767. For example, 1250 is 0x04E2 and goes out as 0xE2 0x04 after the
        // code byte.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) +
                weight.toShort().toByteArrayLittleEndian()
    }
}
