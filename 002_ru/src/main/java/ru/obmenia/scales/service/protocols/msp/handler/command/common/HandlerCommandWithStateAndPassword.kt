package ru.obmenia.scales.service.protocols.msp.handler.command.common

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.TimerManager
import ru.obmenia.scales.service.main.base.EnumCommand
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.common.ScaleProtocolPacketData
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

/**
 * Обработчик команды, который синхронизирует выполнение между клиентами.
 */
abstract class HandlerCommandWithStateAndPassword(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl,
    private val commandStateHandler: CommandStateHandler,
) : HandlerCommandWithPassword(
    settingsManager = settingsManager,
    passwordManager = passwordManager,
) {
    private var timer: TimerManager? = null

    protected var wasStarted: AtomicBoolean = AtomicBoolean(false)


    suspend fun isBusy(): Boolean = commandStateHandler.isBusy(EnumCommand.MSP(commandCode))
    suspend fun isDeepProcessing(): Boolean = commandStateHandler.isProcessing(EnumCommand.MSP(commandCode))

    suspend fun markCommandAsStarted(host: IpHost) {
        commandStateHandler.commandStarted(EnumCommand.MSP(commandCode), host)

        // The previous timer is stopped before it is replaced, so it cannot cancel the newly
        // started command.
        timer?.stop()
        timer?.cleanup()
        timer = TimerManager().apply {
            // 10 * 1000 = 10000, the 10-second window described in the timer action.
            time = 10 * 1000
            action = setAction@{
                // Таймер сработает в любом случае через 10 секунд после старта команды.
                // Поэтому мы проверяем, что команда все еще в состоянии Busy
                if (!isBusy()) return@setAction

                // Если команда все еще помечена как busy, но не находится в состоянии process,
                // мы считаем, что команда зависла и сбрасываем ее состояние
                if (!isDeepProcessing()) {
                    LoggerApp.warn(
                        this@HandlerCommandWithStateAndPassword::class.java.simpleName,
                        "Timeout waiting for the command to continue. " +
                                "commandCode=${commandCode.name}. " +
                                "Timeout waiting for the command to continue. The command is marked as canceled",
                    )
                    // The command is cancelled only if it is still busy and never reached the
                    // processing state.
                    markCommandAsFinished(ObmeniaScaleResults.CANCELLED, "Cancelled by timeout")
                }
            }
        }
        timer!!.start()
    }

    suspend fun markCommandAsInProcess() {
        commandStateHandler.commandProcessing(EnumCommand.MSP(commandCode))
    }

    suspend fun markCommandAsFinished(commandResult: ObmeniaScaleResults, message: String? = null) {
        commandStateHandler.commandFinished(EnumCommand.MSP(commandCode), commandResult, message)
    }

    /**
     * Помечаем команду завершенной с полученным кодом результата, если это не IS_BUSY и не PROCESSING
     */
    override suspend fun afterHandleCommand(result: ByteArray) {
        // result must not be empty, because byte 0 is the result code. An unknown code is recorded
        // as ERROR_INVALID_PARAM.
        val resultCode = if (result[0] == 0.toByte()) {
            ObmeniaScaleResults.NO_ERRORS
        } else {
            ObmeniaScaleResults.getByCodeOrNull(result[0]) ?: ObmeniaScaleResults.ERROR_INVALID_PARAM
        }
        // IS_BUSY and PROCESSING leave the command open. Any other code, including an error,
        // finishes it.
        if (resultCode != ObmeniaScaleResults.IS_BUSY && resultCode != ObmeniaScaleResults.PROCESSING) {
            markCommandAsFinished(resultCode, null)
        }
    }

    override suspend fun beforeHandleCommand(query: ScaleProtocolPacketData): ObmeniaScaleResults {
        // Проверяем, не помечена ли эта команда как начатая ранее
        if (isBusy()) {
            // This command is already marked as started, so it continues without restarting the
            // timer and without setting wasStarted.
            return ObmeniaScaleResults.NO_ERRORS
        }

        // Проверяем, выполняется ли сейчас на сервере ДРУГАЯ команда
        val anyBusy = commandStateHandler.anyCommandWithStateIsBusy()
        // A new command may start only when no other stateful command is busy.
        if (!anyBusy) {
            // Помечаем эту команду как начатую
            markCommandAsStarted(query.host)
            wasStarted.set(true)
            return ObmeniaScaleResults.NO_ERRORS
        }

        // Иначе возвращаем IS_BUSY
        Log.w(
            this::class.java.simpleName,
            "The device is occupied by another command: ${commandStateHandler.getBusyOrProcessingCommands().joinToString { it }}"
        )
        return ObmeniaScaleResults.IS_BUSY
    }

    override suspend fun handleData(
        data: UByteArray,
        size: Int,
        host: IpHost,
    ): ByteArray {
        // Each incoming data chunk restarts the timeout, so a command that keeps receiving data is
        // not cancelled while it is still active.
        timer?.restart()
        return handleData(
            data = data,
        )
    }

    abstract suspend fun handleData(data: UByteArray): ByteArray

}
