/*
 * Answers a weight query with the current scale reading. handleData asks the scales holder for
 * weight and tare and keeps only the weight. It turns that into a rounded integer in thousandths
 * and sends it after the success code. The request payload is not read. If the holder has no
 * reading, the reply is still a success with a weight of 0.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import javax.inject.Inject
import kotlin.math.round

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandGetCurrentWeight @Inject constructor(
    settingsManager: ISettingsManager,
    private val scalesHolder: IScalesHolder,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(
    settingsManager, passwordManager
) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.QUERY_CURRENT_WEIGHT

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): UByteArray {
        // The weight is scaled by 1000 and then rounded, so 1.2509 becomes 1251. If
        // there is no reading, 0 is sent instead of an error.
        val currentWeight = (scalesHolder.getWeightAndTare()?.weight?.times(1000)?.let { round(it).toInt() } ?: 0)
        // The reply is three bytes: the success code, then the weight as a 16-bit value with the
        // low byte first. For example, 1251 becomes 0xE3 0x04. toShort keeps only the low 16 bits,
        // so a value above 32767 wraps: 70000 would be sent as 4464.
        return byteArrayOf(
            ObmeniaScaleResults.NO_ERRORS.code,
            /* weight:  */
            *currentWeight.toShort().toByteArrayLittleEndian() /* TODO: Проверить правильная ли последовательность байт */
        ).toUByteArray()
    }
}
