/*
 * Adds command-state tracking to password-protected commands through the shared state handler.
 * Before handling, a command that is not already busy is refused with IS_BUSY while any other
 * stateful command is busy; otherwise it is marked as started for the requesting host. Afterwards,
 * the first reply byte is mapped to a result, and the command is marked finished with it.
 * Subclasses implement only the one-argument handleData.
 */
package ru.obmenia.scales.service.msp.handler.command.common

import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.msp.MSPCommandStateHandler
import ru.obmenia.scales.service.msp.ObmeniaProtocolPacketData
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

abstract class HandlerCommandWithStateAndPassword(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val commandStateHandler: MSPCommandStateHandler
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    suspend fun isBusy(): Boolean {
        return commandStateHandler.isBusy(commandCode)
    }

    suspend fun markCommandAsStarted(host: IpHost) {
        commandStateHandler.commandStarted(commandCode, host)
    }

    suspend fun markCommandAsFinished(commandResult: ObmeniaScaleResults, message: String?) {
        commandStateHandler.commandFinished(commandCode, commandResult, message)
    }

    override suspend fun beforeHandleCommand(query: ObmeniaProtocolPacketData): ObmeniaScaleResults {
        // A command that is already busy skips both checks and proceeds with NO_ERRORS without
        // being marked as started again.
        if (!isBusy()) {
            if (commandStateHandler.anyCommandWithStateIsBusy()) {
                return ObmeniaScaleResults.IS_BUSY
            } else {
                markCommandAsStarted(query.host)
            }
        }
        return ObmeniaScaleResults.NO_ERRORS
    }

    override suspend fun afterHandleCommand(result: ByteArray) {
        // Expects a non-empty reply. A first byte of 0 means success. A code that
        // ObmeniaScaleResults does not know is recorded as ERROR_INVALID_PARAM.
        val commandResult = if (result[0] == 0.toByte()) {
            ObmeniaScaleResults.NO_ERRORS
        } else {
            ObmeniaScaleResults.getByCodeOrNull(result[0])
                ?: ObmeniaScaleResults.ERROR_INVALID_PARAM
        }

        markCommandAsFinished(commandResult, null)
    }

    abstract suspend fun handleData(data: UByteArray): ByteArray

    /**
     * The command size and host are dropped here, so subclasses see only the payload.
     */
    override suspend fun handleData(
        data: UByteArray,
        commandSize: UInt,
        host: IpHost
    ): ByteArray = handleData(data)
}
