/*
 * Tracks the last result and optional message for each scales command in two preference stores
 * keyed by command name. It also keeps an in-memory record of which IP host started each running
 * command. commandStarted marks a command IS_BUSY, clears its message and records the host;
 * commandFinished stores the result and message and drops the host. States persist across restarts
 * but the host map does not, and initialize empties that map and turns leftover IS_BUSY entries
 * into ERROR_INVALID_PARAM.
 */
package ru.obmenia.scales.service.msp

import android.content.Context
import android.util.Log

import javax.inject.Inject
import javax.inject.Singleton

import ru.obmenia.scales.common.util.SharedPreferencesWrapper
import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.impl.IpHost

@Singleton
class MSPCommandStateHandler @Inject constructor(private val context: Context) {

    private var commandStateSP: SharedPreferencesWrapper =
        SharedPreferencesWrapper(context, PREFS_COMMAND_STATES_NAME)

    private var commandMessageSP: SharedPreferencesWrapper =
        SharedPreferencesWrapper(context, PREFS_COMMAND_MESSAGES_NAME)

    /**
     * Held only in memory, so it is empty after a restart even while a persisted state still reads
     * IS_BUSY.
     */
    private val localCommandClients: MutableMap<ObmeniaScalesCommand, IpHost> = mutableMapOf()

    fun initialize() {
        localCommandClients.clear()
        // Commands still stored as busy are marked as failed
        commandStateSP.getAll().forEach {
            // Stored values are parsed through their string form; anything unparsable counts as 0
            // and is left unchanged.
            if ((it.value.toString()
                    .toByteOrNull() ?: 0) == ObmeniaScaleResults.IS_BUSY.code.toByte()
            )
                commandStateSP.save(it.key, ObmeniaScaleResults.ERROR_INVALID_PARAM.code.toInt())
        }
    }

    fun getCommandState(command: ObmeniaScalesCommand): ObmeniaScaleResults {
        val byteState =
            if (commandStateSP.contains(command.name))
                commandStateSP.getValueInt(command.name)
            else
                0

        val state = ObmeniaScaleResults.getByCode(byteState.toByte())

        return state
    }

    fun isBusy(command: ObmeniaScalesCommand): Boolean {
        val commandState = getCommandState(command)
        return commandState == ObmeniaScaleResults.IS_BUSY
    }

    fun isBusyByClient(command: ObmeniaScalesCommand, ipHost: IpHost): Boolean {
        // Only the IP is compared; a command with no recorded host yields null, which is returned
        // as false.
        val isThisClient = localCommandClients[command]?.let { host ->
            ipHost.ip == host.ip
        }
        Log.e("TEST", "isBusyByClient: $isThisClient")
        return isThisClient ?: false;
    }

    fun getCommandMessage(command: ObmeniaScalesCommand): String? {
        return if (commandMessageSP.contains(command.name))
            commandMessageSP.getValueString(command.name)
        else null
    }

    private fun setCommandState(command: ObmeniaScalesCommand, state: ObmeniaScaleResults) {
        Log.e("TEST", "setCommandState: ${command.name}=${state.name}")
        commandStateSP.save(command.name, state.code.toInt())
    }

    private fun setCommandMessage(command: ObmeniaScalesCommand, message: String?) {
        commandMessageSP.save(command.name, message)
    }

    private fun clearCommandMessage(command: ObmeniaScalesCommand) {
        if (commandMessageSP.contains(command.name)) {
            commandMessageSP.removeValue(command.name)
        }
    }

    fun commandStarted(command: ObmeniaScalesCommand, host: IpHost) {
        setCommandState(command, ObmeniaScaleResults.IS_BUSY)
        clearCommandMessage(command)
        localCommandClients[command] = host
    }

    fun commandFinished(
        command: ObmeniaScalesCommand,
        result: ObmeniaScaleResults,
        message: String? = null
    ) {
        setCommandState(command, result)
        // A null or empty message removes any stored one, so getCommandMessage then returns null.
        if (message.isNullOrEmpty()) {
            clearCommandMessage(command)
        } else {
            setCommandMessage(command, message)
        }
        localCommandClients.remove(command)
    }

    fun anyCommandWithStateIsBusy(): Boolean {
        val states = commandStateSP.getAll()
        if (states.isNotEmpty()) {
            // Compares the raw stored values against the Int form of the busy code, which is the
            // form setCommandState saves.
            return states.any { it.value == ObmeniaScaleResults.IS_BUSY.code.toInt() }
        }
        return false
    }

    companion object {

        private const val PREFS_COMMAND_STATES_NAME = "msp_command_states"
        private const val PREFS_COMMAND_MESSAGES_NAME = "msp_command_messages"

    }
}
