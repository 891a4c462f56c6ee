/*
 * Handles the request that sets the GS1 organization number. It extends
 * HandlerCommandWithPassword, which receives the settings and password managers. handleData pulls
 * an integer from a fixed spot in the payload, saves it through the settings manager and always
 * replies with a single success byte. It does not check the value.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.setNumberOrganizationGS1
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.subArray
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian

class HandlerCommandGS1NumberOrganizationSet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.SET_GS1_NUMBER_ORGANIZATION

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost
    ): ByteArray {
        // The bytes from offset 4 up to index 7 are read as a little-endian integer, so the low
        // byte comes first. Any bytes before offset 4 are not read here.
        val gsComOrg = data.subArray(4, 7).toIntFromLittleEndian()
        settingsManager.setNumberOrganizationGS1(gsComOrg)
        // The reply is one byte, the success code. Any failure from the settings call is thrown to
        // the caller rather than sent as a code.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code)
    }
}
