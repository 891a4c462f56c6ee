package ru.obmenia.scales.service.monitoring.tasks

import android.util.Log
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.util.TaskQueueManager
import ru.obmenia.scales.service.main.base.EnumCommand
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskData
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskStateData
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull

/**
 * Исполнитель задач мониторинга.
 * */
class MonitoringTaskExecutor @Inject constructor(
    private val handlersHolder: MonitoringTaskHandlersHolder,
    val scope: CoroutineScope,
    private val gson: Gson,
    private val commandStateHandler: CommandStateHandler,
) : IMonitoringTaskExecutor {

    private var taskQueueManager: TaskQueueManager = TaskQueueManager(scope)

    override fun addProcedureTask(
        taskData: MonitoringTaskData,
        successCallback: (Map<String, String>?) -> Unit,
        errorCallback: (String, Map<String, String>?) -> Unit
    ) {
        // A second task with an id that is still registered is dropped, along with its callbacks.
        if (!taskQueueManager.isTaskRegistered(taskData.id)) registerTaskInQueue(
            taskData,
            successCallback,
            errorCallback
        )
    }

    private fun registerTaskInQueue(
        data: MonitoringTaskData,
        successCallback: (Map<String, String>?) -> Unit,
        errorCallback: (String, Map<String, String>?) -> Unit
    ) {

        taskQueueManager.addTask(data.id) {
            val executeResult = executeTask(data)
            Log.e("TEST", "executeResult = $executeResult")
            // A null result means the task was queued or is still waiting, so neither callback
            // fires.
            if (executeResult?.state == MonitoringTaskStateType.SUCCESS) {
                successCallback(executeResult.result)
            } else if (executeResult?.state == MonitoringTaskStateType.ERROR) {
                errorCallback("${executeResult.taskName} Error", executeResult.result)
            }

            val isInProgress = executeResult?.state == MonitoringTaskStateType.IN_PROGRESS
            // The pause is requested for every result that is not IN_PROGRESS, including null.
            if (!isInProgress) commandStateHandler.setPauseForMonitoringTask()
        }
    }

    /**
     * Начинает выполнение действий задачи.
     *
     * @return Если вернет Null, то задача еще не окончена и ее надо продолжить позже.
     * Если вернет данные, то задача завершена.
     * */
    private suspend fun executeTask(monitoringTaskData: MonitoringTaskData): MonitoringTaskStateData? {
        // Declared outside the try so that the catch block can release the busy state of an
        // already resolved command.
        var monitoringCommand: MonitoringTask? = null
        try {
            LoggerApp.info(TAG, "Processing an monitoring task: $monitoringTaskData")
            monitoringCommand = MonitoringTask.getByName(monitoringTaskData.method)

            //Если команда неизвестна, то возвращаем ошибку
            if (monitoringCommand == null) {
                // An unknown method fails before any command state is touched, so nothing needs
                // releasing.
                val message = "Неизвестная команда мониторинга: ${monitoringTaskData.method}"
                LoggerApp.error(TAG, message)
                return MonitoringTaskStateData(
                    taskName = monitoringTaskData.method,
                    state = MonitoringTaskStateType.ERROR,
                    result = mapOf("error" to message)
                )
            }

            val command = EnumCommand.MONITORING(monitoringCommand)

            val isCommandBusy = commandStateHandler.anyCommandWithStateIsBusy()

            //Проверка на глобальные ограничения
            //Если выполняется другая команда (в том числе задача) или работа поставлена на паузу,
            //то добавляем текущую задачу в очередь на исполнение
            if (isCommandBusy || commandStateHandler.monitoringTaskIsPaused()) {
                // While the scales are busy or paused, the task is serialized to JSON and handed
                // to the command queue instead of running.
                val commandData = gson.toJson(monitoringTaskData)
                commandStateHandler.addCommandInQueue(command, commandData)
                return null //Данная задача в состоянии ожидания
            }

            //Если глобальных ограничений нет, то помечаем, что начинаем выполняться
            val commandData = gson.toJson(monitoringTaskData)
            // Marks the command busy. Every finished or failing path below must call
            // commandFinished to release it.
            commandStateHandler.commandStarted(command, params = commandData)

            val handler = getHandler(monitoringCommand)

            //Если текущая задача находится в этапе ведения бизнес-логики ожидания (в ожидании каких-то внешних процессов)
            //то вызываем функцию обработки ожидания, если еще не начата обработка, то обычный вызов
            val isWaitingState =
                monitoringTaskData.params?.get("InWaitingToFinishState")
                    ?.toBooleanOrNull()
                    ?: false


            val result: MonitoringTaskStateData
            if (!isWaitingState) {
                //Выполняем команду
                result = handler.execute(monitoringTaskData.params)
            } else {
                //Продолжаем выполнение в ожидании завершения
                result = handler.afterExecute(monitoringTaskData.params)
            }

            //Если задача закончена, то снимаем с нее статус "WORKING"
            if (result.state != MonitoringTaskStateType.IN_PROGRESS) {
                commandStateHandler.commandFinished(command)
            } else {
                //Если задача не закончена, и до этого не была в этапе ожидания (в ожидании внешних процессов),
                //то в запасы дополняем в параметры информацию, что она в этом этапе теперь
                val commandParams = mutableMapOf<String, String>()
                // Existing params are kept and the flag is added. For example, {"path":"a"}
                // becomes {"path":"a","InWaitingToFinishState":"true"}, and the resumed task then
                // calls afterExecute().
                monitoringTaskData.params?.let { commandParams.putAll(it) }
                commandParams["InWaitingToFinishState"] = "true"

                //Требуется для того, чтобы при повторном вызове, если такой будет,
                //задание продолжило выполнение не с начала, а в последнего сохранения (после событий)
                val commandDataResumed =
                    gson.toJson(monitoringTaskData.copy(params = commandParams))
                // The command stays marked as started while it waits, and only a later
                // non-IN_PROGRESS result releases it.
                commandStateHandler.addCommandInQueue(
                    command, commandDataResumed
                )
                return null //Задача еще не окончена
            }
            return result
        } catch (ex: Exception) {
            LoggerApp.error(TAG, "Ошибка: ${ex.stackTraceToString()}")
            // The busy state is released only if the command name was resolved. The error result
            // falls back to "unknown_task".
            if (monitoringCommand != null)
                commandStateHandler.commandFinished(EnumCommand.MONITORING(monitoringCommand))
            // A cancelled task ends here with its cancellation, after its busy state is released,
            // instead of an ERROR result.
            currentCoroutineContext().ensureActive()
            //Возвращаем, что была ошибка
            return MonitoringTaskStateData(
                monitoringCommand?.name ?: "unknown_task",
                MonitoringTaskStateType.ERROR,
                mapOf("error" to "Ошибка: ${ex.message}\nStackTrace: ${ex.stackTraceToString()}")
            )
        }
    }

    private fun getHandler(type: MonitoringTask): IMonitoringTaskHandler {
        // Throws if no handler is bound for the type. The exception is caught in executeTask after
        // commandStarted, so the command is still finished.
        return handlersHolder.handlers[type]!!
    }

    companion object {
        const val TAG = "MonitoringTaskExecutor"
    }
}
