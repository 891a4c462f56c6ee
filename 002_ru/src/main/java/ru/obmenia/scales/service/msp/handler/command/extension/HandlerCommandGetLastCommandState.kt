/*
 * Returns the last command state kept by MSPLastCommandDataHandler, serialized to JSON with the
 * injected Gson. The reply is a NO_ERRORS status byte, then a length produced by
 * toByteArrayLittleEndian, then the JSON bytes. An IllegalAccessException maps to
 * ERROR_INVALID_PASSWORD, and any other exception maps to ERROR_INVALID_PARAM.
 */
package ru.obmenia.scales.service.msp.handler.command.extension

import android.util.Log
import com.google.gson.Gson
import javax.inject.Inject
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPLastCommandDataHandler
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.common.ObmeniaScalesError
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandGetLastCommandState @Inject constructor(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val gson: Gson,
) : HandlerCommandWithPassword(settingsManager, passwordManager) {
    companion object {
        const val TAG = "HandlerCommandGetLastCommandState"
    }

    override fun getCommandCode(): ObmeniaScalesCommand = ObmeniaScalesCommand.EXT_GET_LAST_COMMAND_RESULT

    override suspend fun handleData(data: ByteArray, size: UInt): ByteArray {
        return try {
            val state = MSPLastCommandDataHandler.getData()
            val dataToSend = gson.toJson(state)

            Log.d(TAG, dataToSend)

            // The string is encoded as UTF-8, so the length counts bytes rather than characters.
            // For example, a 300-byte JSON gives the Short 300 for the length field.
            val dataToSendBytes = dataToSend.toByteArray()
            val dataToSendSize = dataToSendBytes.size.toShort().toByteArrayLittleEndian()

            byteArrayOf(
                    ObmeniaScalesError.NO_ERRORS.byte,
                *dataToSendSize,
                *dataToSendBytes
            )
        } catch (ex: IllegalAccessException) {
            LoggerApp.log(ex, "HandlerMakeBackup")
            byteArrayOf(
                ObmeniaScalesError.ERROR_INVALID_PASSWORD.byte,
            )
        } catch (ex: Exception) {
            LoggerApp.log(ex, "HandlerMakeBackup")
            byteArrayOf(
                ObmeniaScalesError.ERROR_INVALID_PARAM.byte,
            )
        }
    }

    /**
     * Both hooks are overridden with empty bodies, so any base-class work in them is not done for
     * this command.
     */
    override suspend fun beforeHandleCommand() {
    }

    override suspend fun afterHandleCommand(result: ByteArray) {
    }
}
