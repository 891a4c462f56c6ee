/*
 * Answers the extended DB-version query with a fixed value rather than anything read at run time:
 * a NO_ERRORS byte followed by the constant 0x24 as an unsigned 16-bit number encoded through
 * toByteArrayLittleEndian. The injected settings and password managers are only passed up to
 * HandlerCommandWithPassword.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

/**
 *  Чтение версии БД весов
 */
class HandlerCommandGetDbVersion @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_GET_SCALE_DB_VERSION
    companion object {
        const val TAG = "HandlerGetBackupStatus"
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        try {
            LoggerApp.debug(TAG, "handle get DB version")
            // The version is a compile-time constant, so changing the reported DB version means
            // editing this literal.
            val version = 0x24.toShort().toUShort()
            return byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) +
                    version.toByteArrayLittleEndian()
        } catch (iae: IllegalAccessException) {
            LoggerApp.log(iae, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            LoggerApp.log(e, TAG)
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
