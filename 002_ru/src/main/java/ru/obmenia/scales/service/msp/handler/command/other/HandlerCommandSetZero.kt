/*
 * Handles SET_ZERO by calling setZero on the scales holder and replying with the single NO_ERRORS
 * byte. The class only supplies the command code and handleData to the HandlerCommandWithPassword
 * base.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandSetZero @Inject constructor(
    settingsManager: ISettingsManager, private val scalesHolder: IScalesHolder,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_ZERO

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Nothing returned by setZero is examined, so the reply does not depend on whether zeroing
        // worked.
        scalesHolder.setZero()
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
