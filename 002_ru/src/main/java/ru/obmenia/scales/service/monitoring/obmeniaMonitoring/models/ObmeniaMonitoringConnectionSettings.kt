/*
 * Connection settings for this monitoring variant, whose companion exposes a default server
 * address.
 */
package ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models

import ru.obmenia.scales.service.monitoring.commonModels.MonitoringConnectionSettings

class ObmeniaMonitoringConnectionSettings : MonitoringConnectionSettings() {
    companion object {
        val defaultAddress: String
            get() = "https://monitoring-demo.example/"
    }
}
