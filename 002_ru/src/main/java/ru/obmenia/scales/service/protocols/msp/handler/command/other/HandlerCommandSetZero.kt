/*
 * Handles the SET_ZERO command by asking the held scales to set zero, then replying with a single
 * result byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.hardware.scales.base.IScalesHolder
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandSetZero @Inject constructor(
    settingsManager: ISettingsManager,
    private val scalesHolder: IScalesHolder,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode get() = ObmeniaScalesCommand.SET_ZERO

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // The data, size and host arguments go unused, because zeroing takes no payload.
        scalesHolder.setZero()
        // The response is one byte, the NO_ERRORS code. It is built right after setZero() is
        // called.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
