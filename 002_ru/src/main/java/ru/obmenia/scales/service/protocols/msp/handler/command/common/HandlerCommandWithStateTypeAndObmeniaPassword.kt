/*
 * Handles MSP commands whose progress is tracked in a shared CommandStateHandler, on top of the
 * password handling inherited from the parent class. Each incoming packet is routed by its first
 * byte. A GetCommandState query is answered from the stored state and message. Any other packet is
 * refused with IS_BUSY while work is under way, or else marks the command started and is passed to
 * the parent. After the command runs, the first byte of its result decides whether the command is
 * finished or left open.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.common

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.base.EnumCommand
import ru.obmenia.scales.service.protocols.common.ScaleProtocolPacketData
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.handler.command.extension.base.MSPDataType
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

abstract class HandlerCommandWithStateTypeAndObmeniaPassword(
    passwordManager: MSPPasswordManagerImpl,
    private val commandStateHandler: CommandStateHandler
) : HandlerCommandWithStateAndObmeniaPassword(passwordManager, commandStateHandler) {

    /**
     * There is no pre-check here, so every query goes on with NO_ERRORS.
     */
    override suspend fun beforeHandleCommand(query: ScaleProtocolPacketData): ObmeniaScaleResults {
        return ObmeniaScaleResults.NO_ERRORS
    }

    override suspend fun afterHandleCommand(result: ByteArray) {
        // Byte 0 of the result is the outcome code, and a non-zero code with no matching entry is
        // treated as ERROR_INVALID_PARAM.
        val operationResult = if (result[0] == 0.toByte()) {
            ObmeniaScaleResults.NO_ERRORS
        } else {
            ObmeniaScaleResults.getByCodeOrNull(result[0]) ?: ObmeniaScaleResults.ERROR_INVALID_PARAM
        }

        // IS_BUSY and PROCESSING leave the command open, so later GetCommandState queries still
        // report it as running; every other outcome, including NO_ERRORS, finishes it.
        when(operationResult) {
            ObmeniaScaleResults.IS_BUSY -> return
            ObmeniaScaleResults.PROCESSING -> return
            else -> markCommandAsFinished(operationResult, null)
        }
    }

    override suspend fun handleUsefulData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        // Masking with 255 gives the unsigned type code in the range 0..255.
        val dataType = data[0].toInt() and 255

        // The lookup only feeds logging, so an unknown type code is logged and still handled by
        // the else branch below.
        try {
            val mspDataType = MSPDataType.getByCode(dataType)
            LoggerApp.debug("HandlerUploadFile", "packet type: $mspDataType")
        } catch (e: Exception) {
            LoggerApp.error("HandlerUploadFile", "unknown packet type ($dataType)")
        }

        val commandState = commandStateHandler.getCommandState(
            EnumCommand.MSP(commandCode)
        )

        when (dataType) {
            MSPDataType.GetCommandState.code -> {
                // 1 while the command is still running, 0 when it ended normally, 2 on failure
                val errorCode: Int
                when (commandState) {
                    ObmeniaScaleResults.IS_BUSY -> {
                        errorCode = 1
                    }

                    ObmeniaScaleResults.NO_ERRORS -> {
                        errorCode = 0
                    }

                    ObmeniaScaleResults.PROCESSING -> {
                        errorCode = 1
                    }

                    ObmeniaScaleResults.CANCELLED -> {
                        errorCode = 0
                    }

                    else -> {
                        errorCode = 2
                    }
                }

                val commandMessage = commandStateHandler.getCommandMessage(
                    EnumCommand.MSP(commandCode)
                )?.toByteArray() ?: byteArrayOf()

                // The first reply byte carries the stored state's own code only for states other
                // than IS_BUSY, NO_ERRORS and PROCESSING; for example, CANCELLED sends its code
                // together with status 0.
                val resultErrorCode = when (commandState) {
                    ObmeniaScaleResults.IS_BUSY -> {
                        0
                    }

                    ObmeniaScaleResults.NO_ERRORS -> {
                        0
                    }

                    ObmeniaScaleResults.PROCESSING -> {
                        0
                    }

                    else -> {
                        commandState.code
                    }
                }

                // The reply is the result code, the status, a two-byte little-endian message
                // length, then the message bytes; a null message gives length 0 and a four-byte
                // reply.
                return byteArrayOf(
                    resultErrorCode.toByte(),
                    errorCode.toByte()
                ) + commandMessage.size.toShort().toByteArrayLittleEndian() + commandMessage
            }

            else -> {
                // While isBusy() is true, a packet from the client that holds the command is
                // passed to the parent without being marked started again, unless deep processing
                // is running; any other client gets IS_BUSY.
                if (isBusy()) {
                    if (isDeepProcessing()) {
                        return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code)
                    } else {
                        if (commandStateHandler.isBusyByClient(
                                commandCode,
                                host
                            )
                        ) {
                            return super.handleUsefulData(data, size, host)
                        }
                        LoggerApp.debug(TAG, "The device is occupied by another client")
                        return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code)
                    }
                }

                // When this handler is not busy, any stateful command still busy in the handler
                // still blocks a new start.
                if ((commandStateHandler.anyCommandWithStateIsBusy() || isDeepProcessing())) {
                    return byteArrayOf(ObmeniaScaleResults.IS_BUSY.code)
                }
            }
        }

        // This is reached only by a packet that is not GetCommandState and has passed both busy
        // checks.
        markCommandAsStarted(host)

        return super.handleUsefulData(
            data = data,
            size = size,
            host = host
        )
    }

    companion object {
        const val TAG = "HandlerCommandWithStateTypeAndPassword"
    }
}
