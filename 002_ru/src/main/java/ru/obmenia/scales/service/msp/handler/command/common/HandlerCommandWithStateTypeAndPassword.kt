/*
 * Base for stateful commands whose packets carry a data type byte. A GetCommandState packet
 * returns the stored state and message. Any other packet first claims the command for the sending
 * host and is then passed on. The shared MSPCommandStateHandler lets only one stateful command run
 * at a time, owned by the host that started it. afterHandleCommand turns the first reply byte into
 * the state the command finishes with.
 */
package ru.obmenia.scales.service.msp.handler.command.common

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPCommandStateHandler
import ru.obmenia.scales.service.msp.ObmeniaProtocolPacketData
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.handler.command.extension.base.MSPDataType
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

abstract class HandlerCommandWithStateTypeAndPassword(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val commandStateHandler: MSPCommandStateHandler
) : HandlerCommandWithStateAndPassword(settingsManager, passwordManager, commandStateHandler) {

    override suspend fun beforeHandleCommand(data: ObmeniaProtocolPacketData): ObmeniaScaleResults {
        return ObmeniaScaleResults.NO_ERRORS
    }

    override suspend fun afterHandleCommand(result: ByteArray) {
        // A zero first byte means success, and an unknown non-zero code falls back to
        // ERROR_INVALID_PARAM. The result must hold at least one byte.
        val results = if (result[0] == 0x00.toByte()) ObmeniaScaleResults.NO_ERRORS
        else
            ObmeniaScaleResults.getByCodeOrNull(result[0]) ?: ObmeniaScaleResults.ERROR_INVALID_PARAM

        markCommandAsFinished(results, null)
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Byte 4 of the payload selects the packet data type, read as a value from 0 to 255.
        val type = data[4].toInt() and 0xFF
        try {
            // getByCode is used only for the log text, so an unknown code lands in the catch and
            // does not stop handling.
            LoggerApp.debug("HandlerUploadFile", "packet type: ${MSPDataType.getByCode(type)}")
        } catch (e: Exception) {
            LoggerApp.debug("HandlerUploadFile", "unknown packet type ($type)")
        }

        val commandState = commandStateHandler.getCommandState(commandCode)

        if (type == MSPDataType.GetCommandState.code) {
            // Busy flag is 1 while busy, 2 after a failed run and 0 otherwise. The error code byte
            // below is non-zero only in the failed case.
            val b: Byte = if (commandState == ObmeniaScaleResults.IS_BUSY) 1 else {
                if (commandState != ObmeniaScaleResults.NO_ERRORS) 2 else 0
            }
            val commandMessage = commandStateHandler.getCommandMessage(commandCode)
            // A missing message becomes an empty array, giving length bytes 00 00, while the
            // message "ok" gives 02 00.
            val msgBytes = commandMessage?.toByteArray() ?: byteArrayOf()
            // State reply: error code, busy flag, message length (little endian) and message
            return byteArrayOf(
                if (commandState != ObmeniaScaleResults.IS_BUSY && commandState != ObmeniaScaleResults.NO_ERRORS) commandState.code else 0,
                b
            ) + msgBytes.size.toShort().toByteArrayLittleEndian() + msgBytes
        }

        // An idle command may start only if no other stateful command is busy, and starting
        // records the host as owner.
        if (!this.isBusy()) {
            if (commandStateHandler.anyCommandWithStateIsBusy()) {
                return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code)
            }
            this.markCommandAsStarted(host)
        } else if (!commandStateHandler.isBusyByClient(this.commandCode, host)) {
            return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code)
        }
        // The full payload, type byte included, goes on to the one-argument handleData.
        return handleData(data)
    }
}
