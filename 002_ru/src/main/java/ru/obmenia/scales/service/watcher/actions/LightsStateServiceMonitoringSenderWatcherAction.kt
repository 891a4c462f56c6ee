/*
 * Reports the traffic-light state to Monitoring whenever STATE holds a LightsState, sending its
 * enum name as scale information.
 */
package ru.obmenia.scales.service.watcher.actions

import ru.obmenia.scales.service.monitoring.Monitoring
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringAlertErrorCode
import ru.obmenia.scales.service.watcher.watchers.LightStateWatcher.LightsState
import ru.obmenia.scales.service.watcher.watchers.WatchedItemState

class LightsStateServiceMonitoringSenderWatcherAction(
    private val monitoring: Monitoring
) : IWatcherAction {
    override fun doAction(state: WatchedItemState, parameters: Map<String, Any?>?) {
        if (parameters?.containsKey("STATE") == true) {
            val lightsState = parameters["STATE"]
            if (lightsState is LightsState) {
                monitoring.sendScaleInformation(
                    mapOf("LightsState" to lightsState.name)
                )
                // An alert is raised only when both conditions hold. An INCORRECT state with any
                // other lights state only sends information.
                if (state == WatchedItemState.INCORRECT && lightsState == LightsState.INITIALIZATION_ERROR) {
                    monitoring.sendAlert(MonitoringAlertErrorCode.TRAFFIC_LIGHT_MALFUNCTION)
                }
            }
        }
    }
}
