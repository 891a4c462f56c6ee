/*
 * Sets the scale tare on the set-tare command through IScalesHolder, after the password base
 * class. A request of at least 8 bytes carries a 4-byte tare at offset 4. In that field, zero
 * means tare by the current weight, a positive value sets a fixed tare, and a negative value is
 * rejected. Shorter requests always tare by the current weight. Whenever a scale call returns
 * false, the reply is the invalid-parameter result.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.DataBytesHolder
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian

class HandlerCommandSetTareByCurrentWeight @Inject constructor(
    settingsManager: ISettingsManager,
    private val scalesHolder: IScalesHolder,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand = ObmeniaScalesCommand.SET_TARE

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The data.size value, not the size argument, decides whether the tare field is present.
        if (data.size >= 8) {
            // DataBytesHolder wraps the bytes from offset 4 on, and the four bytes read by next(4)
            // are decoded by toIntFromLittleEndian.
            val holder = DataBytesHolder(data.subArray(4).toByteArray())
            val tare = holder.next(4).toIntFromLittleEndian()
            if (tare == 0) {
                val success: Boolean = scalesHolder.setTareCurrentWeight()
                return if (success) {
                    byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
                } else {
                    byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
                }
            } else if (tare >= 0) {
                val success: Boolean = scalesHolder.setTare(tare / 1000.0)
                return if (success) {
                    byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
                } else {
                    byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
                }
            } else {
                // A negative decoded value is refused without any call to the scale.
                return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
            }
        } else {
            // Requests shorter than 8 bytes carry no tare value, so they take the current-weight
            // path.
            val success: Boolean = scalesHolder.setTareCurrentWeight()
            return if (success) {
                byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
            } else {
                byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
            }
        }
    }

}
