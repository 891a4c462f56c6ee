/*
 * Tracks the lifecycle of each scale command across app restarts by persisting its result code and
 * optional message in two preference stores keyed by the command's name. A command goes through
 * commandStarted (busy, old message cleared, starting host remembered), optionally
 * commandProcessing, then commandFinished, which stores the final result and message and forgets
 * the host. The host map lives only in memory, so initialize empties it and rewrites leftover busy
 * or processing codes. Queries read the stored code back and treat a missing entry as code 0.
 */
package ru.obmenia.scales.service.protocols.msp

import android.content.Context

import javax.inject.Inject
import javax.inject.Singleton

import ru.obmenia.scales.common.util.SharedPreferencesWrapper
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.impl.IpHost

@Singleton
class MSPCommandStateHandler @Inject constructor(
    private val context: Context,
) {
    private val commandStateSP = SharedPreferencesWrapper(context, "msp_command_states")
    private val commandMessageSP = SharedPreferencesWrapper(context, "msp_command_messages")

    /**
     * Held only in memory; an entry exists from commandStarted until commandFinished for the same
     * command.
     */
    private val localCommandClients = mutableMapOf<ObmeniaScalesCommand, IpHost>()

    // States left over from a previous run: busy commands become cancelled, processing ones finished.
    fun initialize() {
        localCommandClients.clear()
        val states = commandStateSP.getAll()
        states.forEach {
            // Values that are not numeric or fall outside the Byte range are read as 0.
            val state: Byte = it.value.toString().toByteOrNull() ?: 0
            if (state == ObmeniaScaleResults.IS_BUSY.code) {
                commandStateSP.save(it.key, ObmeniaScaleResults.CANCELLED.code.toInt())
            }
            if (state == ObmeniaScaleResults.PROCESSING.code) {
                commandStateSP.save(it.key, ObmeniaScaleResults.NO_ERRORS.code.toInt())
            }
        }
    }

    fun getCommandState(command: ObmeniaScalesCommand): ObmeniaScaleResults {
        // A missing key yields code 0, which is passed to getByCode like any stored code.
        val state = if (commandStateSP.contains(command.name)) commandStateSP.getValueInt(command.name) else 0
        return ObmeniaScaleResults.getByCode(state.toByte())
    }

    /**
     * Both the started phase and the processing phase count as busy.
     */
    fun isBusy(command: ObmeniaScalesCommand): Boolean = getCommandState(command).let {
        it == ObmeniaScaleResults.IS_BUSY || it == ObmeniaScaleResults.PROCESSING
    }

    fun isProcessing(command: ObmeniaScalesCommand): Boolean = getCommandState(command) == ObmeniaScaleResults.PROCESSING

    fun isBusyByClient(command: ObmeniaScalesCommand, ipHost: IpHost): Boolean
            = localCommandClients[command]?.let {
        ipHost.ip == it.ip
    } ?: false

    fun getCommandMessage(command: ObmeniaScalesCommand): String? =
        if (commandMessageSP.contains(command.name)) commandMessageSP.getValueString(command.name) else null

    private fun setCommandState(command: ObmeniaScalesCommand, state: ObmeniaScaleResults) {
        commandStateSP.save(command.name, state.code.toInt())
    }

    private fun setCommandMessage(command: ObmeniaScalesCommand, message: String?) {
        commandMessageSP.save(command.name, message)
    }

    private fun clearCommandMessage(command: ObmeniaScalesCommand) {
        if (commandMessageSP.contains(command.name)) commandMessageSP.removeValue(command.name)
    }

    fun commandStarted(command: ObmeniaScalesCommand, host: IpHost) {
        setCommandState(command, ObmeniaScaleResults.IS_BUSY)
        // Clearing here keeps a message from an earlier run from showing while the new run is in
        // progress.
        clearCommandMessage(command)
        localCommandClients[command] = host
    }

    fun commandProcessing(command: ObmeniaScalesCommand) {
        setCommandState(command, ObmeniaScaleResults.PROCESSING)
    }

    fun commandFinished(
        command: ObmeniaScalesCommand,
        result: ObmeniaScaleResults,
        message: String? = null,
    ) {
        setCommandState(command, result)
        // An empty string is removed rather than stored, so getCommandMessage then returns null.
        if (message.isNullOrEmpty()) clearCommandMessage(command) else setCommandMessage(
            command,
            message
        )
        localCommandClients.remove(command)
    }

    fun anyCommandWithStateIsBusy(): Boolean {
        val commands = commandStateSP.getAll().toList().joinToString(separator = "\n") { "${it.first}:${it.second}" }
        val statesAll = commandStateSP.getAll()
        // Scans the raw stored values and returns true when any entry holds the busy or processing
        // code as an Int.
        return statesAll.isNotEmpty() && statesAll.entries.find { it.value == ObmeniaScaleResults.IS_BUSY.code.toInt() || it.value == ObmeniaScaleResults.PROCESSING.code.toInt() } != null
    }
}
