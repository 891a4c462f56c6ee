/*
 * Forwards each scale state reported by a watcher to monitoring, and raises a weighing platform
 * malfunction alert when the scale fails to initialize. The STATE entry must hold a
 * ScaleStateWatcher.ScaleState, or the call returns without sending anything.
 */
package ru.obmenia.scales.service.watcher.actions

import ru.obmenia.scales.service.monitoring.Monitoring
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringAlertErrorCode
import ru.obmenia.scales.service.watcher.watchers.ScaleStateWatcher
import ru.obmenia.scales.service.watcher.watchers.WatchedItemState

class ScaleStateServiceMonitoringSenderWatcherAction(
    private val monitoring: Monitoring
) : IWatcherAction {

    override fun doAction(state: WatchedItemState, parameters: Map<String, Any?>?) {
        if (parameters == null || !parameters.containsKey("STATE")) {
            return
        }
        val scaleWatchState = parameters["STATE"]
        if (scaleWatchState !is ScaleStateWatcher.ScaleState) {
            return
        }

        // Sending comes before the alert check, so an INCORRECT INITIALIZATION_ERROR report
        // produces both the ScaleState entry and the alert.
        monitoring.sendScaleInformation(mapOf("ScaleState" to scaleWatchState.name))

        // Отправка тревожного события, если ошибка при инициализации весов
        if (state == WatchedItemState.INCORRECT
            && scaleWatchState == ScaleStateWatcher.ScaleState.INITIALIZATION_ERROR) {
            monitoring.sendAlert(MonitoringAlertErrorCode.WEIGHING_PLATFORM_MALFUNCTION)
        }
    }
}
