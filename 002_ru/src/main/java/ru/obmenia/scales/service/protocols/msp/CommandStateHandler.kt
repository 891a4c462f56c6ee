/*
 * Keeps a persistent record of each command's lifecycle state, last result message and parameters
 * in three SharedPreferences stores keyed by command name. Monitoring commands are stored under a
 * name prefix so they stay apart from MSP commands of the same name. Public suspend methods take
 * the single Mutex and then hand off to private string-keyed helpers, which do no locking of their
 * own. A command normally moves through addCommandInQueue (TASK_IN_QUEUE), commandStarted
 * (IS_BUSY), commandProcessing (PROCESSING) and commandFinished (the result, or NO_ERRORS when
 * none is given). initialize runs at startup and turns states left busy by a previous process into
 * final ones before anything queries them.
 */
package ru.obmenia.scales.service.protocols.msp

import android.content.Context
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.SharedPreferencesWrapper
import ru.obmenia.scales.service.main.base.EnumCommand
import ru.obmenia.scales.service.monitoring.tasks.MonitoringTask
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Singleton
class CommandStateHandler @Inject constructor(context: Context) {

    /**
     * Guards the three stores and localMSPCommandClients. The kotlinx Mutex is not reentrant, so
     * code already inside withLock must call the private helpers and never another public method
     * that locks.
     */
    private val lock = Mutex()

    /**
     * Holds each state as the Int form of an ObmeniaScaleResults code; messages and params use the
     * same keys and hold strings.
     */
    private val states: SharedPreferencesWrapper = SharedPreferencesWrapper(context, PREFS_COMMAND_STATES_NAME)
    private val messages: SharedPreferencesWrapper = SharedPreferencesWrapper(context, PREFS_COMMAND_MESSAGES_NAME)
    private val params: SharedPreferencesWrapper = SharedPreferencesWrapper(context, PREFS_COMMAND_PARAMS_NAME)

    /**
     * Lives in memory only, so it starts empty in each new process. It maps an MSP command to the
     * host that started it; commandStarted sets the entry and commandFinished removes it.
     */
    private val localMSPCommandClients: MutableMap<ObmeniaScalesCommand, IpHost> = mutableMapOf()

    /**
     * Volatile so monitoringTaskIsPaused() can read the flag without taking the lock.
     */
    @Volatile
    private var monitoringTaskIsPaused = false

    suspend fun initialize() {
        lock.withLock {
            // При запуске приложения все команды в состоянии IS_BUSY переводим в CANCELLED,
            // а все в PROCESSING переводим в NO_ERRORS
            localMSPCommandClients.clear()
            // Monitoring task keys are skipped here, so an interrupted monitoring task keeps its
            // IS_BUSY, PROCESSING or TASK_IN_QUEUE state and is still reported by
            // getNotCompletedMonitoringTask.
            val statesCopy = states.getAll().filter { !it.key.contains(MONITORING_TASK_PREFIX) }
            for ((key, value) in statesCopy) {
                // Values are stored as Int, and anything that is not a number or falls outside the
                // Byte range becomes 0 before the comparison.
                val type = value.toString().toByteOrNull() ?: 0
                if (type == ObmeniaScaleResults.IS_BUSY.code) {
                    states.save(key, ObmeniaScaleResults.CANCELLED.code.toInt())
                }
                if (type == ObmeniaScaleResults.PROCESSING.code) {
                    states.save(key, ObmeniaScaleResults.NO_ERRORS.code.toInt())
                }
            }

            // При первом запуске приложения создаем запись о последнем обновлении в состояниях, если ее нет
            if (!states.contains(ObmeniaScalesCommand.EXT_UPDATE_APPLICATION.name)) {
                states.save(
                    ObmeniaScalesCommand.EXT_UPDATE_APPLICATION.name, ObmeniaScaleResults.NO_ERRORS.code.toInt()
                )
            }
            // Seeds the prefixed key in the same way, so the monitoring copy of
            // EXT_UPDATE_APPLICATION also reads NO_ERRORS from the first run.
            if (!states.contains(MONITORING_TASK_PREFIX + ObmeniaScalesCommand.EXT_UPDATE_APPLICATION.name)) {
                states.save(
                    MONITORING_TASK_PREFIX + ObmeniaScalesCommand.EXT_UPDATE_APPLICATION.name,
                    ObmeniaScaleResults.NO_ERRORS.code.toInt()
                )
            }
        }
    }

    // Проверить состояние команды
    suspend fun getCommandState(command: EnumCommand): ObmeniaScaleResults {
        // Each EnumCommand kind maps to a store key in the same way in every public dispatcher
        // below. MSP uses the enum name, MONITORING puts MONITORING_TASK_PREFIX in front of it,
        // and STRING uses the string as given.
        return lock.withLock {
            when (command) {
                is EnumCommand.MSP -> getCommandState(command.cmd.name)
                is EnumCommand.MONITORING -> getCommandState(MONITORING_TASK_PREFIX + command.cmd.name)
                is EnumCommand.STRING -> getCommandState(command.cmd)
            }
        }
    }

    // Проверить сообщение от последней выполненной команды
    suspend fun getCommandMessage(command: EnumCommand): String? {
        return lock.withLock {
            when (command) {
                is EnumCommand.MSP -> getCommandMessage(command.cmd.name)
                is EnumCommand.MONITORING -> getCommandMessage(MONITORING_TASK_PREFIX + command.cmd.name)
                is EnumCommand.STRING -> getCommandMessage(command.cmd)
            }
        }
    }

    /**
     * Stores params only for MONITORING commands, saving null as an empty string; MSP and STRING
     * commands ignore it.
     */
    suspend fun addCommandInQueue(command: EnumCommand, params: String? = null) {
        lock.withLock {
            when (command) {
                is EnumCommand.MSP -> addCommandInQueue(command.cmd.name)
                is EnumCommand.MONITORING -> {
                    addCommandInQueue(MONITORING_TASK_PREFIX + command.cmd.name)
                    setCommandParams(MONITORING_TASK_PREFIX + command.cmd.name, params.orEmpty())
                }
                is EnumCommand.STRING -> addCommandInQueue(command.cmd)
            }
        }
    }

    /**
     * Only MSP commands record a host, and only when host is not null. A null host leaves any host
     * saved by an earlier start in place.
     */
    suspend fun commandStarted(command: EnumCommand, host: IpHost? = null, params: String? = null) {
        lock.withLock {
            when (command) {
                is EnumCommand.MSP -> {
                    commandStarted(command.cmd.name)
                    if (host != null) {
                        localMSPCommandClients[command.cmd] = host
                    }
                }
                is EnumCommand.MONITORING -> {
                    commandStarted(MONITORING_TASK_PREFIX + command.cmd.name)
                    setCommandParams(MONITORING_TASK_PREFIX + command.cmd.name, params.orEmpty())
                }
                is EnumCommand.STRING -> commandStarted(command.cmd)
            }
        }
    }

    suspend fun commandProcessing(command: EnumCommand) {
        lock.withLock {
            when (command) {
                is EnumCommand.MSP -> commandProcessing(command.cmd.name)
                is EnumCommand.MONITORING -> commandProcessing(MONITORING_TASK_PREFIX + command.cmd.name)
                is EnumCommand.STRING -> commandProcessing(command.cmd)
            }
        }
    }

    /**
     * A null results is stored as NO_ERRORS. For MSP the host entry is also dropped, so
     * isBusyByClient returns false afterwards.
     */
    suspend fun commandFinished(
        command: EnumCommand,
        results: ObmeniaScaleResults? = null,
        message: String? = null
    ) {
        lock.withLock {
            when (command) {
                is EnumCommand.MSP -> {
                    commandFinished(command.cmd.name, results ?: ObmeniaScaleResults.NO_ERRORS, message)
                    localMSPCommandClients.remove(command.cmd)
                }
                is EnumCommand.MONITORING -> commandFinished(MONITORING_TASK_PREFIX + command.cmd.name, results ?: ObmeniaScaleResults.NO_ERRORS, message)
                is EnumCommand.STRING -> commandFinished(command.cmd, results ?: ObmeniaScaleResults.NO_ERRORS, message)
            }
        }
    }

    // Proxy methods for common use
    suspend fun isBusy(command: EnumCommand): Boolean {
        // Calls the locking getCommandState and takes no lock itself, since a nested withLock
        // would suspend forever on the non-reentrant Mutex. Both IS_BUSY and PROCESSING count as
        // busy.
        val state = getCommandState(command)
        return state == ObmeniaScaleResults.IS_BUSY || state == ObmeniaScaleResults.PROCESSING
    }

    /**
     * Both writes go to the same "SET_STATE" key, so the value left behind is PROCESSING, which
     * isBusy and anyCommandWithStateIsBusy both count as busy.
     */
    suspend fun enterBusyState() {
        lock.withLock {
            setCommandState("SET_STATE", ObmeniaScaleResults.IS_BUSY)
            setCommandState("SET_STATE", ObmeniaScaleResults.PROCESSING)
        }
    }

    /**
     * Leaves the "SET_STATE" key at NO_ERRORS.
     */
    suspend fun exitBusyState() {
        lock.withLock {
            setCommandState("SET_STATE", ObmeniaScaleResults.NO_ERRORS)
            setCommandState("SET_STATE", ObmeniaScaleResults.NO_ERRORS)
        }
    }

    suspend fun isProcessing(command: EnumCommand): Boolean {
        return getCommandState(command) == ObmeniaScaleResults.PROCESSING
    }

    /**
     * Compares only the ip field of the two hosts, so a different IpHost object with the same ip
     * still counts as the client.
     */
    suspend fun isBusyByClient(command: ObmeniaScalesCommand, ipHost: IpHost): Boolean {
        return lock.withLock {
            val isBusy = localMSPCommandClients[command]
            isBusy != null && ipHost.ip == isBusy.ip
        }
    }

    /**
     * Scans every key, including monitoring tasks and the "SET_STATE" entry, for an IS_BUSY or
     * PROCESSING code.
     */
    suspend fun anyCommandWithStateIsBusy(): Boolean {
        return lock.withLock {
            val busyStates = states.getAll()
            busyStates.isNotEmpty() && busyStates.values.any { it == ObmeniaScaleResults.IS_BUSY.code.toInt() || it == ObmeniaScaleResults.PROCESSING.code.toInt() }
        }
    }

    /**
     * This method and the two after it return raw store keys, so monitoring entries come back with
     * MONITORING_TASK_PREFIX still attached.
     */
    suspend fun getBusyCommands(): List<String> {
        val busyStates = states.getAll().filter { it.value == ObmeniaScaleResults.IS_BUSY.code.toInt() }
        return busyStates.map { it.key }
    }

    suspend fun getProcessingCommands(): List<String> {
        val busyStates = states.getAll().filter { it.value == ObmeniaScaleResults.PROCESSING.code.toInt() }
        return busyStates.map { it.key }
    }

    suspend fun getBusyOrProcessingCommands(): List<String> {
        val busyStates = states.getAll().filter { it.value == ObmeniaScaleResults.IS_BUSY.code.toInt() || it.value == ObmeniaScaleResults.PROCESSING.code.toInt() }
        return busyStates.map { it.key }
    }

    /**
     * Each value is reduced with rem 256 before toByte, so a stored 300 compares as 44, while
     * toByteOrNull in initialize would turn 300 into 0. With onlyInQueue set only TASK_IN_QUEUE
     * entries pass; otherwise IS_BUSY, PROCESSING and TASK_IN_QUEUE all pass.
     */
    suspend fun getNotCompletedMonitoringTask(onlyInQueue: Boolean = false): Map<MonitoringTask, String> {
        return lock.withLock {
            states.getAll().filter { it.key.contains(MONITORING_TASK_PREFIX) }
                .filter { item ->
                    val type = item.value.toString().toIntOrNull()?.rem(256)?.toByte() ?: 0
                    if (onlyInQueue) {
                        type == ObmeniaScaleResults.TASK_IN_QUEUE.code
                    } else {
                        type == ObmeniaScaleResults.IS_BUSY.code
                                || type == ObmeniaScaleResults.PROCESSING.code
                                || type == ObmeniaScaleResults.TASK_IN_QUEUE.code
                    }
                }
                .map { key ->
                    val monitoringTaskName = key.key.substringAfter(MONITORING_TASK_PREFIX)
                    // Looks up the name that follows the prefix; names with no matching
                    // MonitoringTask are dropped by the filterNotNull below.
                    MonitoringTask.getByName(monitoringTaskName)
                }
                .filterNotNull()
                .associateWith {
                    // Pairs each task with its saved params, or an empty string when none were
                    // saved. getCommandParams is an unlocked helper, which is why it can run
                    // inside this withLock.
                    getCommandParams(MONITORING_TASK_PREFIX + it.name).orEmpty()
                }
        }
    }

    suspend fun anyCommandWithStateInQueue(): Boolean {
        return lock.withLock {
            val busyStates = states.getAll()

            busyStates.isNotEmpty() && busyStates.values.any { it == ObmeniaScaleResults.TASK_IN_QUEUE.code.toInt() }
        }
    }

    fun monitoringTaskIsPaused(): Boolean {
        return monitoringTaskIsPaused
    }

    /**
     * The flag is set and cleared under the lock, but the 60-second delay runs outside it, so
     * other commands are not held up during the pause while the caller stays suspended for all of
     * it.
     */
    suspend fun setPauseForMonitoringTask() {
        lock.withLock {
            monitoringTaskIsPaused = true
        }
        delay(MONITORING_TASK_PAUSE_MS.toDuration(DurationUnit.MILLISECONDS))
        lock.withLock {
            monitoringTaskIsPaused = false
        }
    }

    /**
     * A missing key reads as code 0, and both paths go through toByte, so only the low 8 bits of
     * the stored Int reach getByCode.
     */
    private fun getCommandState(command: String): ObmeniaScaleResults {
        val type = if (states.contains(command)) {
            states.getValueInt(command)
        } else 0

        return ObmeniaScaleResults.getByCode(type.toByte())
    }

    private fun getCommandMessage(command: String): String? {
        return if (messages.contains(command)) messages.getValueString(command) else null
    }

    private fun getCommandParams(command: String): String? {
        return if (params.contains(command)) params.getValueString(command) else null
    }

    /**
     * This helper and the ones below assume the caller already holds lock.
     */
    private fun setCommandState(command: String, state: ObmeniaScaleResults) {
        states.save(command, state.code.toInt())
    }

    private fun setCommandMessage(command: String, message: String?) {
        messages.save(command, message)
    }

    private fun setCommandParams(command: String, params: String?) {
        this.params.save(command, params)
    }

    // Очистить сообщение от последней выполненной команды
    private fun clearCommandMessage(command: String) {
        if (messages.contains(command)) {
            messages.removeValue(command)
        }
    }

    private fun addCommandInQueue(command: String) {
        setCommandState(command, ObmeniaScaleResults.TASK_IN_QUEUE)
        clearCommandMessage(command)
    }

    private fun commandStarted(command: String) {
        setCommandState(command, ObmeniaScaleResults.IS_BUSY)
        clearCommandMessage(command)
    }

    private fun commandProcessing(command: String) {
        setCommandState(command, ObmeniaScaleResults.PROCESSING)
    }

    private fun commandFinished(
        command: String,
        result: ObmeniaScaleResults,
        message: String? = null
    ) {
        // A final result of PROCESSING or IS_BUSY is only logged as a warning, and the state is
        // still written.
        if (result == ObmeniaScaleResults.PROCESSING
            || result == ObmeniaScaleResults.IS_BUSY
        ) {
            LoggerApp.warn(TAG, "Setting the command result to PROCESSING or IS_BUSY may be an error! $command")
        }
        setCommandState(command, result)
        // An empty message is treated like null and removes the stored one, so getCommandMessage
        // then returns null instead of an empty string.
        if (message.isNullOrEmpty()) {
            clearCommandMessage(command)
        } else {
            setCommandMessage(command, message)
        }
    }

    companion object {
        private const val TAG = "CommandStateHandler"

        /**
         * Keys are matched with contains rather than startsWith, so any key that holds this text
         * anywhere is treated as a monitoring entry.
         */
        private const val MONITORING_TASK_PREFIX = "MONITORING_TASK_COMMAND_"
        private const val MONITORING_TASK_PAUSE_MS = 60_000L

        private const val PREFS_COMMAND_STATES_NAME = "command_states"
        private const val PREFS_COMMAND_MESSAGES_NAME = "command_messages"
        private const val PREFS_COMMAND_PARAMS_NAME = "command_params"
    }
}
