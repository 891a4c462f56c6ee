/*
 * Answers the GS1 organization number query with a one-byte NO_ERRORS result code followed by the
 * number stored in settings, written lowest byte first. The settings and password managers are
 * handed to HandlerCommandWithPassword, and handleData does not read the request bytes, size or
 * host.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getNumberOrganizationGS1
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandGS1NumberOrganizationGet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_GS1_NUMBER_ORGANIZATION

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Read from settings on every call, so nothing is cached in this handler.
        val numberOrganizationGS1 = settingsManager.getNumberOrganizationGS1()

        // The result code always comes first, and the number's own bytes follow low byte first.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) +
                numberOrganizationGS1.toByteArrayLittleEndian()
    }
}
