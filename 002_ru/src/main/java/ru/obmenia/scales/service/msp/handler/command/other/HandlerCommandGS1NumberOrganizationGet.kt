/*
 * Returns the GS1 organization number kept in settings. The stored value, converted to Int,
 * follows a success code as little-endian bytes, and the request payload is not read here.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import javax.inject.Inject

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getNumberOrganizationGS1
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandGS1NumberOrganizationGet @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.GET_GS1_NUMBER_ORGANIZATION

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // settingsManager comes from the HandlerCommandWithPassword base, which receives it
        // through the constructor.
        val result = settingsManager.getNumberOrganizationGS1().toInt()
        // Reply layout: the NO_ERRORS code first, then the bytes of the Int with the lowest byte
        // first.
        return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) + result.toByteArrayLittleEndian()
    }
}
