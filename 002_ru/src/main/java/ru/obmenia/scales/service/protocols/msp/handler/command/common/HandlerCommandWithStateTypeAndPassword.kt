/*
 * Runs an MSP command as a tracked, long-lived operation whose shared state lives in
 * commandStateHandler. handleData reads the packet type at byte 4. A status query gets the stored
 * state and message. Any other packet must first pass busy checks, is then claimed for the sending
 * host, and goes on to the parent handler. beforeHandleCommand sets wasStarted only when no
 * stateful command is busy. afterHandleCommand marks the command finished unless the reply code
 * says busy or processing.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.common

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.base.EnumCommand
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.common.ScaleProtocolPacketData
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.MSPDataType
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

abstract class HandlerCommandWithStateTypeAndPassword(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val commandStateHandler: CommandStateHandler
): HandlerCommandWithStateAndPassword(settingsManager, passwordManager, commandStateHandler) {

    companion object {
        const val TAG = "HandlerCommandWithStateTypeAndPassword"
    }

    override suspend fun afterHandleCommand(result: ByteArray) {
        val resultCode = if (result[0] == 0.toByte()) {
            ObmeniaScaleResults.NO_ERRORS
        } else {
            // A nonzero code that getByCodeOrNull does not recognise is treated as
            // ERROR_INVALID_PARAM, so the command still finishes with an error.
            ObmeniaScaleResults.getByCodeOrNull(result[0])
                    ?: ObmeniaScaleResults.ERROR_INVALID_PARAM
        }
        // Busy and processing replies leave the command open, so later status queries still report
        // it as running.
        if (resultCode != ObmeniaScaleResults.IS_BUSY && resultCode != ObmeniaScaleResults.PROCESSING) {
            markCommandAsFinished(resultCode, null)
        }
    }

    override suspend fun beforeHandleCommand(query: ScaleProtocolPacketData): ObmeniaScaleResults {
        // When this command is already busy, the call passes without changing wasStarted.
        if (isBusy()) {
            return ObmeniaScaleResults.NO_ERRORS
        } else if (!commandStateHandler.anyCommandWithStateIsBusy()) {
            wasStarted.set(true)
            return ObmeniaScaleResults.NO_ERRORS
        } else {
            val busyCommand = commandStateHandler.getBusyOrProcessingCommands()
            LoggerApp.warn("HandlerUploadFile", "The device is occupied by another command: ${busyCommand.joinToString { it }}")
            return ObmeniaScaleResults.IS_BUSY
        }
    }

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        val commandType = EnumCommand.MSP(commandCode)
        val packetType = data[4].toInt()

        try {
            // The lookup is only for logging. An unknown type code throws and is logged as its raw
            // number.
            val mspDataType = MSPDataType.getByCode(packetType)
            LoggerApp.debug("HandlerUploadFile", "packet type: $mspDataType")
        } catch (_: Exception) {
            LoggerApp.debug("HandlerUploadFile", "packet type ($packetType)")
        }

        val state = commandStateHandler.getCommandState(commandType)

        if (packetType != MSPDataType.GetCommandState.code) {
            if (isBusy()) {
                if (isDeepProcessing()) {
                    return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code)
                } else {
                    // While busy but not deep-processing, only the host that started the command
                    // may send more packets. Other hosts get IS_BUSY.
                    if (!commandStateHandler.isBusyByClient(commandCode, host)) {
                        LoggerApp.debug(TAG, "The device is occupied by another client")
                        return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code)
                    }
                }
            } else if (commandStateHandler.anyCommandWithStateIsBusy()) {
                return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code)
            } else if (isDeepProcessing()) {
                return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code)
            } else {
                // An idle command is claimed for this host before the parent handles the data.
                markCommandAsStarted(host)
            }

            return super.handleData(data, size, host)
        }

        // The processing flag is 1 while running, 0 after cancel or success, and 2 for any other
        // stored state.
        val processing = if (state == ObmeniaScaleResults.PROCESSING || state == ObmeniaScaleResults.IS_BUSY) {
            1u
        } else if (state == ObmeniaScaleResults.CANCELLED || state == ObmeniaScaleResults.NO_ERRORS) {
            0u
        } else {
            2u
        }

        // A missing message becomes an empty array, so the reply then carries a length of zero.
        val message = commandStateHandler.getCommandMessage(commandType)?.toByteArray() ?: ByteArray(0)

        // status code, processing flag, message length (little endian), message
        return byteArrayOf(
            if (state == ObmeniaScaleResults.IS_BUSY
                || state == ObmeniaScaleResults.NO_ERRORS
                || state == ObmeniaScaleResults.PROCESSING) {
                    // Running and success states send status 0x00, and other states send their own
                    // code. For example, PROCESSING with message "ok" gives the bytes 00 01 02 00
                    // 6F 6B.
                    0x00.toByte()
                } else {
                    state.code
                }.toByte(),
            processing.toByte()
        ) +
            message.size.toShort().toByteArrayLittleEndian() +
            message
    }
}
