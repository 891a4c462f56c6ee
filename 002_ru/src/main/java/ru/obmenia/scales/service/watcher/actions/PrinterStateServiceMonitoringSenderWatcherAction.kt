/*
 * Forwards each printer state reported by a watcher to monitoring, and raises an alert when the
 * printer fails to initialize. A valid call always sends the state name as scale information
 * first. The alert follows only when the item is INCORRECT and the state is INITIALIZATION_ERROR.
 */
package ru.obmenia.scales.service.watcher.actions

import ru.obmenia.scales.service.monitoring.Monitoring
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringAlertErrorCode
import ru.obmenia.scales.service.watcher.watchers.PrinterStateWatcher
import ru.obmenia.scales.service.watcher.watchers.WatchedItemState

class PrinterStateServiceMonitoringSenderWatcherAction(
    private val monitoring: Monitoring
) : IWatcherAction {

    override fun doAction(state: WatchedItemState, parameters: Map<String, Any?>?) {
        // A null map, a missing STATE key, or a value of another type ends the call with nothing
        // sent.
        if (parameters == null || !parameters.containsKey("STATE")) {
            return
        }
        val printerWatchState = parameters["STATE"]
        if (printerWatchState !is PrinterStateWatcher.PrinterState) {
            return
        }

        monitoring.sendScaleInformation(mapOf("PrinterState" to printerWatchState.name))

        // Отправка тревожного события, если ошибка при инициализации принтера
        if (state == WatchedItemState.INCORRECT
            && printerWatchState == PrinterStateWatcher.PrinterState.INITIALIZATION_ERROR) {
            monitoring.sendAlert(MonitoringAlertErrorCode.PRINTER_MALFUNCTION)
        }
    }
}
