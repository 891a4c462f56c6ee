/*
 * Receives a broadcast reporting that a scales command has finished, decodes its extras and
 * forwards the outcome to the injected MSPCommandStateHandler. The command is matched by enum name
 * and the result code is narrowed to a byte and looked up in ObmeniaScaleResults. The handler call
 * runs in a launched coroutine, so it may complete after onReceive has returned.
 */
package ru.obmenia.scales.service.msp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand

class CurrentCommandStateChangedReceiver : BroadcastReceiver() {

    @Inject
    lateinit var stateHandler: MSPCommandStateHandler

    override fun onReceive(context: Context, intent: Intent) {
        (context.applicationContext as ApplicationService).appComponent.inject(this)

        intent.extras?.let { bundle ->
            val commandName = bundle.getString(ARG_COMMAND_NAME, null)

            commandName?.let {
                val command = ObmeniaScalesCommand.values()
                    .firstOrNull { entry -> entry.name == commandName }
                if (command == null) {
                    LoggerApp.warn(TAG, "Unknown command name: $commandName")
                    // Because let is inline, this return leaves onReceive itself, so an unknown
                    // name causes no state change at all.
                    return
                }
                val message = bundle.getString(ARG_PARAM_MESSAGE, null)
                val errorMessage = bundle.getString(ARG_PARAM_ERROR_MESSAGE, null)
                val isSuccess = if (bundle.containsKey(ARG_PARAM_FINISH_IS_SUCCESS))
                    bundle.getBoolean(ARG_PARAM_FINISH_IS_SUCCESS)
                else
                    null
                // A missing key gives null rather than getInt's default, so an absent code can be
                // told apart from a sent zero.
                val resultCode = if (bundle.containsKey(ARG_PARAM_RESULT_CODE))
                    bundle.getInt(ARG_PARAM_RESULT_CODE)
                else
                    null

                CustomCoroutineScope().launch {
                    // Int.toByte keeps only the low eight bits, so a code of 300 becomes 44; a
                    // code with no matching entry falls back to ERROR_INVALID_PARAM.
                    val result = ObmeniaScaleResults.getByCodeOrNull(
                        if (resultCode != null) resultCode.toByte()
                        else {
                            LoggerApp.warn(
                                TAG,
                                "Invalid result code found for the $command command: $resultCode"
                            )
                            0
                        }
                    ) ?: ObmeniaScaleResults.ERROR_INVALID_PARAM
                    // When both are present, errorMessage takes precedence over message.
                    stateHandler.commandFinished(command, result, errorMessage ?: message)
                }
            }
        }
    }

    companion object {
        const val TAG = "CurrentCommandStateChangedReceiver"
        const val ARG_COMMAND_NAME = "command_name"
        const val ARG_PARAM_FINISH_IS_SUCCESS = "end_is_success"
        const val ARG_PARAM_RESULT_CODE = "result_code"
        const val ARG_PARAM_MESSAGE = "message"
        const val ARG_PARAM_ERROR_MESSAGE = "error_message"
    }
}
