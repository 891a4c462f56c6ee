/*
 * Handles the extended last-command-result query by returning a NO_DATA status, a two-byte length
 * and a fixed text as its bytes. It overrides the before and after hooks of
 * HandlerCommandWithPassword: the before hook accepts every query with NO_ERRORS without reading
 * it, and the after hook does nothing, so the inherited versions of those steps are not run for
 * this command.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension

import com.google.gson.Gson

import javax.inject.Inject

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.common.ScaleProtocolPacketData
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandGetLastCommandState @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val gson: Gson
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_GET_LAST_COMMAND_RESULT

    companion object {
        const val TAG = "HandlerCommandGetLastCommandState"
    }

    override suspend fun beforeHandleCommand(query: ScaleProtocolPacketData): ObmeniaScaleResults {
        return ObmeniaScaleResults.NO_ERRORS
    }

    override suspend fun afterHandleCommand(result: ByteArray) {

    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        return try {
            // toByteArray() encodes in UTF-8, where each Cyrillic letter takes two bytes, so the
            // length sent is the byte count rather than the character count.
            val strResult = "Требуется реализация команды".toByteArray()
            // Reply layout: status byte, then the length as a Short through
            // toByteArrayLittleEndian, then the text bytes.
            byteArrayOf(ObmeniaScaleResults.NO_DATA.code) +
                    strResult.size.toShort().toByteArrayLittleEndian() +
                    strResult
        } catch (iae: IllegalAccessException) {
            LoggerApp.log(iae, "HandlerMakeBackup")
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PASSWORD.code)
        } catch (e: Exception) {
            LoggerApp.log(e, "HandlerMakeBackup")
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}
