/*
 * Turns a broadcast saying that a command ended into a call to
 * CommandStateHandler.commandFinished. onReceive first injects stateHandler through the
 * application's component. It then reads the command name, messages and result code from the
 * extras. Inside a launched coroutine it maps the name to an MSP or monitoring command, or keeps
 * it as a string, and maps the code to an ObmeniaScaleResults before reporting.
 */
package ru.obmenia.scales.service.protocols.msp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.main.base.EnumCommand
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTask
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand

class CurrentCommandStateChangedReceiver : BroadcastReceiver() {
    /**
     * Filled by appComponent.inject at the start of each onReceive, so it is set before the
     * coroutine uses it.
     */
    @Inject
    lateinit var stateHandler: CommandStateHandler

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        LoggerApp.warn(TAG, "received new command state: $intent")

        (context.applicationContext as ApplicationService).appComponent.inject(this@CurrentCommandStateChangedReceiver)
        val extras: Bundle? = intent.extras
        // A broadcast with no extras or no command name is logged and otherwise ignored.
        if (extras != null) {
            val commandName = extras.getString(ARG_COMMAND_NAME, null)
            if (commandName != null) {
                // MonitoringTask is checked first. The value is null when neither enum knows the
                // name.
                val command: Enum<*>? =
                    MonitoringTask.getByName(commandName) ?: ObmeniaScalesCommand.getByName(commandName)
                LoggerApp.info(TAG, "CommandName = $command")
                val errorMessage = extras.getString(ARG_PARAM_ERROR_MESSAGE, null)
                var message = extras.getString(ARG_PARAM_MESSAGE, null)
                var isSuccess = false
                if (extras.containsKey(ARG_PARAM_FINISH_IS_SUCCESS)) {
                    isSuccess = extras.getBoolean(ARG_PARAM_FINISH_IS_SUCCESS)
                }
                // Stays null when the extra is absent, so an absent code can be told apart from a
                // real 0.
                var resultCode: Int? = null
                if (extras.containsKey(ARG_PARAM_RESULT_CODE)) {
                    resultCode = extras.getInt(ARG_PARAM_RESULT_CODE)
                }
                // Runs in a new scope, so onReceive returns before the handler is called.
                CustomCoroutineScope().launch {
                    // An absent code becomes 0. A present Int is cut to its low byte, for example
                    // 300 becomes 44.
                    val code: Byte =
                        if (resultCode == null) {
                            LoggerApp.warn(TAG, "Invalid result code found for the $command command: $resultCode")
                            0
                        } else {
                            resultCode.toByte()
                        }
                    // A code with no matching result gives null, which is replaced by
                    // ERROR_INVALID_PARAM below.
                    val result: ObmeniaScaleResults? = ObmeniaScaleResults.getByCodeOrNull(code)
                    // An unrecognised name is passed on as EnumCommand.STRING with the raw name.
                    val eCommand =
                        when (command) {
                            is ObmeniaScalesCommand -> EnumCommand.MSP(command)
                            is MonitoringTask -> EnumCommand.MONITORING(command)
                            else -> EnumCommand.STRING(commandName)
                        }

                    stateHandler.commandFinished(
                        eCommand,
                        result ?: ObmeniaScaleResults.ERROR_INVALID_PARAM,
                        errorMessage ?: message,
                    )
                }
            }
        }
    }

    /**
     * Extra keys that senders of this broadcast must use.
     */
    companion object {
        const val TAG: String = "CurrentCommandStateChangedReceiver"
        const val ARG_COMMAND_NAME: String = "command_name"
        const val ARG_PARAM_ERROR_MESSAGE: String = "error_message"
        const val ARG_PARAM_MESSAGE: String = "message"
        const val ARG_PARAM_FINISH_IS_SUCCESS: String = "end_is_success"
        const val ARG_PARAM_RESULT_CODE: String = "result_code"
    }
}
