/*
 * Reports the printer paper flag to Monitoring as the strings "True" or "False". Only the
 * INCORRECT state also raises the no-paper alert, and other states send nothing.
 */
package ru.obmenia.scales.service.watcher.actions

import ru.obmenia.scales.service.monitoring.Monitoring
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringAlertErrorCode
import ru.obmenia.scales.service.watcher.watchers.WatchedItemState

class NoPaperServiceMonitoringSenderWatcherAction(
    private val monitoring: Monitoring
) : IWatcherAction {
    override fun doAction(state: WatchedItemState, parameters: Map<String, Any?>?) {
        when (state) {
            WatchedItemState.CORRECT -> {
                monitoring.sendScaleInformation(mapOf("NoPaper" to "False"))
            }
            WatchedItemState.INCORRECT -> {
                monitoring.sendScaleInformation(mapOf("NoPaper" to "True"))
                monitoring.sendAlert(MonitoringAlertErrorCode.NO_PAPER_IN_PRINTER)
            }
            else -> {}
        }
    }
}
