/*
 * Drives a one-task-at-a-time permission flow for external apps, tied to the activity lifecycle.
 * onResume starts a coroutine in the activity's lifecycle scope unless one is already running, and
 * onDestroy cancels it. The coroutine asks the manager to re-report special permissions and tries
 * automatic grants. It then walks each task still unsatisfied and not skipped. For each one it
 * shows a non-cancelable dialog and suspends on a CompletableDeferred, which is completed by the
 * negative button, by a failed settings launch, or by the next onResume after the positive button.
 */
package ru.obmenia.scales.service.ui.settings.permissions

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.permissions.ExternalAppsPermissionsManager.Task
import kotlin.coroutines.coroutineContext

/**
 * Оркестратор потока проверки и выдачи разрешений для внешних приложений:
 * сначала пытается выдать разрешения автоматически, затем по одной задаче
 * показывает диалог и ждёт возврата пользователя из системных настроек.
 */
class ExternalAppsPermissionsFlow(
    private val activity: AppCompatActivity,
    private val permissionsManager: ExternalAppsPermissionsManager,
) {
    /**
     * Current flow coroutine; onResume checks it so that two flows never run in parallel.
     */
    private var flowJob: Job? = null
    /**
     * Deferred the open dialog suspends on; onResume completes it only when the user was actually
     * sent to settings.
     */
    private var waitingForUserReturn: CompletableDeferred<Unit>? = null

    /** Флаг: пользователь нажал "Да" и был отправлен в системные настройки. */
    private var waitingForUserReturnAfterIntent = false

    /** Задачи, пропущенные пользователем; повторно в этом потоке не предлагаются. */
    private val skippedTasks = mutableSetOf<Task>()

    fun onResume() {
        // Пользователь вернулся из настроек — завершаем ожидание текущего диалога.
        if (waitingForUserReturnAfterIntent && waitingForUserReturn?.isActive == true) {
            // Resumes showDialogAndWait. The task loop then re-checks the permission and shows the
            // dialog again if it is still missing.
            waitingForUserReturn?.complete(Unit)
            waitingForUserReturn = null
            waitingForUserReturnAfterIntent = false
            // Returning here keeps a return from settings from also starting a new flow.
            return
        }

        // Поток уже идёт — не начинаем новый параллельно старому.
        if (flowJob?.isActive == true) return

        flowJob = activity.lifecycleScope.launch { runPermissionFlow() }
    }

    fun onDestroy() {
        flowJob?.cancel()
        flowJob = null
        // Clearing the set means a later flow offers previously skipped tasks again.
        skippedTasks.clear()
    }

    private suspend fun runPermissionFlow() {
        // Each FLOW_SETTLE_MS pause gives the manager's reports and grants time to settle before
        // state is read.
        delay(FLOW_SETTLE_MS)

        withContext(Dispatchers.Main) { permissionsManager.requestAllSpecialPermissionsReReport() }

        delay(FLOW_SETTLE_MS)

        // Only runtime tasks are taken here; WRITE_SETTINGS tasks come from a second buildTasks
        // call inside the next block.
        val runtimeTasks = withContext(Dispatchers.Default) {
            permissionsManager.buildTasks().filterIsInstance<Task.RuntimePermissionTask>()
        }

        withContext(Dispatchers.Default) {
            for (task in runtimeTasks) {
                permissionsManager.tryAutoGrantRuntimePermission(task)
            }

            // WRITE_SETTINGS пробуем выдать через root для каждого пакета.
            val writeSettingsTasks = permissionsManager.buildTasks()
                .filterIsInstance<Task.WriteSettingsTask>()
            for (task in writeSettingsTasks) {
                permissionsManager.tryAutoGrantWriteSettingsViaRoot(task.packageName)
            }
        }

        // The list is rebuilt after the auto-grant passes, so tasks granted above drop out; tasks
        // skipped earlier in this flow are excluded.
        val missingTasks = withContext(Dispatchers.Default) {
            permissionsManager.buildTasks().filter { task ->
                task !in skippedTasks && !permissionsManager.isTaskSatisfied(task)
            }
        }

        if (missingTasks.isEmpty()) return

        // Теперь разбираемся с тем, что осталось не покрыто авто-путями.
        for (task in missingTasks) {
            // Stops offering further tasks once the flow is cancelled, for example by onDestroy.
            if (!coroutineContext.isActive) break
            processTaskOneByOne(task)
        }
    }

    private suspend fun processTaskOneByOne(task: Task) {
        // Each pass re-checks the task. The loop ends when the task is satisfied, skipped, or the
        // coroutine is cancelled.
        while (coroutineContext.isActive) {
            val satisfied = withContext(Dispatchers.Default) { permissionsManager.isTaskSatisfied(task) }
            if (satisfied) return

            if (task is Task.RuntimePermissionTask) {
                val grantedAutomatically = withContext(Dispatchers.Default) {
                    permissionsManager.tryAutoGrantRuntimePermission(task)
                }
                // A successful grant loops back to isTaskSatisfied instead of returning, so the
                // result is confirmed against real state.
                if (grantedAutomatically) continue
            }

            if (task is Task.WriteSettingsTask) {
                val grantedViaRoot = withContext(Dispatchers.Default) {
                    permissionsManager.tryAutoGrantWriteSettingsViaRoot(task.packageName)
                }
                if (grantedViaRoot) {
                    // Waits after a root grant so the next check sees the new setting.
                    delay(FLOW_SETTLE_MS)
                    continue
                }
            }

            // Автовыдача не помогла — спрашиваем пользователя; при отказе задача пропускается.
            val skipTask = showDialogAndWait(task)
            if (skipTask) {
                skippedTasks.add(task)
                return
            }
        }
    }

    /** Показывает диалог по задаче и ждёт решения пользователя; возвращает true, если задачу пропустили. */
    private suspend fun showDialogAndWait(task: Task): Boolean {
        // A fresh waiter per dialog; the flag is reset so a resume from an earlier dialog cannot
        // complete this one.
        val waiter = CompletableDeferred<Unit>()
        waitingForUserReturn = waiter
        waitingForUserReturnAfterIntent = false
        // Set in the negative-button callback on the main thread and read after await returns.
        var skipTask = false

        withContext(Dispatchers.Main) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.external_apps_permissions_dialog_title)
                .setMessage(permissionsManager.getTaskDescription(activity, task))
                .setCancelable(false)
                .setPositiveButton(R.string.yes) { _, _ ->
                    waitingForUserReturnAfterIntent = true
                    try {
                        // The flag is set before the launch, so the onResume on return completes
                        // the waiter.
                        permissionsManager.openManualSettings(activity, task)
                    } catch (error: Throwable) {
                        // Настройки открыть не удалось — не ждём возврата.
                        waitingForUserReturnAfterIntent = false
                        // Completing here makes the task loop run again, which re-shows the dialog
                        // if the task is still unsatisfied.
                        if (waiter.isActive) waiter.complete(Unit)
                    }
                }
                .setNegativeButton(R.string.cancel) { _, _ ->
                    skipTask = true
                    waitingForUserReturnAfterIntent = false
                    if (waiter.isActive) waiter.complete(Unit)
                }
                .show()
        }

        // Suspends until Cancel, a failed settings launch, or onResume after Yes.
        waiter.await()
        waitingForUserReturn = null

        // Для спец-разрешений запрашиваем повторный отчёт и даём состоянию устояться.
        if (!skipTask && (task is Task.WriteSettingsTask || task is Task.DrawOverlayTask)) {
            // Runs only after Yes for WRITE_SETTINGS or overlay tasks.
            permissionsManager.requestSpecialPermissionsReReport(task.packageName, task)
            delay(FLOW_SETTLE_MS)
        }
        return skipTask
    }

    companion object {
        private const val FLOW_SETTLE_MS = 500L
    }
}
