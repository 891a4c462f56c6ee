/*
 * Tracks a stateful MSP command through the shared CommandStateHandler, keyed by
 * EnumCommand.MSP(commandCode). beforeHandleCommand marks the command started and arms a 10-second
 * timeout, unless another stateful command is busy. handleUsefulData restarts that timer before
 * delegating to handleData. afterHandleCommand then finishes the command unless the reply reports
 * IS_BUSY or PROCESSING.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.common

import ru.obmenia.scales.common.util.TimerManager
import ru.obmenia.scales.service.main.base.EnumCommand
import ru.obmenia.scales.service.protocols.common.ScaleProtocolPacketData
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

abstract class HandlerCommandWithStateAndObmeniaPassword(
    passwordManager: MSPPasswordManagerImpl,
    private val commandStateHandler: CommandStateHandler,
): HandlerCommandWithObmeniaPassword(passwordManager) {

    private var timer: TimerManager? = null

    suspend fun isBusy() = commandStateHandler.isBusy(EnumCommand.MSP(commandCode))

    suspend fun isDeepProcessing() = commandStateHandler.isProcessing(EnumCommand.MSP(commandCode))

    suspend fun markCommandAsStarted(host: IpHost) {
        commandStateHandler.commandStarted(EnumCommand.MSP(commandCode), host)

        // Stops a timer left from an earlier start, so only one timeout per handler can fire.
        timer?.stop()

        // Cancels the command if it is still busy but not processing after the timeout
        timer = TimerManager().apply {
            time = 10000
            action = setAction@{
                if (!isBusy()) return@setAction

                // A command already moved to processing by markCommandAsInProcess survives the
                // timeout; only one still busy but not processing is cancelled.
                if (!isDeepProcessing()) {
                    markCommandAsFinished(ObmeniaScaleResults.CANCELLED, "Cancelled by timeout")
                }
            }
            start()
        }
    }

    suspend fun markCommandAsInProcess() {
        commandStateHandler.commandProcessing(EnumCommand.MSP(commandCode))
    }

    suspend fun markCommandAsFinished(commandResult: ObmeniaScaleResults, message: String? = null) {
        commandStateHandler.commandFinished(EnumCommand.MSP(commandCode), commandResult, message)
    }

    override suspend fun afterHandleCommand(result: ByteArray) {
        // Result must hold at least one byte, the status: 0 maps to NO_ERRORS, a known code to its
        // result, and an unknown code to ERROR_INVALID_PARAM.
        val results = if (result[0] == 0.toByte()) {
            ObmeniaScaleResults.NO_ERRORS
        } else {
            ObmeniaScaleResults.getByCodeOrNull(result[0]) ?: ObmeniaScaleResults.ERROR_INVALID_PARAM
        }

        if (results != ObmeniaScaleResults.IS_BUSY && results != ObmeniaScaleResults.PROCESSING) {
            markCommandAsFinished(results, null)
        }
    }

    override suspend fun beforeHandleCommand(
        query: ScaleProtocolPacketData
    ): ObmeniaScaleResults {
        // A repeat request for the command already running passes through without resetting its
        // state or timer.
        if (isBusy()) {
            return ObmeniaScaleResults.NO_ERRORS
        }

        if (commandStateHandler.anyCommandWithStateIsBusy()) {
            return ObmeniaScaleResults.IS_BUSY
        }

        markCommandAsStarted(query.host)
        return ObmeniaScaleResults.NO_ERRORS
    }

    abstract suspend fun handleData(data: UByteArray): ByteArray

    override suspend fun handleUsefulData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        timer?.restart()
        return handleData(data)
    }
}
