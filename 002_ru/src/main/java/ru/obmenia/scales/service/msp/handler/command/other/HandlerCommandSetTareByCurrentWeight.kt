/*
 * Handles SET_TARE by asking the scales holder either to tare by the current weight or to set an
 * explicit tare value. The payload's first four bytes are skipped, and the next four are read as a
 * little-endian Int. A parameter of 0, or a payload too short to hold one, means tare by current
 * weight. A positive parameter is divided by 1000 and passed as a Float, and a negative one is
 * rejected. The boolean from the scales holder picks NO_ERRORS or ERROR_INVALID_PARAM as the
 * single reply byte.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.DataBytesHolder
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian

class HandlerCommandSetTareByCurrentWeight @Inject constructor(
    settingsManager: ISettingsManager, private val scalesHolder: IScalesHolder,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_TARE

    override suspend fun handleData(
        data: UByteArray, size: Int, host: IpHost
    ): ByteArray {
        // Eight bytes are needed: four skipped leading bytes plus the four-byte parameter.
        if (data.size >= 8) {
            val holder = DataBytesHolder(data.subArray(4).toByteArray())
            // A value of 0 tares by the current weight
            when (val param = holder.next(4).toIntFromLittleEndian()) {
                0 ->
                    return if (scalesHolder.setTareCurrentWeight()) byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
                    else byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)

                else -> {
                    if (param < 0) return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
                    // Example: a parameter of 1500 becomes setTare(1.5f). A false result from the
                    // holder is reported as an invalid parameter rather than as a device fault.
                    return if (scalesHolder.setTare(param / 1000f))
                        byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
                    else
                        byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
                }
            }
        } else {
            // With fewer than eight bytes there is no parameter, so this path behaves the same as
            // a parameter of 0.
            return if (scalesHolder.setTareCurrentWeight())
                byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
            else
                byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
