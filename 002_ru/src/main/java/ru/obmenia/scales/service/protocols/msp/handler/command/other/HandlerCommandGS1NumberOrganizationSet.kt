/*
 * Stores a new GS1 organization number taken from the request payload and replies with the
 * NO_ERRORS result code alone. The bytes selected from index 4 are decoded little-endian into a
 * UInt, turned into an Int and passed to settings. The size and host arguments are not used.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.setNumberOrganizationGS1
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toUIntFromLittleEndian

class HandlerCommandGS1NumberOrganizationSet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_GS1_NUMBER_ORGANIZATION

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Low byte comes first. For example, payload bytes 0x10 0x27 followed by zeros decode to
        // 0x2710, which is 10000, and that value is stored.
        settingsManager.setNumberOrganizationGS1(
            data
                .subArray(4, 7)
                .toUIntFromLittleEndian()
                .toInt()
        )
        // The reply does not echo the stored value back.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
