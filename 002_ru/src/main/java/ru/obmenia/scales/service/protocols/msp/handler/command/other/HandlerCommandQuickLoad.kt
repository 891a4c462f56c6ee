/*
 * Accepts the quick-load command through the password-checking base class and replies with only
 * the no-errors result byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

class HandlerCommandQuickLoad @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand = ObmeniaScalesCommand.QUICK_LOAD

    /**
     * Does no work here: the request bytes, size and host are ignored, so any call that reaches
     * this method reports success with the single no-errors byte.
     */
    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }

}
